/*
 * Asks the gateway, through the requeryOrder call, for an order's current state by its id, and
 * keeps the mapped RequeryOrderResponse on the request for later reads.
 */
package com.valririx.androida.data.remote.request.checkout;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.networkmodule.RequeryOrderResponse;

public class RequeryOrderRequest extends ApiGatewayRequest {

    /**
     * Stays null until a reply maps to RequeryOrderResponse.
     */
    private RequeryOrderResponse requeryOrderResponse;

    /**
     * The order id goes into the same base-class slot that cart-based requests fill with a cart
     * id.
     */
    public RequeryOrderRequest(String token, String orderId) {
        super(token, orderId);
    }


    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return RequeryOrderResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "requeryOrder";
    }

    @Override
    public void onPostExecute() {

    }

    /**
     * Keeps the very object the base class returned when it is a RequeryOrderResponse; other
     * result types pass through and leave the field unchanged.
     */
    @Override
    public ApiGatewayResponse handleJSonMapping(String responseString) {
        ApiGatewayResponse response =  super.handleJSonMapping(responseString);

        if(response instanceof RequeryOrderResponse) {
            requeryOrderResponse = (RequeryOrderResponse) response;
        }

        return response;
    }

    public RequeryOrderResponse getRequeryOrderResponse() {
        return requeryOrderResponse;
    }

}
