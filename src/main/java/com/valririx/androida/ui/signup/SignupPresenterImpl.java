/*
 * Runs the sign-up form. signup() stores trimmed input, validates it, and then either sends an OTP
 * for the phone and e-mail or registers the user at once. When OTP is used, the inherited OTP flow
 * ends in onAfterOtpVerification, which registers the user. The register answer arrives in
 * onResponse; on a non-empty LoginResponse it saves the profile, adds the user component and sends
 * the post-login interaction before updating the view. The view reference set in attachView is
 * cleared in onDestroy, and each view call checks it first.
 */
package com.valririx.androida.ui.signup;

import android.os.Bundle;

import com.valririx.androida.App;
import com.valririx.androida.data.remote.request.data.VerificationInfo;
import com.valririx.androida.data.remote.response.user.UserDetails;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.LoginResponse;
import com.valririx.androida.ui.base.UserDataValidationPresenter;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class SignupPresenterImpl extends SendOTPPresenterImpl implements SignupContract.SignupPresenter {

    @Inject
    SignupManager signupManager;

    @Inject
    LoginRequestManager loginRequestManager;

    @Inject
    UserPreferences preferences;

    @Inject
    UserDataValidationPresenter userDataValidationPresenter;

    /**
     * The same object as the inherited view, cast in attachView; it is null once onDestroy has
     * run.
     */
    private SignupContract.SignupView signupView;

    private boolean optionMale;
    private boolean optionFemale;
    private String email;
    private String password;
    private String confirmPassword;
    private String firstName;
    private String lastName;
    private String phone;

    public SignupPresenterImpl() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void attachView(SendOTPContract.SendOTPView view) {
        super.attachView(view);
        // The cast fails for a view that is not a SignupView.
        signupView = (SignupContract.SignupView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        signupView = null;
    }

    @Override
    public void signup(boolean getOptionMale, boolean getOptionFemale, String email, String password,
                       String confirmPassword, String firstName, String lastName, String phone) {
        this.optionMale = getOptionMale;
        this.optionFemale = getOptionFemale;
        // Names, e-mail and phone are trimmed but the passwords are kept as typed, so a space
        // counts toward the password and its match.
        this.email = email.trim();
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.firstName = firstName.trim();
        this.lastName = lastName.trim();
        this.phone = phone.trim();

        // Nothing is sent when a check fails or the view is detached; the failing check has
        // already shown its alert.
        if (!inputDataIsValid()) {
            return;
        }

        if (allowOtpVerification()) {
            sendOtp(new VerificationInfo(this.phone, this.email));
        } else {
            registerUser();
        }
    }

    @Override
    public boolean inputDataIsValid() {
        // Checks run in a fixed order and stop at the first failure, so only one alert shows; with
        // a bad first name and a bad phone, only the first-name alert appears.
        if (signupView == null) {
            return false;
        }
        if (userDataValidationPresenter.isGenderInvalid(optionMale, optionFemale)) {
            signupView.showGenderInvalidAlert();
            return false;
        }
        if (userDataValidationPresenter.isFirstNameInvalid(firstName)) {
            signupView.showFirstNameInvalidAlert();
            return false;
        }
        if (userDataValidationPresenter.isLastNameInvalid(lastName)) {
            signupView.showLastNameInvalidAlert();
            return false;
        }
        // the e-mail may be left empty: the request then builds one from the phone number
        if (!email.isEmpty() && userDataValidationPresenter.isEmailInvalid(email)) {
            signupView.showEmailInvalidAlert();
            return false;
        }
        if (userDataValidationPresenter.isTelephoneInvalid(phone)) {
            signupView.showTelephoneInvalidAlert();
            return false;
        }
        if (userDataValidationPresenter.isPasswordInvalid(password)) {
            signupView.showPasswordInvalidAlert();
            return false;
        }
        if (!userDataValidationPresenter.isPasswordEqual(password, confirmPassword)) {
            signupView.showPasswordNotEqualAlert();
            return false;
        }
        return true;
    }

    @Override
    public void onAfterOtpVerification(Bundle extras) {
        registerUser();
    }

    private void registerUser() {
        if (signupView != null) {
            signupView.showProgressDialog();
        }
        // The presenter itself is the listener, so the answer lands in onResponse.
        signupManager.sendRegisterUserRequest(this, email, password, firstName, lastName, phone);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest webRequest) {
        if (signupView != null) {
            signupView.hideProgressDialog();
        }
        // An empty LoginResponse skips this branch and is handled below only if it is also an
        // ApiGatewayResponse; any other answer just hides the progress dialog.
        if (response instanceof LoginResponse && !((LoginResponse) response).isEmpty()) {
            onAfterRegisterUser((LoginResponse) response);
        } else if (response instanceof ApiGatewayResponse && signupView != null) {
            ApiGatewayResponse apiGatewayResponse = (ApiGatewayResponse) response;
            // Gateway errors are shown as their text; otherwise a generic sign-up error alert is
            // shown.
            if (apiGatewayResponse.hasApiGatewayErrors()) {
                signupView.showLoginErrorMessage(apiGatewayResponse.getErrorsAsText());
            } else {
                signupView.showSignupRequestErrorAlert();
            }
        }
    }

    @Override
    public void onAfterRegisterUser(LoginResponse loginResponse) {
        // The login is stored even when the view is gone; only the alerts and the move to the home
        // screen depend on the view.
        preferences.setUserProfile(new UserDetails(loginResponse));
        App.plusUserComponent();
        loginRequestManager.sendPostLoginInteraction();
        if (signupView != null) {
            signupView.showSignupSuccessfulAlert();
            signupView.showLoggedInMessage();
            signupView.goToHomeScreen();
        }
    }
}
