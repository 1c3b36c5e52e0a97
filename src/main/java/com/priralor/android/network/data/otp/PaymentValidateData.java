/*
 * Gson-mapped payment validation result holding only the transaction reference string.
 */
package com.priralor.android.network.data.otp;

import com.google.gson.annotations.SerializedName;

public class PaymentValidateData {
    @SerializedName("transaction_reference")
    private String transactionReference;

    public String getTransactionReference() {
        return transactionReference;
    }

}
