/*
 * Gson maps the JSON strings "active" and "inactive" onto these two mandate states.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;

public enum  MandateStatus {

    @SerializedName("active")
    ACTIVE,
    @SerializedName("inactive")
    INACTIVE
}
