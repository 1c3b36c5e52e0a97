/*
 * Exposes the list Gson parses from the JSON key low_quality_reasons, even though the field and
 * getter are named data.
 */
package com.valririx.androida.data.remote.response.sellerratings;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.LowRatingReasonsData;

import java.util.List;

public class LowRatingReasonsResponse extends ApiGatewayResponse {

    @SerializedName("low_quality_reasons")
    List<LowRatingReasonsData> data;

    public List<LowRatingReasonsData> getData() {
        return data;
    }

    /**
     * Empty when that list is missing or has no entries.
     */
    @Override
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }
}
