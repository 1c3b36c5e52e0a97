/*
 * Gateway request that uses the fixed name orderMappings and maps a successful reply to
 * OrderMappingsResponse.
 */
package com.valririx.androida.data.remote.request.order;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingsResponse;

public class OrderMappingRequest extends ApiGatewayRequest {

    /**
     * Uses the key-only base constructor, so unlike the order history request no bearer token is
     * supplied.
     */
    public OrderMappingRequest(String apiKey) {
        super(apiKey);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return OrderMappingsResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "orderMappings";
    }

    @Override
    public void onPostExecute() {

    }
}
