/*
 * Gateway request that rechecks an order. It maps data.requeryOrder into a RequeryOrderResponse
 * and keeps a successful result for reads through getRequeryOrderResponse.
 */
package com.valririx.androida.networkmodule;

public class RequeryOrderRequest extends ApiGatewayRequest {
    private RequeryOrderResponse requeryOrderResponse;

    public RequeryOrderRequest(final String query, final String userToken) {
        super(query, userToken);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return RequeryOrderResponse.class;
    }

    @Override
    public ApiGatewayResponse handleJSonMapping(String json) {
        ApiGatewayResponse webServiceResponse = super.handleJSonMapping(json);
        // An error response is passed on without replacing the stored result, so the getter
        // returns null until a successful mapping.
        if (webServiceResponse instanceof RequeryOrderResponse) {
            requeryOrderResponse = (RequeryOrderResponse) webServiceResponse;
        }
        return webServiceResponse;
    }

    public RequeryOrderResponse getRequeryOrderResponse() {
        return requeryOrderResponse;
    }

    @Override
    protected String getRequestName() {
        return "requeryOrder";
    }

    @Override
    public void onPostExecute() {

    }
}
