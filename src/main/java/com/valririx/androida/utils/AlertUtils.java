package com.valririx.androida.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

/** Short messages and dialogs. */
public class AlertUtils {

    public static void toast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void toastLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, duration).show();
    }

    /** A message with an OK button, which runs the listener. */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener onOk) {
        if (!canShow(context)) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    /** A question: yes runs the listener, no closes the dialog. */
    public static void showYesNoAlert(Context context, String message, DialogInterface.OnClickListener onYes) {
        if (!canShow(context)) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, onYes)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
}
