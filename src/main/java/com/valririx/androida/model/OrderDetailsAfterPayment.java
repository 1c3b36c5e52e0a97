/*
 * Gson model of an order summary after payment: totals, balance, payment reference, creation time,
 * phone, area and statuses arrive as strings, the billing address as a nested BillingAddress, and
 * the ordered items as a list of PlacedItems; fields absent from the JSON stay null.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsAfterPayment {
    @SerializedName("base_grand_total")
    public String base_grand_total;
    @SerializedName("payment_reference")
    public String payment_reference;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("area")
    public String area;
    @SerializedName("order_final_status")
    public String order_final_status;
    @SerializedName("mirakl_shop_id")
    public String mirakl_shop_id;
    @SerializedName("billing_address")
    public BillingAddress billing_address;
    @SerializedName("items")
    public List<PlacedItems> items;
    @SerializedName("customer_balance_amount")
    public String customer_balance_amount ;
    @SerializedName("status")
    public String status;
}
