/*
 * One variant attribute read from JSON: a numeric id, a code, a label and its option list. It has
 * no setters, so its values are read-only from outside.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VariantAttribute implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("code")
    private String code;

    @SerializedName("label")
    private String label;

    @SerializedName("options")
    private List<VariantOption> options = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public List<VariantOption> getOptions() {
        // Returns a new, unstored empty list when the JSON carried null for options, so callers
        // never see null.
        return options == null ? new ArrayList<>() : options;
    }

}
