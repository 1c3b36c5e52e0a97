/*
 * Gateway error payload for cart calls that recognises two error codes. When either code is
 * present, callers treat the cart as no longer usable.
 */
package com.valririx.androida.data.remote.response.cart;

import android.text.TextUtils;

import com.valririx.androida.networkmodule.ApiGatewayErrorResponse;
import com.valririx.androida.data.remote.response.data.RequestError;

import java.util.List;

public class CartErrorResponse extends ApiGatewayErrorResponse {
    private final static String QUOTE_NOT_EXISTS_CODE = "CART_NOT_FOUND_ERROR";
    private final static String ORDER_ALREADY_PLACED_FOR_CART = "ORDER_ALREADY_PLACED";

    public CartErrorResponse() {

    }

    /**
     * Scans every error entry and returns true on the first code equal to either constant,
     * ignoring case. A null error list, an empty list or blank codes give false.
     */
    public boolean isQuoteNotExist() {
        List<RequestError> requestErrors = this.getErrors();

        if (requestErrors != null) {
            for (RequestError error : requestErrors) {
                String code = error.getCode();
                if (!TextUtils.isEmpty(code) && (code.equalsIgnoreCase(QUOTE_NOT_EXISTS_CODE)
                        || code.equalsIgnoreCase(ORDER_ALREADY_PLACED_FOR_CART))) {
                    return true;
                }
            }
        }
        return false;
    }
}
