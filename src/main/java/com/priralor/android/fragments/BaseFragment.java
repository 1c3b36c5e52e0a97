package com.priralor.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.priralor.android.R;
import com.priralor.android.StringUtils;

/** What the SDK's screens share: the keyboard, and pages of the PriraLor site shown in the SDK's own web view. */
public class BaseFragment extends Fragment {

    protected void hideKeyboard() {
        // A detached fragment has no window to take the keyboard from.
        if (getActivity() == null) {
            return;
        }
        View focused = getActivity().getCurrentFocus();
        // When nothing has focus, the fragment's own view supplies the window token.
        View view = focused != null ? focused : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the page in a {@link WebViewFragment} on top of this screen; back returns here. */
    protected void openUrl(String url) {
        // A null or blank URL does nothing.
        if (getActivity() == null || StringUtils.isEmpty(url)) {
            return;
        }
        // Replace removes this screen's view and the back stack entry brings it back; allowing
        // state loss lets this run after state is saved, at the cost of the transaction being lost
        // on restore.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, WebViewFragment.newInstance(url), WebViewFragment.class.getName())
                .addToBackStack(WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** Asks before leaving the payment for the page where the PIN is reset. */
    protected void showDialog(final String forgotPinUrl) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle(R.string.priralor_title_forgot_pin)
                .setMessage(R.string.priralor_message_forgot_pin)
                .setPositiveButton(R.string.priralor_button_reset_pin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank URL makes this button only close the dialog.
                        openUrl(forgotPinUrl);
                    }
                })
                .setNegativeButton(R.string.priralor_button_not_now, null)
                .show();
    }

    /** Closes the page shown on top and returns to the screen below. */
    protected void goBack() {
        if (getFragmentManager() != null) {
            // The pop runs asynchronously and does nothing when the back stack is empty.
            getFragmentManager().popBackStack();
        }
    }
}
