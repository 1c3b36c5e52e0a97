/*
 * Sends an OTP request through OTPCodeManager and turns the web response into calls on the single
 * listener stored by the latest sendOtp. The model registers itself as the response listener, then
 * sorts each response into success or error callbacks. unbindInteractions drops the listener, so
 * any later responses are ignored.
 */
package com.valririx.androida.ui.otp;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.request.data.VerificationInfo;
import com.valririx.androida.data.remote.response.user.SendOTPResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class SendOTPModel implements SendOTPContract.SendOTPModel {

    @Inject
    OTPCodeManager otpCodeManager;

    private SendOTPContract.SendOTPModel.SendOtpInteractionListener sendOtpInteractionListener;

    public SendOTPModel() {
        // Field injection runs in the constructor, so otpCodeManager is set before sendOtp can be
        // called.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void sendOtp(VerificationInfo verificationInfo, SendOtpInteractionListener sendOtpInteractionListener) {
        otpCodeManager.doSendOTPRequest(verificationInfo, this);
        this.sendOtpInteractionListener = sendOtpInteractionListener;
    }

    @Override
    public void onResponse(WebServiceResponse webServiceResponse, WebserviceRequest webserviceRequest) {
        if (sendOtpInteractionListener == null) return;
        sendOtpInteractionListener.onSendOtpResponse();
        // Success needs a SendOTPResponse with no gateway errors. A response of another type gets
        // only onSendOtpResponse, unless it is an ApiGatewayResponse with errors; that case gets
        // onSendOtpError with the error text.
        if (webServiceResponse instanceof SendOTPResponse && !((SendOTPResponse) webServiceResponse).hasApiGatewayErrors()) {
            sendOtpInteractionListener.onSendOtpSuccess((SendOTPResponse) webServiceResponse);
        }
        if (webServiceResponse instanceof ApiGatewayResponse) {
            ApiGatewayResponse response = (ApiGatewayResponse) webServiceResponse;
            if (response.hasApiGatewayErrors()) {
                sendOtpInteractionListener.onSendOtpError(response.getErrorsAsText());
            }
        }
    }

    @Override
    public void unbindInteractions() {
        sendOtpInteractionListener = null;
    }
}
