/*
 * Cancel reason with label and status from JSON; selected starts false and is matched by its field
 * name.
 */
package com.valririx.androida.data.remote.response.data.cancelorder;

import com.google.gson.annotations.SerializedName;

public class CancelReason {

    @SerializedName("label")
    public String label;
    @SerializedName("status")
    public String status;
    public boolean selected = false;
}
