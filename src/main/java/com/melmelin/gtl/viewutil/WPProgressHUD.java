package com.melmelin.gtl.viewutil;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog of the app: showDialog makes it (the caller shows it), disMissDialog
 * closes whichever is open.
 */
public class WPProgressHUD {
    private static ProgressDialog dialog;

    public static ProgressDialog showDialog(Context context, String message, boolean cancelable) {
        // Any earlier dialog is closed first, so at most one is ever held; the new one is returned
        // unshown.
        disMissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void disMissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
        // Cleared even when nothing was showing, so the next call always starts from a new dialog.
        dialog = null;
    }
}
