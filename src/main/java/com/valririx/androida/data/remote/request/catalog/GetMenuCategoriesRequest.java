/*
 * Fetches the menu categories with a GET to v1.0/category/menu on the FAST_API base URL from
 * AppConstants, decoding success into GetMenuCategoriesResponse. It sends no body or parameters
 * and defines no empty-response class.
 */
package com.valririx.androida.data.remote.request.catalog;

import com.valririx.androida.data.remote.base.ValririxBaseRequest;
import com.valririx.androida.data.remote.response.catalog.GetMenuCategoriesResponse;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetMenuCategoriesRequest extends ValririxBaseRequest {

  public static final String CATEGORY_MENU = "v1.0/category/menu";

  private String resource = CATEGORY_MENU;

  public GetMenuCategoriesRequest() {
    // super() chains down to no progress dialog and a non-cancelable request.
    super();
    String fastApi = AppConstants.INSTANCE.getFAST_API();
    resource = CATEGORY_MENU;

    setBaseUrl(fastApi);
  }

  @Override public String getResource() {
    return resource;
  }

  @Override public WebserviceRequest.Method getMethod() {
    return WebserviceRequest.Method.GET;
  }

  @Override public Class<? extends WebServiceResponse> getOkResponse() {
    return GetMenuCategoriesResponse.class;
  }

  /**
   * These overrides set the accepted call time at 150 ms and the accepted payload at 10000 bytes.
   */
  @Override public long getAcceptedCallTimeInMilliseconds() {
    return 150;
  }

  @Override public int getAcceptedPayloadSizeInBytes() {
    return 10000;
  }

  @Override public String getBody() {
    return null;
  }

  @Override public Class<? extends WebServiceResponse> getEmptyResponse() {
    return null;
  }

  @Override public String getParameters() {
    return null;
  }

  @Override public void onPostExecute() {

  }
}
