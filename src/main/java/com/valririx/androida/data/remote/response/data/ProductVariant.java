/*
 * Serializable variant data for a product: the attributes and a two-level map of associated
 * products from JSON, plus a list of MyAssociatedProducts.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductVariant implements Serializable {

    @SerializedName("attributes")
    public List<Attributes> attributes;

    /**
     * Starts as an empty map, so it is not null when the JSON leaves out this key.
     */
    @SerializedName("associatedProducts")
    public Map<String , Map<String,AssociatedProductData> > associatedProducts = new HashMap<String , Map<String,AssociatedProductData>>();

    public List<MyAssociatedProducts> myassociatedProducts;
}
