/*
 * Stand-in for the maker's logging library (not served by any registry): the calls that this app
 * makes, written onto android.util.Log.
 */
package com.hb.common.android.util;

import android.util.Log;

public class AppLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
