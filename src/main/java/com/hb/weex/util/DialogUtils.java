/*
 * Holds the listener type that dialog code uses to report which button was pressed.
 */
package com.hb.weex.util;

import android.app.Dialog;

public class DialogUtils {

    /**
     * Told which button of a dialog was pressed.
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog, int which);
    }
}
