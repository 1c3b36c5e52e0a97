package com.valririx.androida.data.remote.response.recommendations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a set of recommendations is shown, with the title it is shown under.
 */
public class Placement implements Serializable {

    /**
     * Null when the response omits it; nothing here supplies a fallback title.
     */
    @SerializedName("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
