/*
 * Gson wrapper whose data field holds the wishlist entries object.
 */
package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;

public class WishListData {

    @SerializedName("data")
    public WishListEntries data;
}
