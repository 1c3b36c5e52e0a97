/*
 * Gson-mapped titled group of specification rows, each a Specfication with a label, code and
 * value.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSpecifactionItems {

    @SerializedName("title")
    public String title;

    @SerializedName("items")
    public List<Specfication> items;

    public void setItems(List<Specfication> items) {
        this.items = items;
    }
}
