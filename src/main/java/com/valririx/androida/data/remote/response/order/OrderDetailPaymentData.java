/*
 * Holds the payment part of order details and extracts a transaction id from it.
 */
package com.valririx.androida.data.remote.response.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.AdditionalData;

public class OrderDetailPaymentData {
    public OrderDetailPaymentData() {
    }

    @SerializedName("additional_data")
    public AdditionalData additional_data;

    public String getTransactionId() {
        // Falls back to "" when the additional data is missing or its id is null or empty, so the
        // result is never null.
        if (additional_data != null && !TextUtils.isEmpty(additional_data.transaction_id)) {
            return additional_data.transaction_id;
        }
        return "";
    }
}
