/*
 * Declares the two sides of the sign-up screen. SignupView adds signup result, login and
 * navigation callbacks on top of the base view, user-data view and OTP view. SignupPresenter takes
 * form input, handles network responses as an OnResponseListener and also acts as the OTP and
 * validation presenter.
 */
package com.valririx.androida.ui.signup;

import com.valririx.androida.data.remote.response.user.LoginResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.base.UserDataView;
import com.valririx.androida.ui.base.ValidationPresenter;
import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.comms.OnResponseListener;

public interface SignupContract {

    interface SignupView extends BaseContract.View, UserDataView, SendOTPContract.SendOTPView {
        void showSignupRequestErrorAlert();

        void showSignupSuccessfulAlert();

        void goToHomeScreen();

        void showLoggedInMessage();

        void showLoginErrorMessage(String errorMsg);
    }

    interface SignupPresenter extends OnResponseListener, SendOTPContract.SendOTPPresenter, ValidationPresenter {
        /**
         * The parameter order is male, female, email, password, confirm password, first name, last
         * name, phone, which SignUpFragment.onSignupButtonClicked follows.
         */
        void signup(boolean getOptionMale, boolean getOptionFemale, String email, String password,
                    String confirmPassword, String firstName, String lastName, String phone);

        void onAfterRegisterUser(LoginResponse loginResponse);
    }
}
