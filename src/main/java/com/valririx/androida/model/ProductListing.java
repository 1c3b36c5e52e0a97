/*
 * Gson-mapped page of product results: the products under the JSON key Detail, plus the total
 * product and page counts.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductListing implements Serializable {
    @SerializedName("Detail")
    public List<ProductDetails> Detail;

    @SerializedName("product_count")
    public int product_count;

    @SerializedName("page_count")
    public int page_count;
}
