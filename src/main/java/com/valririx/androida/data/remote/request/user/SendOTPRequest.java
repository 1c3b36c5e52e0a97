/*
 * Gateway request for sendCustomerMobileVerificationPIN. The caller's addToQueue flag is handed
 * straight to the base constructor, and a successful reply is mapped to SendOTPResponse.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.SendOTPResponse;

public class SendOTPRequest extends ApiGatewayRequest {

    public SendOTPRequest(String accessToken, boolean addToQueue) {
        super(accessToken, addToQueue);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return SendOTPResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "sendCustomerMobileVerificationPIN";
    }

    /**
     * Empty hook, so nothing runs once the call completes.
     */
    @Override
    public void onPostExecute() {
    }
}
