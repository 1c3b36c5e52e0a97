/*
 * Validates the issue form, shows the loader and sends the form through the model. On the model's
 * answer it hides the loader and either clears the form or shows an alert. The view is held
 * between attachView and onDestroy, and every entry point returns at once while it is null, so
 * late answers are dropped.
 */
package com.valririx.androida.ui.submitissues;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.R;
import com.valririx.androida.utils.Utility;

import javax.inject.Inject;

public class SubmitIssuesPresenterImpl implements SubmitIssuesContract.SubmitIssuesPresenter {

    private final SubmitIssuesContract.SubmitIssuesModel submitIssuesModel;

    private final Context context;

    private SubmitIssuesContract.SubmitIssuesView view;

    @Inject
    public SubmitIssuesPresenterImpl(SubmitIssuesContract.SubmitIssuesModel submitIssuesModel, Context context) {
        this.submitIssuesModel = submitIssuesModel;
        this.context = context;
    }

    @Override
    public void attachView(SubmitIssuesContract.SubmitIssuesView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
        submitIssuesModel.unbindInteractions();
    }

    @Override
    public void submitIssue(String name, String email, String phone, String comment) {
        if (view == null) {
            return;
        }
        // The checks stop at the first failure, in this order: name blank, email blank, email
        // format, phone blank, comment blank. For example, name "Ada" with email "  " fails the
        // second check, and only the email alert shows. Phone and comment are checked only for
        // being blank. No input may be null, because trim is called on each.
        if (name.trim().length() == 0) {
            view.showAlert(context.getString(R.string.fragment_contact_us_submit_validate_name));
        } else if (email.trim().length() == 0) {
            view.showAlert(context.getString(R.string.toast_valid_email));
        } else if (Utility.isEmailInvalid(email)) {
            view.showAlert(context.getString(R.string.email_alert_valid));
        } else if (phone.trim().length() == 0) {
            view.showAlert(context.getString(R.string.fragment_contact_us_submit_validate_phone));
        } else if (comment.trim().length() == 0) {
            view.showAlert(context.getString(R.string.fragment_contact_us_submit_validate_comment));
        } else {
            view.showProgressLoader();
            submitIssuesModel.submitIssue(name, email, phone, comment, this);
        }
    }

    @Override
    public void onSubmitIssueSuccess(String message) {
        if (view == null) {
            return;
        }
        view.hideProgressLoader();
        view.clearFields();
        // The fields are cleared either way; only the toast is skipped when the server sent no
        // message.
        if (!TextUtils.isEmpty(message)) {
            view.showLongToast(message);
        }
    }

    @Override
    public void onSubmitIssueError(String message) {
        if (view == null) {
            return;
        }
        view.hideProgressLoader();
        // A null or empty error falls back to the generic retry string.
        view.showAlert(TextUtils.isEmpty(message) ? context.getString(R.string.error_try_again) : message);
    }
}
