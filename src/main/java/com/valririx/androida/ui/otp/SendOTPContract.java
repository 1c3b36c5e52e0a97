/*
 * Defines the view, presenter and model roles for sending an OTP. The presenter is also the
 * model's SendOtpInteractionListener, so a model reports send results straight to it. The model is
 * itself the OnResponseListener that receives the raw web response.
 */
package com.valririx.androida.ui.otp;

import android.os.Bundle;

import com.valririx.androida.data.remote.request.data.VerificationInfo;
import com.valririx.androida.data.remote.response.user.SendOTPResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.base.ProgressDialogView;
import com.valririx.comms.OnResponseListener;

public interface SendOTPContract {

    interface SendOTPView extends ProgressDialogView, BaseContract.View {
        void showOtpSentSuccessMessage();

        void showSendOtpErrorMessage(String errorMessage);

        void goToOtpVerificationActivity(String phone, String pinId,String email);
    }

    interface SendOTPPresenter extends BaseContract.Presenter<SendOTPView>, SendOTPModel.SendOtpInteractionListener {
        void onAfterOtpVerification(Bundle extras);
    }

    interface SendOTPModel extends OnResponseListener, BaseContract.Model {
        interface SendOtpInteractionListener {
            /**
             * SendOTPModel calls this before onSendOtpSuccess or onSendOtpError for each response
             * it passes on.
             */
            void onSendOtpResponse();

            void onSendOtpSuccess(SendOTPResponse sendOtpResponse);

            void onSendOtpError(String message);
        }

        void sendOtp(VerificationInfo verificationInfo, SendOtpInteractionListener sendOtpInteractionListener);
    }
}
