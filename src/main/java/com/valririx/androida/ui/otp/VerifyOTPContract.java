/*
 * Defines the view, presenter and model roles for checking an entered OTP. The presenter also acts
 * as the model's InteractionListener. Its view type is SendOTPView rather than VerifyOTPView, so
 * any view attached to it must implement SendOTPView; VerifyOTPActivity implements both views.
 */
package com.valririx.androida.ui.otp;

import com.valririx.androida.data.remote.response.user.VerifyOTPResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.base.ProgressDialogView;
import com.valririx.comms.OnResponseListener;

public interface VerifyOTPContract {
    interface VerifyOTPView extends ProgressDialogView, BaseContract.View {

        void showOtpIncompleteErrorMessage();

        void showOtpInvalidErrorMessage();

        void finishVerification();

        void showVerifyOtpErrorMessage();

        void showVerifyOtpErrorMessage(String errorMessage);
    }

    interface VerifyOTPPresenter extends VerifyOTPModel.InteractionListener, BaseContract.Presenter<SendOTPContract.SendOTPView> {
        void handleVerifyOTPClicked(String firstDigit, String secondDigit, String thirdDigit, String fourthDigit, String pinId, String phoneNumber);

        void handleResendOTPClicked(String phoneNumber, String email);
    }

    interface VerifyOTPModel extends OnResponseListener, BaseContract.Model {
        /**
         * onVerifyOtpError comes in two forms, one with server error text and one without. The
         * view mirrors this with its two showVerifyOtpErrorMessage methods.
         */
        public interface InteractionListener {
            void onVerifyOtpError(String errorText);

            void onVerifyOtpError();

            void onVerifyOtpResponse();

            void onVerifyOtpSuccess(VerifyOTPResponse verifyOtpResponse);
        }

        void verifyOtp(String sms_pin, String pinId, String phone_number);
    }
}
