/*
 * Builds a GET request for the virtual catalog networks resource and maps the JSON reply into
 * MobileNetworkListResponse with Gson. The customer email and product SKU are passed as an encoded
 * query string. The constructor stores both values and sets priority 1, and getParameters reads
 * them back when the request is sent.
 */
package com.valririx.androida.data.remote.request.digitalgoods;

import android.net.Uri;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.digitalgoods.MobileNetworkListResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class MobileNetworkListRequest extends OldBaseRequest {
    private String customer_email;
    private String product_sku;

    /**
     * The two values are stored raw and only encoded later, inside getParameters.
     */
    public MobileNetworkListRequest(String customer_email, String product_sku) {
        super(true, true);
        setPriority(1);
        this.customer_email = customer_email;
        this.product_sku = product_sku;
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GET;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String json) {

        return new Gson().fromJson(json, MobileNetworkListResponse.class);
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 0;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 0;
    }

    @Override
    public String getParameters() {
        return "customer_email=" + Uri.encode(customer_email) + "&product_sku=" + Uri.encode(product_sku);
    }

    @Override
    public String getBody() {
        // There is no body, because this GET carries all its data in the query string.
        return null;
    }


    @Override
    public String getResource() {
        return "/catalog/virtual/networks";
    }

    @Override
    public void onPostExecute() {

    }
}
