/*
 * Gson fills the id and name from the JSON keys of the same names. There are no setters, so
 * nothing changes them afterwards.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category that a product is listed in.
 */
public class ProductDetailCategory implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
