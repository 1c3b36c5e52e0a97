/*
 * Gson-mapped promotional banner carrying display text and a color string, read-only after
 * deserialization.
 */
package com.priralor.android.network.data;

import com.google.gson.annotations.SerializedName;

public class PromoBanner {
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private String color;

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

}
