/*
 * Gson-mapped transaction record: the transaction amount and balance as floats, plus an update
 * time and extra text as strings, reached through plain getters and setters.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class TransactionData {

    /**
     * Gson fills these private fields by reflection; the setters let code build a record without
     * JSON.
     */
    @SerializedName("balance_amount")
    private float balance_amount;
    @SerializedName("transaction")
    private float transaction;
    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("updated_at")
    private String updated_at;
    @SerializedName("additional_info")
    private String additional_info;

    public float getBalance_amount() {
        return balance_amount;
    }

    public void setBalance_amount(float balance_amount) {
        this.balance_amount = balance_amount;
    }

    public float getTransaction() {
        return transaction;
    }

    public void setTransaction(float transaction) {
        this.transaction = transaction;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }
}
