/*
 * Holds the app's server settings and its process-wide login state in one lazily made singleton.
 * Every setting goes through setting(), so a system property of the same name overrides the string
 * resource. The hosts are read again on each call, while clientId and clientSecret are read once
 * when the class loads. The login flags and the current user are plain fields that login code and
 * SessionTimeoutManager change.
 */
package com.hb.weex;

import com.hb.weex.net.model.user.UserModel;

/**
 * The app's settings (res/values/settings.xml) and its login state: whether a user is logged in,
 * who it is, and whether the login page was already asked for after a session ran out.
 */
public class AppEnvironment {

    /**
     * These are read when the class loads, through MyApplication.getInstance(), so the class must
     * not be touched before MyApplication.onCreate has run; a property set later does not change
     * them.
     */
    public static String clientId = setting("client_id", R.string.client_id);
    public static String clientSecret = setting("client_secret", R.string.client_secret);

    private static AppEnvironment instance;

    private boolean userLogin = false;
    private boolean launcherLogin = false;
    private UserModel currentUser;

    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    /**
     * A setting from the app's resources, unless a system property of the same name is given.
     */
    private static String setting(String name, int resId) {
        // The resource string is looked up even when the property is set, because it is evaluated
        // as the default argument.
        return System.getProperty(name, MyApplication.getInstance().getString(resId));
    }

    public static String getServerDomain() {
        return setting("server_domain", R.string.server_domain);
    }

    public String getServerHost() {
        return setting("server_host", R.string.server_host);
    }

    public String getManagerFormatHost() {
        return setting("manager_host", R.string.manager_host);
    }

    public boolean isUserLogin() {
        return userLogin;
    }

    /**
     * @param loginType how the user logged in; the app keeps no use for it
     */
    public void setUserLogin(boolean userLogin, int loginType) {
        this.userLogin = userLogin;
    }

    /**
     * Never null: an empty user stands in while nobody is logged in.
     */
    public UserModel getCurrentUser() {
        // After setCurrentUser(null), the next call makes and keeps a fresh empty user.
        if (currentUser == null) {
            currentUser = new UserModel();
        }
        return currentUser;
    }

    public void setCurrentUser(UserModel currentUser) {
        this.currentUser = currentUser;
    }

    public boolean isLauncherLogin() {
        return launcherLogin;
    }

    public void setLauncherLogin(boolean launcherLogin) {
        this.launcherLogin = launcherLogin;
    }
}
