package com.valririx.androida.ui.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.customviews.NewcatCheckfieldView;
import com.valririx.androida.utils.Navigator;
import com.valririx.androida.utils.Utility;

import java.text.MessageFormat;

import javax.inject.Inject;

public class SignUpFragment extends BaseFragment implements SignupContract.SignupView {

    @BindView(R.id.option_female)
    NewcatCheckfieldView   optionFemale;

    @BindView(R.id.terms)
    TextView   terms;

    @BindView(R.id.option_male)
    NewcatCheckfieldView   optionMale;

    @BindView(R.id.label_show_hide_password)
    TextView   labelShowHidePassword;

    @BindView(R.id.label_confirm_show_hide_password)
    TextView   label_confirm_show_hide_password;

    @BindView(R.id.input_firstname)
    EditText firstnameField;

    @BindView(R.id.input_lastname)
    EditText lastnameField;

    @BindView(R.id.input_email)
    EditText emailField;

    @BindView(R.id.input_phone)
    EditText phoneField;

    @BindView(R.id.input_password)
    EditText passwordField;

    @BindView(R.id.input_confirm_password)
    EditText confirm_password;

    @BindView(R.id.fragment_signup_progress_layout)
    LinearLayout progressLayout;

    @BindView(R.id.btn_continue_signup)
    Button continueBtn;

    private Unbinder unbinder;

    /**
     * Analytics screen name for the first registration step, returned by getScreenName.
     */
    private static final String SCREEN_NAME ="Registration_Step1_Input_Info";

    /**
     * Request code used to launch the OTP verification activity. onActivityResult checks it so
     * that unrelated results are ignored.
     */
    private static final int REQUEST_VERIFY_OTP = 65;

    /**
     * Starts true because onViewCreated removes the masking from passwordField. The first tap on
     * the label therefore hides the password.
     */
    private boolean passwordVisible = true;
    /**
     * Also starts true, so the first tap on the confirm label calls hideConfirmPassword.
     */
    private boolean confirmPasswrodVisible = true;

    /**
     * Passed to navigateToHomeScreen. Inside onActivityResult the parameter of the same name
     * shadows this field.
     */
    private static final int requestCode = 3787;

    private boolean isFromLogin;


    @Inject SignupContract.SignupPresenter signupPresenter;
    @Inject Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because signupPresenter stays null until the
        // component fills it.
        App.getDependencyComponent().inject(this);

        isFromLogin = getActivity().getIntent().getBooleanExtra("isFromLogin", false);

        // Attached once per fragment instance here. onDestroyView calls signupPresenter.onDestroy
        // each time the view is torn down.
        signupPresenter.attachView(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up , container, false);
        // Binding sets every @BindView field and wires the @OnClick handlers. The returned
        // Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null transformation method shows the raw text, which matches passwordVisible starting
        // as true.
        passwordField.setTransformationMethod(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets all bound view fields to null and removes their click listeners. A second
        // call would throw IllegalStateException.
        unbinder.unbind();
        signupPresenter.onDestroy();
    }

    @OnClick(R.id.btn_continue_signup)
    void onSignupButtonClicked() {
        // Arguments follow the signup signature order: male, female, email, password, confirm
        // password, first name, last name, phone. No checks happen here; the presenter validates
        // and calls back the matching show*InvalidAlert.
        signupPresenter.signup(optionMale.isChecked(), optionFemale.isChecked(), emailField.getText().toString(),
                passwordField.getText().toString(), confirm_password.getText().toString(), firstnameField.getText().toString(),
                lastnameField.getText().toString(), phoneField.getText().toString());
    }


    @OnClick(R.id.terms)
    void onTermsButtonClicked() {
        Uri uri = Uri.parse("https://www.shop.example/content/terms-and-conditions");
        // ACTION_VIEW hands the terms URI to whatever app can open it. startActivity throws
        // ActivityNotFoundException if none can.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    @OnClick(R.id.label_show_hide_password)
    void togglePassword() {
        // Flips between the two states. The helper methods update the flag, so the toggle never
        // writes it directly.
        if (passwordVisible)
            hidePassword();
        else
            showPassword();


    }
    @OnClick(R.id.label_confirm_show_hide_password)
    void toggleConfirmPassword() {
        if (confirmPasswrodVisible)
            hideConfirmPassword();
        else
            showConfirmPassword();


    }

    private void showPassword() {
        // After this call the label reads "hide", naming the action the next tap will perform.
        passwordField.setTransformationMethod(null);
        labelShowHidePassword.setText(getString(R.string.label_hide_caps));
        passwordVisible = true;
    }
    private void hidePassword() {
        // A fresh PasswordTransformationMethod masks each character for display only. The EditText
        // still holds the plain text that is sent on submit.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        labelShowHidePassword.setText(getString(R.string.label_show_caps));
        passwordVisible = false;
    }

    private void showConfirmPassword() {
        // Same scheme as showPassword, applied to the confirm field and its own label and flag.
        confirm_password.setTransformationMethod(null);
        label_confirm_show_hide_password.setText(getString(R.string.label_hide_caps));
        confirmPasswrodVisible = true;
    }
    private void hideConfirmPassword() {
        confirm_password.setTransformationMethod(new PasswordTransformationMethod());
        label_confirm_show_hide_password.setText(getString(R.string.label_show_caps));
        confirmPasswrodVisible = false;
    }

    @OnClick(R.id.option_female)
    void optionFemaleClick() {


        // The two options behave as a mutually exclusive pair. Tapping one checks it and unchecks
        // the other, so at most one is ever checked by these handlers.
        optionFemale.setChecked(true);
        optionMale.setChecked(false);



    }

    @OnClick(R.id.option_male)
    void optionMaleClick() {


        // Mirror of optionFemaleClick.
        optionMale.setChecked(true);
        optionFemale.setChecked(false);



    }




    @Override
    public void showGenderInvalidAlert() {
        showAlert(getString(R.string.validation_no_gender_msg));
        // Scrolls the gender row into view before focusing it, since the alert alone would not
        // bring it on screen.
        Utility.scrollTo(optionFemale);
        optionFemale.requestFocus();
    }

    @Override
    public void showFirstNameInvalidAlert() {
        showAlert(getString(R.string.validate_first_name));
        firstnameField.requestFocus();
    }

    @Override
    public void showLastNameInvalidAlert() {
        showAlert(getString(R.string.validate_last_name));
        lastnameField.requestFocus();
    }

    @Override
    public void showTelephoneInvalidAlert() {
        showAlert(getString(R.string.please_enter_valid_phone_number));
        phoneField.requestFocus();
    }

    @Override
    public void showEmailInvalidAlert() {
        showAlert(getString(R.string.toast_valid_email));
        emailField.requestFocus();
    }

    @Override
    public void showPasswordInvalidAlert() {
        showAlert(getString(R.string.minimum_password_alert));
        passwordField.requestFocus();
    }

    @Override
    public void showPasswordNotEqualAlert() {
        showAlert(getString(R.string.password_not_equal));
        confirm_password.requestFocus();
    }

    @Override
    public void showSignupRequestErrorAlert() {
        showAlert(getString(R.string.fault_message_register_user));
    }

    @Override
    public void showSignupSuccessfulAlert() {
        showToast(getString(R.string.success_message_register_user));
    }

    @Override
    public void showOtpSentSuccessMessage() {
        showLongToast(getResources().getString(R.string.activity_mobile_verification_code_success));
    }

    @Override
    public void showSendOtpErrorMessage(String errorMsg) {
        // The password field is emptied when sending the OTP fails, so the user has to type it
        // again.
        passwordField.setText("");
        showAlert(errorMsg);
    }

    @Override
    public void goToHomeScreen() {
        new Navigator(getActivity()).navigateToHomeScreen(requestCode);
    }


    @Override
    public void goToOtpVerificationActivity(String telephone, String pinId, String email) {
        // The bundle carries the analytics screen name plus the telephone, email and pin_id that
        // the presenter passes in.
        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_NAME", "Registration_Step2_Phone_Verification");
        bundle.putString("telephone", telephone);
        bundle.putString("email", email);
        bundle.putString("pin_id", pinId);

        // Started for result with REQUEST_VERIFY_OTP (65). SignUpActivity forwards the answer back
        // to onActivityResult here.
        new Navigator(getActivity()).navigateToVerificationOtpActivity(bundle, REQUEST_VERIFY_OTP);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. For example, RESULT_CANCELED with code 65, or RESULT_OK with
        // code 3787, is ignored, and nothing reaches the presenter.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_VERIFY_OTP) {
            signupPresenter.onAfterOtpVerification(data.getExtras());
        }
    }

    @Override
    public void showProgressDialog() {
        // The continue button is disabled while the progress layout is visible, so a second signup
        // cannot be submitted until hideProgressDialog runs.
        progressLayout.setVisibility(View.VISIBLE);
        continueBtn.setEnabled(false);
    }

    @Override
    public void hideProgressDialog() {
        progressLayout.setVisibility(View.GONE);
        continueBtn.setEnabled(true);
    }

    @Override
    public void showLoginErrorMessage(String errorMsg) {
        // The "{0} {1}" pattern joins the login_error text and the server message with one space.
        // For example, prefix P and message "timeout" give "P timeout".
        showAlert(MessageFormat.format("{0} {1}", context.getString(R.string.login_error), errorMsg));
    }

    @Override
    public void showLoggedInMessage() {
        showToast(context.getString(R.string.logged_in));
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
