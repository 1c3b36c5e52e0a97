/*
 * Gson maps "all_payments", "incoming" and "outgoing" onto these constants, and getValue gives 0,
 * 1 and 2 in declaration order.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public enum PaymentType {
    @SerializedName("all_payments")
    ALL_PAYMENTS(0),
    @SerializedName("incoming")
    INCOMING(1),
    @SerializedName("outgoing")
    OUTGOING(2);

    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
