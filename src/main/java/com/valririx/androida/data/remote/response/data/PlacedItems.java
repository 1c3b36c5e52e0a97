/*
 * One ordered line item as Gson maps it, with the quantity and the price kept as strings.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class PlacedItems {

    @SerializedName("order_id")
    public String order_id;

    /**
     * The Java name leaves out the underscore of the JSON key product_id.
     */
    @SerializedName("product_id")
    public String productid;

    @SerializedName("qty_ordered")
    public String qty_ordered;

    @SerializedName("price")
    public String price;

    @SerializedName("name")
    public String name;
}
