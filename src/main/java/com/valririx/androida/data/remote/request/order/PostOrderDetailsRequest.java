/*
 * Fetches order details with a POST to the getOrderDetail checkout path. It sends the details data
 * as a JSON body with no query string, and handleJSonMapping maps the reply text to
 * PostOrderDetailsResponse. It passes false to the base constructor, where the digital order
 * request passes true.
 */
package com.valririx.androida.data.remote.request.order;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.request.data.PostOrderDetailsData;
import com.valririx.androida.data.remote.response.order.PostOrderDetailsResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

/**
 * Request for fetching the details of an order
 */

public class PostOrderDetailsRequest extends OldBaseRequest {

    PostOrderDetailsData data;

    public PostOrderDetailsRequest(PostOrderDetailsData data) {
        super(false);
        setPriority(1);
        this.data = data;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String jSonString) {
        Gson gson = new Gson();
        return gson.fromJson(jSonString, PostOrderDetailsResponse.class);
    }

    @Override
    public String getResource() {
        return  "/checkout/getOrderDetail/";
    }

    @Override
    public String getParameters() {
        // Null rather than a string, so unlike the other checkout requests no store_id is sent.
        return null;
    }

    @Override
    public String getBody() {
        // Serialized from the stored reference on each call, so edits to the data object after
        // construction are included.
        Gson gson = new Gson();
        return gson.toJson(data);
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
