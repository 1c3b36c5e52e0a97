/*
 * Gson reads a variant's quantity, its stock flags and its option list. The option getter never
 * returns null.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One variant of a configurable product, with the attribute options that pick it and its stock.
 */
public class VariantProduct implements Serializable {

    @SerializedName("qty")
    private int quantity;

    @SerializedName("in_stock")
    private boolean inStock;

    @SerializedName("backorders")
    private boolean backOrders;

    /**
     * Starts as an empty list, so a missing options key leaves it empty, but a JSON null sets it
     * to null.
     */
    @SerializedName("options")
    private List<VariantOption> options = new ArrayList<>();

    /**
     * A null list gives back a new empty list that is not stored, so anything added to it is lost.
     */
    public List<VariantOption> getOptions() {
        return options == null ? new ArrayList<VariantOption>() : options;
    }

    public boolean inStock() {
        return inStock;
    }

    public boolean isBackOrders() {
        return backOrders;
    }

    public int getQuantity() {
        return quantity;
    }
}
