package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One value of a variant attribute (a size, a colour), or the value a variant product has.
 */
public class VariantOption implements Serializable {

    /**
     * Held as text, so a numeric id in the JSON is kept as a string.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("value")
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
