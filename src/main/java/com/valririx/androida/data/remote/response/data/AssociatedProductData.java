/*
 * Gson-mapped, Serializable record for one product variant, holding its colour and size, stock
 * quantity and stock status, and its prices both as integers and as text already formatted as
 * HTML.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssociatedProductData implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("color")
    public String color;

    @SerializedName("size")
    public String size;

    @SerializedName("qty")
    public int qty;

    @SerializedName("price_html")
    public String price_html;

    /**
     * Primitive ints, so a price missing from the JSON reads as 0 rather than null.
     */
    @SerializedName("final_price")
    public int final_price;

    @SerializedName("price")
    public int price;

    @SerializedName("special_price")
    public int special_price;

    @SerializedName("stock_status")
    public int stock_status;

    @SerializedName("parent_attribute_code")
    public String parent_attribute_code;
}
