/*
 * Sends an OTP verification request through OTPCodeManager and turns the reply into calls on its
 * listener, which is the verify presenter. The model passes itself as the response callback, so
 * onResponse runs when the request completes. unbindInteractions drops the listener, and replies
 * that arrive after that are ignored.
 */
package com.valririx.androida.ui.otp;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.apigateway.BasicOkResponse;
import com.valririx.androida.data.remote.response.user.VerifyOTPResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class VerifyOtpModel implements VerifyOTPContract.VerifyOTPModel{

    /**
     * Set by the inject call in the constructor, before verifyOtp can be called.
     */
    @Inject
    OTPCodeManager otpCodeManager;

    private VerifyOTPContract.VerifyOTPModel.InteractionListener interactionListener;


    VerifyOtpModel(VerifyOTPContract.VerifyOTPModel.InteractionListener interactionListener) {
        App.getDependencyComponent().inject(this);
        this.interactionListener = interactionListener;
    }


    @Override
    public void verifyOtp(String otp,  String telephone,String email) {
        otpCodeManager.doSendVerifyOTPRequest(otp, telephone, email, this);
    }

    @Override
    public void onResponse(WebServiceResponse webServiceResponse, WebserviceRequest webserviceRequest) {
        // The listener is null once unbindInteractions has run, and the reply is then discarded.
        if (interactionListener == null){
            return;
        }
        // Always fires first for a bound listener, so the presenter hides its progress dialog
        // whatever the outcome.
        interactionListener.onVerifyOtpResponse();
        if (webServiceResponse instanceof BasicOkResponse ){
            BasicOkResponse basicOkResponse = (BasicOkResponse) webServiceResponse;
            // Gateway errors take precedence over content, and their text goes to the listener as
            // the error message.
            if (basicOkResponse.hasApiGatewayErrors()){
                interactionListener.onVerifyOtpError(basicOkResponse.getErrorsAsText());
            }
            else if (!basicOkResponse.isEmpty()){
                interactionListener.onVerifyOtpSuccess(VerifyOTPResponse
                        .class.cast(webServiceResponse));
            }
        }
        else {
            // Any reply that is not a BasicOkResponse, including null, is reported with the
            // wrong_pin string resource.
            interactionListener.onVerifyOtpError(App.getContext().getString(R.string.wrong_pin));
        }
    }

    @Override
    public void unbindInteractions() {
        interactionListener = null;
    }
}
