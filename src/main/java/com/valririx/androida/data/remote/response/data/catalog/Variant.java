/*
 * Holds a Gson-parsed variant group made of a product list and an attribute list. Both start
 * empty, so a missing JSON key leaves an empty list.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Variant implements Serializable {

    @SerializedName("products")
    private List<VariantProduct> products = new ArrayList<>();

    @SerializedName("attributes")
    private List<VariantAttribute> attributes = new ArrayList<>();

    public Variant() {
    }

    public List<VariantProduct> getProducts() {
        // An explicit JSON null leaves the field null. The fresh empty list returned in that case
        // is not stored, so anything added to it is lost.
        return products == null ? new ArrayList<>() : products;
    }

    public List<VariantAttribute> getAttributes() {
        return attributes == null ? new ArrayList<>() : attributes;
    }

}
