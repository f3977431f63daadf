/*
 * Builds AlertDialogs with one or two buttons and plain ProgressDialogs. The dialogs are only
 * created; callers show them.
 */
package com.galnelia.yyb.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {

    /**
     * Two-button version. Each listener runs for its own button, and a null listener still lets
     * that button close the dialog.
     */
    public static AlertDialog createGenericDialog(Context context, String title, String message, String positiveText,
            String negativeText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).create();
    }

    public static AlertDialog createGenericDialog(Context context, String title, String message, String buttonText,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).create();
    }

    /**
     * The progress dialog is created but not shown. Callers decide when to show and dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    // 设置是否可取消
    public static void controlDialog(ProgressDialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
