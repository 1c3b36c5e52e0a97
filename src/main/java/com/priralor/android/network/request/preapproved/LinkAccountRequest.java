/*
 * POST request whose login_param and merchant_id parameters are set through addStringParam, with
 * responses typed as LinkAccountSuccessResponse and LinkAccountErrorResponse, a literal tag and a
 * 60-second timeout.
 */
package com.priralor.android.network.request.preapproved;

import com.priralor.android.request.PostRequest;
import com.priralor.android.network.response.preapproved.LinkAccountErrorResponse;
import com.priralor.android.network.response.preapproved.LinkAccountSuccessResponse;

public class LinkAccountRequest extends PostRequest<LinkAccountSuccessResponse, LinkAccountErrorResponse> {

    public LinkAccountRequest(String url) {
        super(url);
    }

    /**
     * The constructor adds no parameters, so login_param and merchant_id are sent only if their
     * setters have been called.
     */
    public void setLoginParam(String loginParam) {
        addStringParam("login_param", loginParam);
    }

    public void setMerchantId(String merchantId) {
        addStringParam("merchant_id", merchantId);
    }

    @Override
    public Class<LinkAccountSuccessResponse> getSuccessResponse() {
        return LinkAccountSuccessResponse.class;
    }

    @Override
    public Class<LinkAccountErrorResponse> getErrorResponse() {
        return LinkAccountErrorResponse.class;
    }

    @Override
    public String getRequestTag() {
        // A fixed literal, unlike the class-name tags of the OTP requests, so renaming the class
        // leaves this tag unchanged.
        return "LinkAccountRequest";
    }

    @Override
    public long getRequestTimeoutInSeconds() {
        return 60;
    }
}
