/*
 * Gson-mapped invoice record exposed through getters only; status is read from the strings "paid"
 * and "unpaid".
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public class Invoice {
    @SerializedName("invoice_id")
    String invoiceId;
    @SerializedName("reference")
    String reference;
    @SerializedName("status")
    InvoiceStatus status;
    @SerializedName("amount")
    float amount;
    @SerializedName("details")
    String details;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getReference() {
        return reference;
    }

    public InvoiceStatus getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }

    public String getDetails() {
        return details;
    }

    /**
     * getValue gives PAID 0 and UNPAID 1. The JSON strings come from the SerializedName
     * annotations, not from these numbers.
     */
    public enum InvoiceStatus {
        @SerializedName("paid")
        PAID(0),
        @SerializedName("unpaid")
        UNPAID(1);

        private final int value;

        InvoiceStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
