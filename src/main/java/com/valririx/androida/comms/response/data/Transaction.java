/*
 * Gson-mapped transaction with public fields and getters. amount, type and date are passed through
 * as strings, and getTimestampMillis scales the timestamp by 1000.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public class Transaction {
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("amount")
    public String amount;
    @SerializedName("type")
    public String type;
    @SerializedName("date")
    public String date;
    @SerializedName("timestamp")
    public long timestamp;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    /**
     * The multiplication is done in long, so large values do not overflow an int. For example, 90
     * becomes 90000.
     */
    public long getTimestampMillis() {
        return this.timestamp * 1000;
    }

    /**
     * getValue returns the same string that Gson reads for each constant; the type field above is
     * a plain String, not this enum.
     */
    public enum TransactionType {
        @SerializedName("incoming")
        INCOMING("incoming"),
        @SerializedName("outgoing")
        OUTGOING("outgoing");

        private final String value;

        TransactionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }


    }

}
