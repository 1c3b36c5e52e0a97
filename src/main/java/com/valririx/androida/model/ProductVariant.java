/*
 * Gson-mapped variant data for a product: the selectable attributes plus the stock maps that
 * ProductDetails.isSimpleInStock reads.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.VariantStock;

public class ProductVariant implements Serializable {

    @SerializedName("attributes")
    public List<Attributes> attributes;


    /**
     * Keyed first by parent id, then by child id; it starts as an empty HashMap, so lookups still
     * work when the JSON omits the key.
     */
    @SerializedName("associatedProducts")
    public Map<String, Map<String,VariantStock>> associatedProducts = new HashMap<>();

    public List<MyAssociatedProducts> myassociatedProducts;
}
