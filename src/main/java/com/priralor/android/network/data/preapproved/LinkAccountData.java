/*
 * Gson-mapped link-account response with a request id and seller details, both public fields.
 */
package com.priralor.android.network.data.preapproved;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.network.data.SellerDetails;

public class LinkAccountData {
    @SerializedName("request_id")
    public String request_id;

    @SerializedName("seller_details")
    public SellerDetails sellerDetails;

}
