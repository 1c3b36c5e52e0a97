/*
 * Gson-mapped, Serializable description of one selectable product attribute, with its code, label,
 * id and list of Options.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Attributes implements Serializable {

    @SerializedName("attribute_code")
    public String attribute_code;

    @SerializedName("attribute_label")
    public String attribute_label;

    @SerializedName("attribute_id")
    public String attribute_id;

    @SerializedName("options")
    public List<Options> options;

    /**
     * Has no SerializedName, so Gson would match it only by its field name; it starts as false.
     */
    public boolean isDominating = false;
}
