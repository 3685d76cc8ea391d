/*
 * Each dialog is made on first use and then reused, so its cancelable setting is fixed when it is
 * created. Each lock call shows its dialog with a new message, and the matching unlock hides that
 * dialog if it is showing.
 */
package com.hb.weex.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialogs of a page: one the user may cancel, and a blocking one that the user cannot.
 */
public class ProgressHelper {

    /**
     * Used to build the dialogs, so it should be an activity, because a dialog needs a window
     * token.
     */
    private final Context context;
    private ProgressDialog progress;
    private ProgressDialog blockProgress;

    public ProgressHelper(Context context) {
        this.context = context;
    }

    public void lockLoadData(String msg) {
        progress = show(progress, msg, true);
    }

    public void lockLoadData_Block(String msg) {
        blockProgress = show(blockProgress, msg, false);
    }

    public void unLockLoadData() {
        dismissProgress(false);
    }

    public void unLockLoadData_Block() {
        dismissProgress(true);
    }

    public void dismissProgress(boolean block) {
        ProgressDialog dialog = block ? blockProgress : progress;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private ProgressDialog show(ProgressDialog dialog, String msg, boolean cancelable) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(cancelable);
        }
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }
}
