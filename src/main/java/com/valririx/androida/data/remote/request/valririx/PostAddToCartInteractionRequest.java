/*
 * An API gateway request named "sendCartInteraction" that is built from the customer id alone and
 * declares BasicOkResponse as its success type. The parent class builds and sends it, and
 * onPostExecute adds no work.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.apigateway.BasicOkResponse;

public class PostAddToCartInteractionRequest extends ApiGatewayRequest {

	public PostAddToCartInteractionRequest(String customerId) {
		super(customerId);
	}

	@Override
	protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return BasicOkResponse.class;
	}

    @Override
    protected String getRequestName() {
        return "sendCartInteraction";
    }

    @Override
    public void onPostExecute() {

    }


}
