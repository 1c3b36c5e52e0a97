/*
 * API gateway request for merchant ratings. It passes only the access token to the base request,
 * names the operation merchantRating, and maps a successful reply to SellerRatingsResponse.
 */
package com.valririx.androida.data.remote.request.sellerratings;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.sellerratings.SellerRatingsResponse;

public class GetMerchantRatingsRequest extends ApiGatewayRequest{

    public GetMerchantRatingsRequest(String token) {
        super(token);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return SellerRatingsResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "merchantRating";
    }

    /**
     * Left empty, so completion triggers no extra work here.
     */
    @Override
    public void onPostExecute() {

    }
}
