/*
 * An API gateway request named "sendLoginInteraction" that passes both the customer id and the
 * email to the parent constructor, unlike the customer-only interaction requests. It declares
 * BasicOkResponse as its success type.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.apigateway.BasicOkResponse;

public class PostLoginInteractionRequest extends ApiGatewayRequest {

	public PostLoginInteractionRequest(String customerId, String email) {
		super(customerId, email);
	}

	@Override
	protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return BasicOkResponse.class;
	}

    @Override
    protected String getRequestName() {
        return "sendLoginInteraction";
    }

    @Override
    public void onPostExecute() {

    }

}
