/*
 * Marks the user logged out and swaps in an empty cookie map, so later requests carry no session
 * cookies; the current user is left as it is.
 */
package com.hb.weex.manager.account;

import com.hb.weex.AppEnvironment;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.http.SessionMap;

/**
 * Ends the local login when the server says the session is over.
 */
public class SessionTimeoutManager {

    public static void accoutTimeout() {
        AppEnvironment.getInstance().setUserLogin(false, 0);
        HttpRequestUtil.setSessionIDData(new SessionMap());
    }
}
