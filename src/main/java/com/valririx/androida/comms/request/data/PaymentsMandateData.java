/*
 * Gson payload for a payment mandate, filled through setters. currency_code and channel have no
 * setters, so a built instance sends their field defaults.
 */
package com.valririx.androida.comms.request.data;

import com.google.gson.annotations.SerializedName;

public class PaymentsMandateData {

    @SerializedName("account_id")
    private String accountId;
    @SerializedName("merchant_id")
    private String merchantId;
    @SerializedName("amount")
    private float amount;
    @SerializedName("trans_type")
    private String transType;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("currency_code")
    private String currencyCode = "566";
    @SerializedName("channel")
    private String channel = "mobile";

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Stores the enum's code string rather than its name, so invoice is sent as "2"; a null
     * argument throws.
     */
    public void setTransType(TransactionType transType) {
        this.transType = transType.toString();
    }

    /**
     * toString returns the numeric code passed to each constant, so purchase gives "1".
     */
    public enum TransactionType {
        purchase("1"), invoice("2");

        String value;

        TransactionType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
