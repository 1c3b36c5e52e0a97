/*
 * Sends a cart operation to the API gateway, with the operation chosen by RequestType, and maps
 * the JSON reply into a CartResponse. Success data is read from the data object under the
 * operation's name, or from data itself when emptying the cart. Any other reply shape yields a
 * CartResponse that carries the whole reply as a CartErrorResponse.
 */
package com.valririx.androida.data.remote.request.cart;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.cart.CartErrorResponse;
import com.valririx.androida.data.remote.response.cart.CartResponse;

public class CartRequest extends ApiGatewayRequest {

  private RequestType requestType;

  public CartRequest(String servyouWebUrl, String baseUrl, RequestType requestType) {
    super(servyouWebUrl, baseUrl);
    this.requestType = requestType;
  }

  public CartRequest(String baseUrl, RequestType requestType) {
    super(baseUrl);
    this.requestType = requestType;
  }

  public RequestType getRequestType() {
    return requestType;
  }

  @Override protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
    return CartResponse.class;
  }

  /**
   * The gateway request name is the enum's value; for example, ADD gives addItemToCart.
   */
  @Override protected String getRequestName() {
    return requestType.getValue();
  }

  @Override public ApiGatewayResponse handleJSonMapping(String jsonString) {
    Gson gson = new Gson();
    JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
    CartResponse response = new CartResponse();

    JsonElement dataMember = jsonObject.get("data");
    // A missing, null or non-object data member skips both success paths and falls through to the
    // error mapping.
    JsonObject dataBlock = dataMember != null && dataMember.isJsonObject() ? dataMember.getAsJsonObject() : null;

    if (dataBlock != null) {
      if (requestType == RequestType.EMPTYCART) {
        JsonElement jsonElement = jsonObject.get("data");
        response = gson.fromJson(jsonElement, CartResponse.class);
        response.transformAmountsToFlatPojo();
        return response;
      }
      // Example: for DELETE the payload is read from data.removeItemFromCart; if that key is
      // absent or JSON null, the error path runs.
      JsonElement dataElement = dataBlock.get(requestType.getValue());

      if (dataElement != null && !dataElement.isJsonNull()) {
        response = gson.fromJson(dataElement, CartResponse.class);

        if (response != null) {
          response.transformAmountsToFlatPojo();
          return response;
        }
      }
    }
    // The error body is parsed from the full reply string, not from data.
    response.setErrorResponse(gson.fromJson(jsonString, CartErrorResponse.class));
    return response;
  }

  @Override public void onPostExecute() {
  }

  public enum RequestType {
    GET("getCart"),
    ADD("addItemToCart"),
    DELETE("removeItemFromCart"),
    APPLYCOUPON("applyGiftCard"),
    REMOVECOUPON("removeGiftCard"),
    EMPTYCART("emptyCart"),
    MERGE("mergeCart"),
    UPDATE("updateCartItemQty");

    private String value;

    RequestType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * The two coupon operations share the query name cart; every other type uses its own value, so
     * GET gives getCart.
     */
    public static String getQueryName(RequestType requestType) {
      switch (requestType) {
        case APPLYCOUPON:
        case REMOVECOUPON:
          return "cart";
        default:
          return requestType.value;
      }
    }
  }
}
