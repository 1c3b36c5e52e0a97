/*
 * Gson maps the JSON strings "active" and "inactive" onto these two constants.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public enum MigsStatus {

    @SerializedName("active")
    ACTIVE,
    @SerializedName("inactive")
    INACTIVE
}
