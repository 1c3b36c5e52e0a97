package com.priralor.android.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** The dialog shown while a request of the SDK runs. */
public class LoadingDialog extends ProgressDialog {

    /**
     * The constructor is private, so create is the only way to get a LoadingDialog.
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context, boolean indeterminate, boolean cancelable,
                                       String title, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // A touch outside never dismisses the dialog, even when cancelable is true; then only Back
        // cancels it.
        dialog.setCanceledOnTouchOutside(false);
        // A null title or message is not set, so the dialog keeps its default.
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }
}
