/*
 * Describes a GET call to the ratings/query resource that looks up ratings for one customer and
 * one product. Both ids are sent as query parameters, and a successful reply is mapped to
 * GetItemRatingsResponse.
 */
package com.valririx.androida.data.remote.request.sellerratings;

import com.valririx.androida.data.remote.base.ValririxBaseRequest;
import com.valririx.androida.data.remote.response.sellerratings.GetItemRatingsResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetItemRatingsRequest extends ValririxBaseRequest {
    public static final String RESOURCE = "ratings/query";

    private final String customer_id;
    private final String product_id;

    public GetItemRatingsRequest(String customerId, String productId) {
        super(false);
        product_id = productId;
        customer_id = customerId;
    }

    @Override
    public String getParameters() {
        // Values are joined exactly as given, so a null id becomes the text null. For example,
        // customer 7 and product 42 give customerid=7&productid=42.
        return "customerid=" + customer_id + "&productid=" + product_id;
    }

    @Override
    public String getResource() {
        return RESOURCE;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return GetItemRatingsResponse.class;
    }

    @Override
    public Class<? extends WebServiceResponse> getEmptyResponse() {
        // Returns null, so no response class is named for an empty reply.
        return null;
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        // Limit reported to the base request: 150 ms of accepted call time.
        return 150;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void onPostExecute() {

    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GET;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        // Limit reported to the base request: an accepted payload of 10000 bytes.
        return 10000;
    }
}
