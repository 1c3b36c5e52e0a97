/*
 * Gson reads a product's stock flags and counts from snake_case JSON keys. Each field has a
 * setter, so code can change the values after parsing.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product's stock: how many are left and sold, and how many one order may hold.
 */
public class Stock implements Serializable {

    /**
     * In stock and backorders are two separate flags read from two keys, and one does not set the
     * other.
     */
    @SerializedName("in_stock")
    private boolean inStock;

    @SerializedName("backorders")
    private boolean backOrders;

    /**
     * The counts are ints, and when a key is missing from the JSON the count stays at zero.
     */
    @SerializedName("quantity")
    private int quantity;

    @SerializedName("quantity_sold")
    private int quantitySold;

    /**
     * The per-order limits come from min_sale_qty and max_sale_qty, and either one stays at zero
     * when its key is absent.
     */
    @SerializedName("min_sale_qty")
    private int minSaleQuantity;

    @SerializedName("max_sale_qty")
    private int maxSaleQuantity;

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public boolean isBackOrders() {
        return backOrders;
    }

    public void setBackOrders(boolean backOrders) {
        this.backOrders = backOrders;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(int quantitySold) {
        this.quantitySold = quantitySold;
    }

    public int getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public void setMinSaleQuantity(int minSaleQuantity) {
        this.minSaleQuantity = minSaleQuantity;
    }

    public void setMaxSaleQuantity(int maxSaleQuantity) {
        this.maxSaleQuantity = maxSaleQuantity;
    }
}
