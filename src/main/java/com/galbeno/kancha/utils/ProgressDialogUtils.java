/*
 * Builds a non-cancelable dialog whose only content is a text view with the message; the caller
 * shows it and must dismiss it.
 */
package com.galbeno.kancha.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A plain waiting dialog that shows a message.
 */
public class ProgressDialogUtils {
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        TextView tv = new TextView(context);
        tv.setText(msg);
        dialog.setContentView(tv);
        dialog.setCancelable(false);
        return dialog;
    }
}
