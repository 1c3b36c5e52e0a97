/*
 * Runs the first sign-up step. The user picks a gender and enters name, email, phone and password,
 * and onSubmit checks the form before sending a registration request. ButterKnife binds the views
 * in onCreateView and unbinds them in onDestroyView, and the option clicks record the gender that
 * is later handed on. validateForm checks gender, first name, last name, phone and password in
 * that order and stops at the first failure. On a successful SignUpResponse, onResponse passes the
 * entered values and the returned verification code to LoginStarter; an error response clears the
 * password and shows its message.
 */
package com.valririx.androida.fragment;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valririx.androida.BaseFragment;
import com.valririx.androida.R;
import com.valririx.androida.activity.SignUpActivity;
import com.valririx.androida.ui.customviews.NewcatCheckfieldView;

import unnamed.RegistrationService;
import unnamed.SignUpPayload;
import unnamed.SignUpRequest;
import unnamed.SignUpErrorResponse;
import unnamed.SignUpResponse;
import unnamed.AlertDialogHelper;
import unnamed.LoginStarter;
import unnamed.AppUtils;
import unnamed.Response;
import unnamed.Request;

/**
 * The first step of the signup process. Uses ButterKnife to provide bindings
 * for the views created.
 * <p/>
 * This screen allows the user to choose their gender and receives their name, email, etc
 */
public class SignUpFragment extends BaseFragment {
    @Bind(R.id.option_female)
    NewcatCheckfieldView optionFemale;
    @Bind(R.id.option_male)
    NewcatCheckfieldView optionMale;
    @Bind(R.id.input_firstname)
    EditText firstnameField;
    @Bind(R.id.input_lastname)
    EditText lastnameField;
    @Bind(R.id.input_email)
    EditText emailField;
    @Bind(R.id.input_phone)
    EditText phoneField;
    @Bind(R.id.input_password)
    EditText passwordField;
    @Bind(R.id.label_show_hide_password)
    TextView labelShowHidePassword;

    /**
     * isFromLogin is read from the host activity's intent and passed to LoginStarter.
     * passwordHidden is true while the password shows as plain text, since onViewCreated removes
     * the mask.
     */
    private boolean isFromLogin, passwordHidden;
    /**
     * Title set by the option clicks to "Miss" or "Mr"; it stays null until one is clicked.
     */
    private String gender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromLogin = getActivity().getIntent().getBooleanExtra("isFromLogin", false);
        passwordHidden = true;
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    protected String getScreenName() {
        return "Registration_Step1_Input_Info";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing the transformation method starts the password as plain text, which matches
        // passwordHidden being true.
        passwordField.setTransformationMethod(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after they are destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_continue)
    public void onSubmit() {
        if (validateForm(true)) {
            submitRegistration();
        }
    }

    @OnClick(R.id.option_female)
    public void optionFemaleClick() {
        optionFemale.setChecked(true);
        optionMale.setChecked(false);

        gender = "Miss";
    }

    @OnClick(R.id.option_male)
    public void optionMaleClick() {
        optionMale.setChecked(true);
        optionFemale.setChecked(false);

        gender = "Mr";
    }

    @OnClick(R.id.label_show_hide_password)
    public void togglePassword() {
        if (passwordHidden) {
            hidePassword();
        } else {
            showPassword();
        }
    }

    private void showPassword() {
        passwordField.setTransformationMethod(null);
        labelShowHidePassword.setText(getString(R.string.label_hide_caps));
        passwordHidden = true;
    }

    private void hidePassword() {
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        labelShowHidePassword.setText(getString(R.string.label_show_caps));
        passwordHidden = false;
    }

    private boolean hasNoGenderSelected() {
        return !(optionFemale.isChecked() || optionMale.isChecked());
    }

    /**
     * Returns true only when every check passes. The gender check runs first: with neither option
     * checked it shows the dialog if showErrors is set, highlights and focuses the female option
     * regardless, and falls through to the final return false. Phone and password are each checked
     * for emptiness before their length rules.
     */
    private boolean validateForm(boolean showErrors) {
        if (hasNoGenderSelected()) {
            if (showErrors) {
                AlertDialogHelper.show(getActivity(), getString(R.string.validation_no_gender_msg));
            }
            AppUtils.highlightError(optionFemale);
            optionFemale.requestFocus();
        } else if (!validateField(firstnameField, getString(R.string.validate_first_name), showErrors)) {
            return false;
        } else if (!validateField(lastnameField, getString(R.string.validate_last_name), showErrors)) {
            return false;
        } else if (!validateField(phoneField, getString(R.string.fragment_contact_us_submit_validate_phone), showErrors)) {
            return false;
        } else if (!validatePhone(showErrors)) {
            return false;
        } else if (!validateField(passwordField, getString(R.string.pwd_alert), showErrors)) {
            return false;
        } else if (!validatePassword(showErrors)) {
            return false;
        } else {
            return true;
        }

        return false;
    }

    private boolean validatePassword(boolean showErrors) {
        // Requires more than 5 characters after trimming, so six is the minimum. Focus moves to
        // the field whether or not it passes.
        boolean valid = passwordField.getText().toString().trim().length() > 5;
        if (!valid && showErrors) {
            AlertDialogHelper.show(getActivity(), getString(R.string.minimum_password_alert));
        }
        passwordField.requestFocus();
        return valid;
    }

    private boolean validatePhone(boolean showErrors) {
        // Requires more than 10 characters after trimming: a 10-character number fails and an
        // 11-character one passes. Focus moves here on either outcome.
        boolean valid = phoneField.getText().toString().trim().length() > 10;
        if (!valid && showErrors) {
            AlertDialogHelper.show(getActivity(), getString(R.string.please_enter_valid_phone_number));
        }
        phoneField.requestFocus();
        return valid;
    }

    private boolean validateField(TextView field, String message, boolean showErrors) {
        // Whitespace-only input counts as empty. The dialog and the focus change happen only when
        // showErrors is set.
        boolean valid = !(field.getText().toString().trim().equals(""));

        if (!valid) {
            if (showErrors) {
                AlertDialogHelper.show(getActivity(), message);
                field.requestFocus();
            }
        }

        return valid;
    }

    private void submitRegistration() {
        // Only phone and email go into the request; the other entries stay in the views until the
        // response arrives.
        SignUpPayload signUpPayload = new SignUpPayload(phoneField.getText().toString(), emailField.getText().toString());
        SignUpRequest signUpRequest = new SignUpRequest(signUpPayload);
        RegistrationService.execute(getActivity(),
                ((SignUpActivity)getActivity()).getServiceInstance(),
                this,
                signUpRequest);
    }

    @Override
    public void onResponse(Response response, Request request) {
        if (response instanceof SignUpErrorResponse) {
            // On an error response the password is cleared, so the user must type it again.
            passwordField.setText("");
            AlertDialogHelper.show(getActivity(), response.getMessage());
        } else if (response instanceof SignUpResponse) {
            SignUpResponse signUpResponse = (SignUpResponse) response;
            if (signUpResponse.isSuccess()) {
                showMessage(getResources().getString(R.string.activity_mobile_verification_code_success));
                String verificationCode = signUpResponse.getVerificationCode();
                LoginStarter loginStarter = new LoginStarter(getActivity());
                // The password text is passed in two argument positions, together with the
                // returned verification code, the chosen gender and isFromLogin.
                loginStarter.start(emailField.getText().toString(), passwordField.getText().toString(), passwordField.getText().toString(), firstnameField.getText().toString(), lastnameField.getText().toString(), phoneField.getText().toString(), verificationCode, gender, isFromLogin);
            } else {
                AlertDialogHelper.show(getActivity(), signUpResponse.getMessage());
            }

        }
    }
}
