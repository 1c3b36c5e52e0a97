/*
 * Payment data for an order with merchant id, hash and amount, all kept as the strings Gson reads.
 * The fields are public and are also exposed through getters.
 */
package com.valririx.androida.networkmodule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KpayOrderData implements Serializable {

    @SerializedName("merchant_id")
    public String merchant_id;
    @SerializedName("hash")
    public String hash;
    @SerializedName("amount")
    public String amount;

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
