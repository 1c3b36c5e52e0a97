/*
 * Three string values for a payment request, read from JSON and exposed read-only.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KpayOrderData implements Serializable {
    @SerializedName("merchant_id")
    private String merchant_id;

    @SerializedName("hash")
    private String hash;

    /**
     * Kept as the raw string from JSON; nothing here parses or rounds it.
     */
    @SerializedName("amount")
    private String amount;

    public String getMerchantId() {
        return merchant_id;
    }

    public String getHash() {
        return hash;
    }

    public String getAmount() {
        return amount;
    }
}
