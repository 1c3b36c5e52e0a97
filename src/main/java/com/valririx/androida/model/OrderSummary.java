/*
 * Gson-mapped holder for one order's shipping address, shipping method, item price, shipping
 * amount and discount text; every field is public and Gson fills it from the JSON key named in its
 * annotation.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class OrderSummary {
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    /**
     * Typed as Long, unlike the text fields around it, so Gson fills it from a JSON number and
     * leaves it null when the key is absent.
     */
    @SerializedName("company")
    public Long company;
    @SerializedName("street")
    public String street;
    @SerializedName("region")
    public String region;
    @SerializedName("city")
    public String city;
    @SerializedName("address_id")
    public String address_id;
    @SerializedName("landmark")
    public String landmark;
    @SerializedName("shipping_description")
    public String shipping_description;
    @SerializedName("shipping_method")
    public String shipping_method;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("base_shipping_amount")
    public String base_shipping_amount;
    @SerializedName("discount_description")
    public String discount_description;
    @SerializedName("udropship_shipping_details")
    public String udropship_shipping_details;
}
