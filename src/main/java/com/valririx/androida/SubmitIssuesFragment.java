/*
 * Collects a name, email, phone number and comment for an issue, checks them in a fixed order, and
 * passes a SubmitIssueRequest to CartTotalsService.sendRequest with this fragment as the listener.
 * When a SubmitIssueResponse arrives in onResponse, the form is emptied and the result text, if
 * any, is shown in a toast. initViews sets the four fields during onCreateView, submitIssue reads
 * them, and clearFields empties them.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.CartTotalsService;
import unnamed.SubmitIssueRequest;
import unnamed.SubmitIssueResponse;
import unnamed.AlertDialogHelper;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;

public class SubmitIssuesFragment extends BaseFragment implements OnClickListener {
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText commentField;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The view must be assigned before initViews runs, since every lookup there goes through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_contact_us_submit_issues, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.checkIfCategoryMenuIsBeingShown();
    }

    @Override
    protected String getScreenName() {
        return ("Submit_Issues");
    }

    /**
     * The submit button is not kept as a field; this fragment becomes its click listener and
     * handles the click in onClick by matching the button's id.
     */
    private void initViews() {
        nameField = (EditText) rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_name);
        phoneField = (EditText) rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_phone_number);
        emailField = (EditText) rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_email);
        commentField = (EditText) rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_comment);
        Button submitTicket = (Button) rootView.findViewById(R.id.fragment_contact_us_submit_issues_bt_submit);
        submitTicket.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_contact_us_submit_issues_bt_submit:
                submitIssue();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one alert: empty name, empty
     * email, badly formed email, empty phone, empty comment. Emptiness is tested after trimming,
     * so "  " counts as empty, while the format check and the request use the text as typed.
     */
    private void submitIssue() {
        if (nameField.getText().toString().trim().length() == 0) {
            AlertDialogHelper.showAlert(activity, activity.getResources().getString(R.string.fragment_contact_us_submit_validate_name));
        } else if (emailField.getText().toString().trim().length() == 0) {
            AlertDialogHelper.showAlert(activity, activity.getResources().getString(R.string.toast_valid_email));
        } else if (AppUtils.isInvalidEmail(emailField.getText().toString())) {
            AlertDialogHelper.showAlert(activity, activity.getResources().getString(R.string.email_alert_valid));
        } else if (phoneField.getText().toString().trim().length() == 0) {
            AlertDialogHelper.showAlert(activity, activity.getResources().getString(R.string.fragment_contact_us_submit_validate_phone));
        } else if (commentField.getText().toString().trim().length() == 0) {
            AlertDialogHelper.showAlert(activity, activity.getResources().getString(R.string.fragment_contact_us_submit_validate_comment));
        } else {
            CartTotalsService.sendRequest(activity, activity.getValidServiceInstance(), this,
                    new SubmitIssueRequest(nameField.getText().toString(), emailField.getText().toString(),
                            phoneField.getText().toString(), commentField.getText().toString()));
        }
    }

    /**
     * The null checks let this run even when the views were never bound.
     */
    private void clearFields() {
        if (emailField != null)
            emailField.setText("");
        if (commentField != null)
            commentField.setText("");
        if (nameField != null)
            nameField.setText("");
        if (phoneField != null)
            phoneField.setText("");

    }

    @Override
    public void onResponse(Response2 response, Request request) {
        // Responses of any other type are ignored, and the fields keep their text.
        if (response instanceof SubmitIssueResponse) {
            clearFields();
            String resultText = ((SubmitIssueResponse) response).getResultText();
            // TextUtils.isEmpty is true for both null and "", so neither case shows a toast.
            if (!TextUtils.isEmpty(resultText))
                Toast.makeText(activity, resultText, Toast.LENGTH_LONG).show();
        }
    }

}
