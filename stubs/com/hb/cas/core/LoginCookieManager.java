/*
 * Stand-in for the sign-in client's cookie store (the maker's library, not served).
 */
package com.hb.cas.core;

import com.hb.cas.net.model.LoginCookieModel;

public class LoginCookieManager {

    private static LoginCookieModel loginCookieModel;

    public static LoginCookieModel getLoginCookieModel() {
        return loginCookieModel;
    }

    public static void setLoginCookieModel(LoginCookieModel model) {
        loginCookieModel = model;
    }
}
