/*
 * Gateway request for home-screen data whose success payload maps to HomeDataResponse; it supplies
 * no request name and does nothing after execution.
 */
package com.valririx.androida.data.remote.request.catalog;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.catalog.HomeDataResponse;

public class GetHomeDataRequest extends ApiGatewayRequest {

  public GetHomeDataRequest(String baseUrl) {
    super(baseUrl);
  }

  @Override protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
    return HomeDataResponse.class;
  }

  @Override protected String getRequestName() {
    return null;
  }

  @Override public void onPostExecute() {

  }
}
