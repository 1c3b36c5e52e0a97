/*
 * Gateway request for verifyCustomerMobileVerificationPIN, the counterpart to SendOTPRequest. The
 * secure flag is passed to the base constructor, and a successful reply is parsed as
 * VerifyOTPResponse.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.VerifyOTPResponse;

public class VerifyOTPRequest extends ApiGatewayRequest {

    public VerifyOTPRequest(String accessToken, boolean secure) {
        super(accessToken, secure);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return VerifyOTPResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "verifyCustomerMobileVerificationPIN";
    }

    /**
     * Empty hook, so no post-call work is done.
     */
    @Override
    public void onPostExecute() {
    }
}
