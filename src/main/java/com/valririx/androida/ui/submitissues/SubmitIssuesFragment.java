/*
 * Shows a contact form whose submit button hands the four texts to the injected presenter. The
 * presenter validates them, sends them, and calls back to clear the fields or show alerts. The
 * presenter is injected in onCreate, attached in onCreateView and released in onDestroyView; its
 * calls reach this view only between the last two.
 */
package com.valririx.androida.ui.submitissues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;

import javax.inject.Inject;

public class SubmitIssuesFragment extends BaseFragment implements SubmitIssuesContract.SubmitIssuesView {

    private static final String SCREEN_NAME = "Submit_Issues";

    @Inject
    SubmitIssuesContract.SubmitIssuesPresenter submitIssuespresenter;

    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText commentField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView uses the presenter to attach the view and to
        // handle clicks.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_contact_us_submit_issues, container, false);
        nameField = rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_name);
        phoneField = rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_phone_number);
        emailField = rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_email);
        commentField = rootView.findViewById(R.id.fragment_contact_us_submit_issues_et_comment);
        // The texts are read at click time, not when the view is built, and all four are passed
        // even when empty, since checking them is the presenter's job.
        rootView.findViewById(R.id.fragment_contact_us_submit_issues_bt_submit).setOnClickListener(
                v -> submitIssuespresenter.submitIssue(nameField.getText().toString(), emailField.getText().toString(),
                        phoneField.getText().toString(), commentField.getText().toString()));
        submitIssuespresenter.attachView(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view and the model's listener, so an answer that arrives after
        // the view is gone never touches these fields.
        submitIssuespresenter.onDestroy();
    }

    @Override
    public void clearFields() {
        emailField.setText("");
        commentField.setText("");
        nameField.setText("");
        phoneField.setText("");
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
