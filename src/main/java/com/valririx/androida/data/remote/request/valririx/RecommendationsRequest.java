/*
 * Asks the API gateway, under the request name "recommendations", for results tied to a customer
 * id, and declares RecommendationsResponse as the type of a successful reply. Its onPostExecute
 * does nothing.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;

public class RecommendationsRequest extends ApiGatewayRequest {

	public RecommendationsRequest(String customerId) {
		super(customerId);
	}

	@Override
	protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return RecommendationsResponse.class;
	}

	@Override
	protected String getRequestName() {
		return "recommendations";
	}

    @Override
    public void onPostExecute() {}


}
