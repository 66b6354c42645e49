/*
 * Holds no state; the single instance only groups the helpers. Each dialog is built and shown at
 * once on the given context. Where there is a cancel button, it only closes the dialog and runs no
 * callback.
 */
package com.melmelin.gtl.unti;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and the app's two plain dialogs: a message with OK, and a question with OK and cancel.
 */
public class DialogUtil {
    private static final DialogUtil instance = new DialogUtil();

    public static DialogUtil getInstance() {
        return instance;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSimpleDialog(Context context, String msg) {
        // A null listener on OK means the button only closes the dialog.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * The same as showChooseSimpleDialog without a title; onOk runs only when OK is tapped.
     */
    public void showSimpleDialog(Context context, String msg, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton("确定", onOk).setNegativeButton("取消", null).show();
    }

    public void showChooseSimpleDialog(Context context, String title, String msg, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", onOk).setNegativeButton("取消", null).show();
    }
}
