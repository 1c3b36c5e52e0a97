/*
 * The reply to saving an address on a cart, which adds a message type and a message meant for the
 * user.
 */
package com.valririx.androida.data.remote.response.checkout;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.apigateway.BasicOkResponse;

/**
 *
 * Used to save address to cart
 *
 */

public class SetAddressForCartResponse extends BasicOkResponse {

    @SerializedName("message_type")
    private String messageType;

    @SerializedName("user_message")
    private String userMessage;

    /**
     * Returns the first non-empty of user_message and the inherited message, and otherwise falls
     * back to the errors rendered as text by getErrorsAsText.
     */
    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(userMessage)) {
            return userMessage;
        } else if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return getErrorsAsText();
    }

}
