/*
 * Gson-mapped code and label pair for one reason offered with a low rating.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class LowRatingReasonsData {
    @SerializedName("code")
    public String code;

    @SerializedName("label")
    public String label;

}
