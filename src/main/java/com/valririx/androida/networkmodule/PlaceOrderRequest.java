/*
 * Gateway request that places an order. It reads data.placeOrder into a PlaceOrderResponse, keeps
 * that response for later reads, and carries the chosen PaymentMethod alongside the query and user
 * token.
 */
package com.valririx.androida.networkmodule;

import com.valririx.androida.data.remote.response.checkout.PaymentMethod;

public class PlaceOrderRequest extends ApiGatewayRequest {

    /**
     * Not part of the query; it is held for whoever handles the response.
     */
    private final PaymentMethod paymentMethod;
    private PlaceOrderResponse placeOrderResponse;

    public PlaceOrderRequest(final String query, final String userToken, final PaymentMethod paymentMethod) {
        super(query, userToken);
        this.paymentMethod = paymentMethod;
    }

    public PaymentMethod getPaymentMethod(){
        return paymentMethod;
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return PlaceOrderResponse.class;
    }

    @Override
    public ApiGatewayResponse handleJSonMapping(String json) {
        ApiGatewayResponse webServiceResponse = super.handleJSonMapping(json);
        // Only a successful mapping is stored; an error response is returned and leaves
        // placeOrderResponse unchanged, so hasPlaceOrderResponse stays false until a success.
        if (webServiceResponse instanceof PlaceOrderResponse) {
            placeOrderResponse = (PlaceOrderResponse) super.handleJSonMapping(json);
            return placeOrderResponse;
        }
        return webServiceResponse;
    }

    public PlaceOrderResponse getPlaceOrderResponse() {
        return placeOrderResponse;
    }

    public boolean hasPlaceOrderResponse() {
        return placeOrderResponse != null;
    }

    @Override
    protected String getRequestName() {
        return "placeOrder";
    }

    @Override
    public void onPostExecute() {

    }
}
