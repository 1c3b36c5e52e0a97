/*
 * Sends a POST to the purchase-airtime checkout path, with store_id=1 in the query string and the
 * order data as a JSON body. The raw reply text is turned into a PostCreateDigitalOrderResponse by
 * handleJSonMapping rather than through a declared response class.
 */
package com.valririx.androida.data.remote.request.order;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.request.data.PostCreateDigitalOrderData;
import com.valririx.androida.data.remote.response.order.PostCreateDigitalOrderResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

/**
 * Request for placing a digital (airtime) order
 */

public class PostCreateDigitalOrderRequest extends OldBaseRequest {

    PostCreateDigitalOrderData body;

    public PostCreateDigitalOrderRequest(PostCreateDigitalOrderData body) {
        // The body is kept only as a reference and is serialized when getBody runs, so changes
        // made to the data object after construction still reach the JSON.
        super(true);
        setPriority(1);
        this.body = body;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String jSonString) {
        Gson gson = new Gson();
        return gson.fromJson(jSonString, PostCreateDigitalOrderResponse.class);
    }

    @Override
    public String getResource() {
        return "/checkout/cart/purchaseairtime";
    }

    @Override
    public String getParameters() {
        return "store_id=1";
    }

    @Override
    public String getBody() {
        Gson gson = new Gson();
        return gson.toJson(body);
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.POST;
    }

    @Override
    public void onPostExecute() {

    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;
    }
}
