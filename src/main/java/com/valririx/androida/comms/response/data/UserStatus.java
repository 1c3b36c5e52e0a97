/*
 * Gson maps the JSON strings "enabled", "disabled" and "pending" onto these user states.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public enum UserStatus {

    @SerializedName("enabled")
    ENABLED,
    @SerializedName("disabled")
    DISABLED,
    @SerializedName("pending")
    PENDING
}
