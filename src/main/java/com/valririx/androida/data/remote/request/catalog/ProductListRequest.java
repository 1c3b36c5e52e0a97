/*
 * Gateway request for product listings, decoded into ProductListResponseUpdate; it sends a null
 * request name and only logs a debug line after execution.
 */
package com.valririx.androida.data.remote.request.catalog;

import android.util.Log;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.ui.search.model.ProductListResponseUpdate;

public class ProductListRequest extends ApiGatewayRequest {

  private RequestType requestType;

  public ProductListRequest(String baseUrl, RequestType requestType) {
    super(baseUrl);
    this.requestType = requestType;
  }

  @Override protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
    return ProductListResponseUpdate.class;
  }

  @Override protected String getRequestName() {
    return null;
  }

  @Override public void onPostExecute() {
    Log.d(TAG, "onPostExecute: am here");
  }

  /**
   * Maps each listing mode to its string; for example, SELLER maps to merchantListing and
   * SEARCHBYSTORE to searchByStore.
   */
  public enum RequestType {
    LISTING("listing"),
    SEARCH("search"),
    SELLER("merchantListing"),
    SEARCHBYSTORE("searchByStore");

    private String value;

    RequestType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
