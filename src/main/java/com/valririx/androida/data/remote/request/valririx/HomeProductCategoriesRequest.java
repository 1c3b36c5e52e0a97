/*
 * An API gateway request for one customer, named "listing", that declares ListingResponse as the
 * type of a successful reply. Building and sending the request comes from ApiGatewayRequest, and
 * onPostExecute adds no work.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.categoryproducts.ListingResponse;

public class HomeProductCategoriesRequest extends ApiGatewayRequest {

	public HomeProductCategoriesRequest(String customerId) {
		super(customerId);
	}

	@Override
	protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return ListingResponse.class;
	}

	@Override
	protected String getRequestName() {
		return "listing";
	}



    @Override
    public void onPostExecute() {

    }


}
