/*
 * Gson-mapped page of seller products; the products may arrive under products or under Detail,
 * along with counts, an error code and a message.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SellerProductListing implements Serializable {

    @SerializedName("products")
    public List<ProductDetails> products;

    @SerializedName("product_count")
    public int product_count;

    /**
     * Error indicator as an int, with the matching text in errorMsg.
     */
    @SerializedName("error")
    public int error;

    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("page_count")
    public int page_count;

    @SerializedName("Detail")
    public List<ProductDetails> Detail;

}
