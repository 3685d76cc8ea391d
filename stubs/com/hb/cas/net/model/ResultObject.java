/*
 * Stand-in for the sign-in client's reply (the maker's library, not served): a head with code and
 * message, and data, like the app's own replies.
 */
package com.hb.cas.net.model;

public class ResultObject extends com.hb.weex.net.model.ResultObject {
}
