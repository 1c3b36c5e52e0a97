/*
 * Validates or resends the OTP for a payment through BaseNetworkFlow, whose constructor here
 * always shows a titled loader. Both methods skip the call on empty input, and the listener is
 * then never notified.
 */
package com.priralor.android.network.flow;

import android.content.Context;

import com.priralor.android.StringUtils;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.network.request.ApiEndpoints;
import com.priralor.android.network.request.otp.ResendOTPRequest;
import com.priralor.android.network.request.otp.ValidatePaymentOTPRequest;

public class PaymentOtpFlow extends BaseNetworkFlow {

    public PaymentOtpFlow(Context context, ResponseListener responseListener, String title, String text, boolean isCancelable) {
        super(context, responseListener, title, text, isCancelable);
    }

    public void validatePaymentOtp(String token, String requestId, String password) {
        if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(requestId) && !StringUtils.isEmpty(password)) {
            // This validate path is shared with link-account validation; only the request class
            // differs.
            String url = ApiEndpoints.getBaseUrl() + ApiEndpoints.request_validate;
            ValidatePaymentOTPRequest request = new ValidatePaymentOTPRequest(url);
            request.setToken(token);
            request.setRequestId(requestId);
            request.setPassword(password);
            execute(request);
        }
    }

    public void resendPaymentOtp(String requestId) {
        if (!StringUtils.isEmpty(requestId)) {
            // requestId "r1" yields v3/purchase/r1/token after the base URL.
            String url = ApiEndpoints.getBaseUrl() + ApiEndpoints.resend_otp + requestId + ApiEndpoints.token;
            ResendOTPRequest request = new ResendOTPRequest(url);
            execute(request);
        }
    }
}
