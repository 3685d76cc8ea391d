/*
 * Stand-in for the sign-in client's cookie (the maker's library, not served): whom it signed in.
 */
package com.hb.cas.net.model;

import java.io.Serializable;

public class LoginCookieModel implements Serializable {

    private final String userId;

    public LoginCookieModel(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
