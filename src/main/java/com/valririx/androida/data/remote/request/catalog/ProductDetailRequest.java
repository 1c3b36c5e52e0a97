/*
 * Gateway request for one product's details, sent under the request name product and decoded into
 * ProductDetail on success; nothing happens after execution.
 */
package com.valririx.androida.data.remote.request.catalog;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;

public class ProductDetailRequest extends ApiGatewayRequest {

  public ProductDetailRequest(String baseUrl) {
    super(baseUrl);
  }

  @Override protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
    return ProductDetail.class;
  }

  @Override protected String getRequestName() {
    return "product";
  }

  @Override public void onPostExecute() {

  }
}
