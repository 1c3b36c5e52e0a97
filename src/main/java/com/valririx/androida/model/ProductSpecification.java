/*
 * Gson wrapper for a product's specification groups under the key productSpecs.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSpecification {

    @SerializedName("productSpecs")
    public List<ProductSpecifactionItems> productSpecs;

}
