/*
 * Describes the gateway call named getPaymentMethods, authorised only by a token. The base
 * ApiGatewayRequest uses getRequestName to pick the call and getSuccessResponseClass to map a
 * successful reply into PaymentMethodResponse.
 */
package com.valririx.androida.data.remote.request.checkout;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.checkout.PaymentMethodResponse;

public class GetPaymentMethodRequest extends ApiGatewayRequest {

    public GetPaymentMethodRequest(String token) {
        super(token);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return PaymentMethodResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "getPaymentMethods";
    }

    @Override
    public void onPostExecute() {

    }


}
