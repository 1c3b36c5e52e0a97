/*
 * Wishlist id reply whose data field is one string, such as "84922,78522", returned exactly as
 * parsed with no splitting or trimming.
 */
package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.OldWebServiceResponse;

/**
 {
 "data": "84922,78522,81758,62352",
 "status": {
 "http_response_status_code": "200",
 "status": true,
 "http_response_reason": "OK"
 }
 }
 */


public class WishlistIdsResponse extends OldWebServiceResponse {

    @SerializedName("data")
    String data;

    public String getData() {
        return data;
    }

}
