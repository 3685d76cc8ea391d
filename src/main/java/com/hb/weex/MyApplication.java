/*
 * Gives static access to the single Application object and keeps whichever activity was last
 * passed to setTopActivity, for code that needs a context and has none at hand.
 */
package com.hb.weex;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application: reachable from anywhere, and keeps the activity that last came to the front.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private Activity topActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null.
        instance = this;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }
}
