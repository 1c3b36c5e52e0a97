package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;

import java.util.HashMap;
import java.util.Map;

public class WishListEntries {

    /**
     * Parsed as an int here, while WishlistResponseData keeps the same field as a string.
     */
    @SerializedName("count")
    public int count;

    @SerializedName("num_pages")
    public int numPages = 0;

    //    POJO returned from GW has dynamic Keys[String ids], It makes sense to use a map instead of a List<>
    @SerializedName("successful_products")
    public Map<String, ProductDetail> successfulProducts = new HashMap<>();


}
