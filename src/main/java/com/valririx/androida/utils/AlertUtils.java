package com.valririx.androida.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cog.android.Alerter;
import cog.android.Confirmer;
import cog.android.Toaster;

/** Short messages and dialogs. */
public class AlertUtils {

    public static void toast(Context context, String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) Toaster.toast(context, message);
    }

    public static void toastLong(Context context, String message) {
        if (!TextUtils.isEmpty(message)) Toaster.toastLong(context, message);
    }

    /** A message with an OK button; the listener runs once, when the message is acknowledged. */
    public static void showAlert(Context context, String message, final DialogInterface.OnClickListener onOk) {
        // An array, so the lambda can change the flag. It keeps onOk from running twice if the
        // alert calls back more than once. onOk receives a null dialog.
        final boolean[] acknowledged = {false};
        Alerter.alert(context, message, onOk == null ? null : () -> {
            if (!acknowledged[0]) {
                acknowledged[0] = true;
                onOk.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /** A question: yes runs the listener, no closes the dialog. */
    public static void showYesNoAlert(Context context, String message, DialogInterface.OnClickListener onYes) {
        Confirmer.confirm(context, message, onYes, null);
    }
}
