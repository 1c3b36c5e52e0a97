/*
 * Gson-mapped discount holding old and new price strings; it is Serializable, so standard Java
 * serialization can write it.
 */
package com.priralor.android.network.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscountData implements Serializable {
    @SerializedName("old_price")
    private String oldPrice;
    @SerializedName("new_price")
    private String newPrice;

    public String getOldPrice() {
        return oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    /**
     * True only when both prices are null or empty; oldPrice "100" with newPrice null gives false.
     */
    public boolean isNullOrEmpty() {
        return (newPrice == null || newPrice.length() <= 0) && (oldPrice == null || oldPrice.length() <= 0);
    }

}
