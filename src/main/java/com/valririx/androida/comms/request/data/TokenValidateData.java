/*
 * Gson payload for validating a token against a transaction type, account and request id, with an
 * optional password. Both constructors end in the five-argument form, which converts the enum to
 * its wire string and normalises the password.
 */
package com.valririx.androida.comms.request.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TokenValidateData {

    @SerializedName("transaction_type")
    String transactionType;  // one of [create_mandate,make_payment,cancel_mandate]
    @SerializedName("token")
    String token;
    @SerializedName("account_id")
    String accountId;
    @SerializedName("request_id")
    String requestId;
    @SerializedName("password")
    String password;

    /**
     * Passes a null password, which the full constructor turns into "". Gson skips null fields by
     * default, so the password key is still sent, with an empty string.
     */
    public TokenValidateData(TransactionType transactionType, String token, String requestId, String accountId) {
        this(transactionType, token, requestId, accountId, null);
    }

    public TokenValidateData(TransactionType transactionType, String token, String requestId, String accountId, String password) {
        // transactionType must be non-null; it is stored as its wire string, such as
        // "make_payment".
        this.transactionType = transactionType.toString();
        this.token = token;
        this.requestId = requestId;
        this.accountId = accountId;
        this.password = TextUtils.isEmpty(password) ? "" : password;
    }

    /**
     * Returns the wire string, for example "cancel_mandate", not the enum constant.
     */
    public String getTransactionType() {
        return transactionType;
    }

    public enum TransactionType {
        CREATE_MANDATE("create_mandate"), MAKE_PAYMENT("make_payment"),
        CANCEL_MANDATE("cancel_mandate");

        private String value;

        TransactionType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
