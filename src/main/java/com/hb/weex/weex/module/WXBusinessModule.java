/*
 * When the login runs out, brings DemoActivity back to the front through WXRouterModule, starting
 * from the top activity, or from the application when none is set.
 */
package com.hb.weex.weex.module;

import android.content.Context;

import com.hb.weex.MyApplication;
import com.hb.weex.ui.demo.DemoActivity;

/**
 * What the Weex pages are told of the app's business state.
 */
public class WXBusinessModule {

    /**
     * The login ran out: back to the Weex page, from the page on top, to log in again.
     */
    public static void loginOverdue() {
        Context from = MyApplication.getInstance().getTopActivity();
        WXRouterModule.backJSPage(from != null ? from : MyApplication.getInstance(), DemoActivity.class.getName(), null);
    }
}
