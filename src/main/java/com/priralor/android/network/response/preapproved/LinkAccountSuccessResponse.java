/*
 * Gson mapping with public fields: "status" as a string and "data" as a LinkAccountData object,
 * read directly with no getters.
 */
package com.priralor.android.network.response.preapproved;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.network.data.preapproved.LinkAccountData;

public class LinkAccountSuccessResponse implements SuccessResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public LinkAccountData data;
}
