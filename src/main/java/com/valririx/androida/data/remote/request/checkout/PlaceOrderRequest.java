/*
 * Places an order for a cart through the gateway call placeOrder, carrying the token, the cart id
 * and the chosen payment method. After the base class maps the reply, a PlaceOrderResponse is kept
 * on the request so callers can check for it and read it later.
 */
package com.valririx.androida.data.remote.request.checkout;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.networkmodule.PlaceOrderResponse;

public class PlaceOrderRequest extends ApiGatewayRequest {

    /**
     * Payment method chosen at checkout; it is fixed at construction and only exposed through the
     * getter.
     */
    private final PaymentMethod paymentMethod;

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Null until a reply maps to PlaceOrderResponse; hasPlaceOrderResponse tests exactly this.
     */
    private PlaceOrderResponse placeOrderResponse;

    public PlaceOrderRequest(String token, String cartId, PaymentMethod paymentMethod) {
        super(token, cartId);

        this.paymentMethod = paymentMethod;
    }


    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return PlaceOrderResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "placeOrder";
    }

    @Override
    public void onPostExecute() {

    }

    /**
     * Delegates mapping to the base class. When the result is a PlaceOrderResponse, a
     * PlaceOrderResponse mapped from the same string is stored and returned. Any other type, such
     * as an error response, is returned unchanged and leaves the stored field as it was.
     */
    @Override
    public ApiGatewayResponse handleJSonMapping(String responseString) {
        ApiGatewayResponse response =  super.handleJSonMapping(responseString);

        if(response instanceof PlaceOrderResponse) {
            placeOrderResponse = (PlaceOrderResponse) super.handleJSonMapping(responseString);
            response = placeOrderResponse;
        }

        return response;
    }

    public PlaceOrderResponse getPlaceOrderResponse() {
        return placeOrderResponse;
    }

    public boolean hasPlaceOrderResponse() {
        return placeOrderResponse != null;
    }


}
