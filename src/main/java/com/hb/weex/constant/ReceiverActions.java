package com.hb.weex.constant;

/**
 * Actions of the app's own broadcasts.
 */
public class ReceiverActions {

    /** A state change; its int extra "state" says which. */
    public static final String ACTION_STATE_CHANGED = "com.hb.weex.ACTION_STATE_CHANGED";
}
