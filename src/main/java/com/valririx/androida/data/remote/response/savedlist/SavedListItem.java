/*
 * Holds one saved list entry: the product details Gson parses into the public product field, plus
 * a creation time and sku kept private.
 */
package com.valririx.androida.data.remote.response.savedlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;

import java.io.Serializable;

public class SavedListItem implements Serializable {

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("product")
    public ProductDetail product;

    @SerializedName("sku")
    private String sku;
}
