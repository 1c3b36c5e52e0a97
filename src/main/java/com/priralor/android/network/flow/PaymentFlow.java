/*
 * Starts a payment by posting the reference, amount and link flag for a user and a merchant
 * through BaseNetworkFlow's execute.
 */
package com.priralor.android.network.flow;

import android.content.Context;

import com.priralor.android.contract.ResponseListener;
import com.priralor.android.network.request.ApiEndpoints;
import com.priralor.android.network.request.login.PostLoginRequest;

public class PaymentFlow extends BaseNetworkFlow {

    public PaymentFlow(Context context, ResponseListener responseListener, boolean showProgress, boolean cancelable) {
        super(context, responseListener, showProgress, cancelable);
    }

    public void pay(String loginParam, String merchantId, String paymentReference, String amount, boolean linkAccount) {
        // For loginParam "u1" and merchant "m1", the path after the base URL is
        // v3/purchase/user/u1/merchant/m1/pay.
        String url = ApiEndpoints.getBaseUrl() + ApiEndpoints.login_endpoint + loginParam + ApiEndpoints.merchant + "/" + merchantId + ApiEndpoints.pay;
        PostLoginRequest request = new PostLoginRequest(url);
        request.setPaymentReference(paymentReference);
        request.setAmount(amount);
        request.setLinkAccount(linkAccount);
        execute(request);
    }
}
