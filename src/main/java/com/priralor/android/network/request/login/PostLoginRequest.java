/*
 * Builds the login POST: the constructor adds source=android_sdk, the setters add
 * payment_reference, amount and link_account through the inherited addStringParam, and the
 * overrides name the success and error response classes and a 60-second timeout.
 */
package com.priralor.android.network.request.login;

import com.priralor.android.request.PostRequest;
import com.priralor.android.network.response.login.PostLoginErrorResponse;
import com.priralor.android.network.response.login.PostLoginSuccessResponse;

public class PostLoginRequest extends PostRequest<PostLoginSuccessResponse, PostLoginErrorResponse> {

    private static final int REQUEST_TIME_OUT_SECONDS = 60;
    private static final String PARAM_PAYMENT_REFERENCE = "payment_reference";
    private static final String PARAM_AMOUNT = "amount";
    private static final String PARAM_LINK_ACCOUNT = "link_account";
    private static final String PARAM_SOURCE = "source";
    private static final String SOURCE_ANDROID = "android_sdk";

    public PostLoginRequest(String url) {
        super(url);

        // Added in the constructor, so every instance carries the source parameter before any
        // setter runs.
        addStringParam(PARAM_SOURCE, SOURCE_ANDROID);
    }

    public void setPaymentReference(String paymentReference) {
        addStringParam(PARAM_PAYMENT_REFERENCE, paymentReference);
    }

    public void setAmount(String amount) {
        addStringParam(PARAM_AMOUNT, amount);
    }

    public void setLinkAccount(boolean linkAccount) {
        // Sends the boolean as a digit string, so true becomes "1" and false becomes "0" rather
        // than "true" or "false".
        addStringParam(PARAM_LINK_ACCOUNT, String.valueOf(linkAccount ? 1 : 0));
    }

    @Override
    public Class<PostLoginSuccessResponse> getSuccessResponse() {
        return PostLoginSuccessResponse.class;
    }

    @Override
    public Class<PostLoginErrorResponse> getErrorResponse() {
        return PostLoginErrorResponse.class;
    }

    @Override
    public String getRequestTag() {
        // Class.toString() yields "class " followed by the fully qualified name, so the tag
        // includes that prefix.
        return PostLoginRequest.class.toString();
    }

    @Override
    public long getRequestTimeoutInSeconds() {
        return REQUEST_TIME_OUT_SECONDS;
    }
}
