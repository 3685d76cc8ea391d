/*
 * Starts the named activity with CLEAR_TOP and SINGLE_TOP. An instance already in the task comes
 * forward, the activities above it close, and it gets the intent through onNewIntent instead of
 * being made anew.
 */
package com.hb.weex.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Navigation between the native pages and the Weex pages.
 */
public class WXRouterModule {

    /**
     * Opens the given Weex page again, above all that was opened on it since.
     *
     * @param params handed to the page as the extra "params", when given
     */
    public static void backJSPage(Context context, String pageClassName, String params) {
        Intent intent = new Intent();
        intent.setClassName(context, pageClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (params != null) {
            intent.putExtra("params", params);
        }
        context.startActivity(intent);
    }
}
