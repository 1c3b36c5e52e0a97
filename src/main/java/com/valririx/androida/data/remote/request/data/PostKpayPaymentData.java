/*
 * Carries the outcome of a Kpay payment as Gson post params for the pay-order call. Setters fill
 * it from the payment result, and setStatus narrows any status to success or fail.
 */
package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * This class handles the the conversion of the post params for pay order request to API
 *

 */
public class PostKpayPaymentData {


    /**
     * These constants are public so callers can compare against them; the success value stays
     * private and is reached only through setStatus.
     */
    public static final String ERROR_STATUS = "fail";
    public static final String CANCEL_PAYMENT_DESC = "User cancelled the order";
    private static final String SUCCESS_STATUS = "success";
    /**
     * Fields start as empty strings, so with default Gson settings each key is still sent when no
     * setter ran.
     */
    @SerializedName("status")
    String status = "";

    @SerializedName("transaction_id")
    String transaction_id = "";

    @SerializedName("payment_reference")
    String payment_reference = "";

    @SerializedName("response_code")
    String response_code = "";

    @SerializedName("response_desc")
    String response_desc = "";

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Matches case-insensitively: "SUCCESS" becomes "success", while "pending" or "" becomes
     * "fail". A null argument throws NullPointerException.
     */
    public void setStatus(String status) {
        if (status.equalsIgnoreCase(SUCCESS_STATUS)) {
            this.status = SUCCESS_STATUS;
        } else {
            this.status = ERROR_STATUS;
        }
    }




    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setPayment_reference(String payment_reference) {
        this.payment_reference = payment_reference;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public void setResponse_desc(String response_desc) {
        this.response_desc = response_desc;
    }

    public String getResponse_desc() {
        return response_desc;
    }
}
