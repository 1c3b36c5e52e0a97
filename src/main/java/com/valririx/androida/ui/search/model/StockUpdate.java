/*
 * Holds a product's stock state read by Gson: inStock is a boxed Boolean that stays null when
 * "in_stock" is absent, while quantitySold falls back to 0.
 */
package com.valririx.androida.ui.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockUpdate implements Serializable {

    @SerializedName("in_stock")
    @Expose
    private Boolean inStock;
    @SerializedName("quantity_sold")
    @Expose
    private int quantitySold;

    /**
     * Returns the boxed value, so unboxing it in a condition throws NullPointerException when the
     * key was missing.
     */
    public Boolean getInStock() {
        return inStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public int getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(int quantitySold) {
        this.quantitySold = quantitySold;
    }

}
