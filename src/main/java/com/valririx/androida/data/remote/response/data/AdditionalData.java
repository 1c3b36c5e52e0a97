/*
 * Holds a Gson-mapped block of payment result fields, all as strings: a transaction id, a response
 * code with its description, a payment reference and a status.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class AdditionalData {

    @SerializedName("transaction_id")
    public String transaction_id;

    @SerializedName("response_code")
    public String response_code;

    @SerializedName("response_desc")
    public String response_desc;

    @SerializedName("payment_reference")
    public String payment_reference;

    @SerializedName("status")
    public String status;

}
