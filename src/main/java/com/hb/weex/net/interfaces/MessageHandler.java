/*
 * Binds the handler to the main looper, whatever thread creates it, so task results arrive on the
 * UI thread.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, where the results of network tasks arrive.
 */
public class MessageHandler extends Handler {

    public MessageHandler() {
        super(Looper.getMainLooper());
    }
}
