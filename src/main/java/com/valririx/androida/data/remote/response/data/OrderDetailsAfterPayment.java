/*
 * Gson-mapped order summary after payment: the payment reference and statuses, the customer
 * balance, telephone, creation time and base grand total as strings, the BillingAddress, the list
 * of PlacedItems, and shop and area values.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsAfterPayment {

    @SerializedName("payment_reference")
    public String payment_reference;

    @SerializedName("status")
    public String status;

    @SerializedName("order_final_status")
    public String order_final_status;

    @SerializedName("customer_balance_amount")
    public String customer_balance_amount;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("created_at")
    public String created_at;

    @SerializedName("base_grand_total")
    public String base_grand_total;

    @SerializedName("billing_address")
    public BillingAddress billing_address;

    /**
     * Stays null if the JSON has no items array, because Gson does not put an empty list in its
     * place.
     */
    @SerializedName("items")
    public List<PlacedItems> items;

    @SerializedName("mirakl_shop_id")
    public String mirakl_shop_id;

    @SerializedName("area")
    public String area;

}
