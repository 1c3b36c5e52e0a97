/*
 * Gson model for one image entry, holding a single image path.
 */
package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;

public class Images {

    @SerializedName("image")
    public String image;

}
