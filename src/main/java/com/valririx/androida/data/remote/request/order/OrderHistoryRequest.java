/*
 * Gateway request for order history whose operation name comes from the caller. The API key and
 * bearer token go to ApiGatewayRequest, and a successful reply is mapped to OrderHistoryResponse.
 */
package com.valririx.androida.data.remote.request.order;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse;

public class OrderHistoryRequest extends ApiGatewayRequest {
    /**
     * getRequestName returns this unchanged, so the base request uses whatever name the caller
     * passed.
     */
    private final String requestName;

    public OrderHistoryRequest(String apiKey, String bearerToken, String requestName) {
        super(apiKey, bearerToken);
        this.requestName = requestName;
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return OrderHistoryResponse.class;
    }

    @Override
    protected String getRequestName() {
        return requestName;
    }

    @Override
    public void onPostExecute() {

    }
}
