/*
 * Builds and runs the link-account requests: starting a link for a user and a merchant, validating
 * the OTP for it, and resending that OTP. Each method builds its URL from ApiEndpoints and sends
 * it through execute, so loader and listener handling come from BaseNetworkFlow.
 */
package com.priralor.android.network.flow;

import android.content.Context;

import com.priralor.android.StringUtils;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.network.request.ApiEndpoints;
import com.priralor.android.network.request.otp.ResendOTPRequest;
import com.priralor.android.network.request.otp.ValidateLinkAccountOTPRequest;
import com.priralor.android.network.request.preapproved.LinkAccountRequest;

public class LinkAccountFlow extends BaseNetworkFlow {

    public LinkAccountFlow(Context context, ResponseListener responseListener, boolean showProgress, boolean cancelable) {
        super(context, responseListener, showProgress, cancelable);
    }

    public LinkAccountFlow(Context context, ResponseListener responseListener, String title, String text, boolean isCancelable) {
        super(context, responseListener, title, text, isCancelable);
    }

    public void linkAccount(String emailOrPhone, String merchantId) {
        // With login "u1" and merchant "m1", the path after the base URL is
        // v3/user/u1/merchant/m1/link; both values are also set on the request object.
        String url = ApiEndpoints.getBaseUrl() + ApiEndpoints.link_account + emailOrPhone + ApiEndpoints.merchant + "/" + merchantId + ApiEndpoints.link;
        LinkAccountRequest request = new LinkAccountRequest(url);
        request.setLoginParam(emailOrPhone);
        request.setMerchantId(merchantId);
        execute(request);
    }

    public void validateLinkAccountOtp(String token, String requestId, String password) {
        // If any of token, requestId or password is empty, nothing is sent and the listener is
        // never called.
        if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(requestId) && !StringUtils.isEmpty(password)) {
            String url = ApiEndpoints.getBaseUrl() + ApiEndpoints.request_validate;
            ValidateLinkAccountOTPRequest request = new ValidateLinkAccountOTPRequest(url);
            request.setToken(token);
            request.setRequestId(requestId);
            request.setPassword(password);
            execute(request);
        }
    }

    public void resendLinkAccountOtp(String requestId) {
        // Unlike validateLinkAccountOtp, no empty check is made here; requestId "r1" gives
        // v3/purchase/r1/token.
        String url = ApiEndpoints.getBaseUrl() + ApiEndpoints.resend_otp + requestId + ApiEndpoints.token;
        ResendOTPRequest request = new ResendOTPRequest(url);
        execute(request);
    }

}
