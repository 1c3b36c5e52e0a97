/*
 * Gson-mapped wrapper around one product image path, serializable along with ProductDetails.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductImage implements Serializable {
    @SerializedName("image")
    public String image;

}
