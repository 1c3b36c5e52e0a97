/*
 * Shows the email form, passes the typed address to a presenter and renders the presenter's
 * answers as progress state and alerts. The presenter is created once in onCreate. It is attached
 * to each new view in onCreateView and told to drop it in onDestroyView, so a reply that arrives
 * after the view is gone is ignored. ButterKnife.bind fills the view fields and wires the send
 * button to submit.
 */
package com.valririx.androida.ui.forgotpassword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.utils.AlertUtils;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordContract.ForgotPasswordView {

    private static final String SCREEN_NAME = "Forgot_Password";
    private Unbinder unbinder;
    private ForgotPasswordPresenterImpl forgotPasswordPresenter;

    /**
     * Package-private so the binding class can assign them. They are null again after unbind.
     */
    EditText etEmailAddress;
    LinearLayout progressLayout;
    Button forgotPasswordBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forgotPasswordPresenter = new ForgotPasswordPresenterImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        forgotPasswordPresenter.attachView(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared before the presenter drops the view. After that, the
        // presenter's onResponse returns early and never touches these fields.
        unbinder.unbind();
        forgotPasswordPresenter.onDestroy();
    }

    void submit() {
        // Passes the raw text, surrounding spaces included; the presenter does the validation.
        forgotPasswordPresenter.forgotPassword(etEmailAddress.getText().toString());
    }

    @Override
    public void showEmailInvalidAlert() {
        showAlert(getResources().getString(R.string.email_alert_valid));
    }

    @Override
    public void showProfileUpdateErrorMessage(String message) {
        showAlert(message);
    }

    @Override
    public void showProfileUpdateSuccessMessage() {
        // Pressing OK goes to the landing screen through the host activity, and the cast requires
        // the fragment to be hosted by ForgotPasswordActivity.
        AlertUtils.showAlert(getActivity(), getSuccessMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((ForgotPasswordActivity) getActivity()).navigate().navigateToLandingScreen();
            }
        });
    }

    private String getSuccessMessage(){
        // The address is read from the field when the message is built and inserted into the
        // format placeholder of the string resource.
        return String.format(getString(R.string.activity_forgot_password_email_sent),etEmailAddress.getText().toString());
    }

    @Override
    public void showProgressDialog() {
        // Progress is an inline layout rather than a dialog. Disabling the button and the field
        // blocks a second submit while the request runs.
        progressLayout.setVisibility(View.VISIBLE);
        forgotPasswordBtn.setEnabled(false);
        etEmailAddress.setEnabled(false);
    }

    @Override
    public void hideProgressDialog() {
        progressLayout.setVisibility(View.GONE);
        forgotPasswordBtn.setEnabled(true);
        etEmailAddress.setEnabled(true);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
