/*
 * Error reply for a wishlist request, carrying the count and page data from its data block.
 */
package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.OldWebServiceResponse;

/**
 {
 "status": false,
 "data": {
 "count": "0",
 "num_pages": "0"
 }
 }
 */
public class WishlistErrorResponse extends OldWebServiceResponse {


    @SerializedName("data")
    WishlistResponseData data;

    public WishlistResponseData getData() {
        return data;
    }

    public boolean hasItems() {
        // False when data is missing or the count is "0"; getCount already maps a null or empty
        // count to "0".
        return data != null && !data.getCount().equalsIgnoreCase("0");
    }
}
