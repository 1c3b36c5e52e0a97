/*
 * One Serializable attribute option from JSON, with a label, an icon and an index, plus two flags
 * that default to false.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Options implements Serializable {

    @SerializedName("label")
    public String label;

    @SerializedName("image_icon")
    public String image_icon;

    @SerializedName("index")
    public String index;

    public boolean isSelected = false;
    public boolean isAvailable = false;
}
