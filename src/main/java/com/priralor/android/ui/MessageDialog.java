/*
 * newInstance puts the title and message in the fragment's arguments, and onCreateDialog reads
 * them back to build the alert. The text therefore survives when the fragment is recreated.
 * show(FragmentManager) adds the dialog under its class name as the tag.
 */
package com.priralor.android.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.priralor.android.R;

/** A title and a message with one button that closes it. */
public class MessageDialog extends DialogFragment {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";

    public static MessageDialog newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, so instances must come from
        // newInstance and not the bare constructor.
        return new AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * The class name is the tag, so every dialog shown this way has the same tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }
}
