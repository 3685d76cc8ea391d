/*
 * Stand-in for the sign-in client's cookie (the maker's library, not served): the proof of a
 * sign-in, kept with the app's saved state.
 */
package com.hb.cas.net.model;

import java.io.Serializable;

public class LoginCookieModel implements Serializable {
}
