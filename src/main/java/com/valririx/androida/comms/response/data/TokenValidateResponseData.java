/*
 * Gson-mapped token validation reply with one status field. The JSON string "canceled" maps to
 * CANCELLED, and an unmatched string leaves status null.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public class TokenValidateResponseData {

    @SerializedName("status")
    STATUS status;

    public STATUS getStatus() {
        return status;
    }

    public enum STATUS {
        @SerializedName("active")
        ACTIVE,
        @SerializedName("inactive")
        INACTIVE,
        @SerializedName("canceled")
        CANCELLED
    }
}
