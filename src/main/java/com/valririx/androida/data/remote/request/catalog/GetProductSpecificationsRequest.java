/*
 * Old-style GET request for one product's specifications. The product id goes in the query string,
 * and Gson decodes the raw reply into GetProductSpecificationResponse. It shows no progress dialog
 * but can be cancelled.
 */
package com.valririx.androida.data.remote.request.catalog;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.catalog.GetProductSpecificationResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetProductSpecificationsRequest extends OldBaseRequest {

  String productId;

  public GetProductSpecificationsRequest(String productId) {
    super(false, true);
    // The id is trimmed here, so a null id throws NullPointerException at construction.
    this.productId = productId.trim();
  }

  @Override public WebserviceRequest.Method getMethod() {
    return WebserviceRequest.Method.GET;
  }

  @Override public String getResource() {
    // Example: an id of " 42 " yields /categories/productSpecifications?id=42.
    return "/categories/productSpecifications" + "?id=" + productId;
  }

  @Override public OldWebServiceResponse handleJSonMapping(String jsonString) {
    Gson gson = new Gson();
    return gson.fromJson(jsonString, GetProductSpecificationResponse.class);
  }

  @Override public long getAcceptedCallTimeInMilliseconds() {
    return 0;
  }

  @Override public int getAcceptedPayloadSizeInBytes() {
    return 0;
  }

  @Override public String getBody() {
    return null;
  }

  @Override public String getParameters() {
    return null;
  }

  @Override public void onPostExecute() {

  }
}
