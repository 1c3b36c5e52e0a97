/*
 * Gson holder for one specification entry, with code, label and value as public fields that are
 * null when absent.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class Specfication {
    @SerializedName("code")
    public String code;
    @SerializedName("label")
    public String label;
    @SerializedName("value")
    public String value;

}
