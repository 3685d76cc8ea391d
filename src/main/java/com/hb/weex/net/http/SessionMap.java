package com.hb.weex.net.http;

import java.util.HashMap;

/**
 * The cookies that the server set for this session, by name.
 */
public class SessionMap extends HashMap<String, String> {
}
