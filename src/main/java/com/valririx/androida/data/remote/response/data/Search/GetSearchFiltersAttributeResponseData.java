/*
 * Gson holder for one filter attribute, exposing its code and label read-only; either is null when
 * its key is absent.
 */
package com.valririx.androida.data.remote.response.data.Search;

import com.google.gson.annotations.SerializedName;

public class GetSearchFiltersAttributeResponseData {

    @SerializedName("code")
    String code;

    @SerializedName("label")
    String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
