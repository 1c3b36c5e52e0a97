/*
 * Order details stored as flat public fields: placed items, payment data, totals, billing address,
 * status and contact values, with every amount kept as a string. Any caller can write these fields
 * directly.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.BillingAddress;
import com.valririx.androida.data.remote.response.data.PlacedItems;
import com.valririx.comms.OldWebServiceResponse;

import java.util.List;

public class PostOrderDetailsResponse extends OldWebServiceResponse {

    @SerializedName("items")
    public List<PlacedItems> items;

    @SerializedName("payment")
    public OrderDetailPaymentData payment;

    @SerializedName("base_grand_total")
    public String base_grand_total;

    @SerializedName("created_at")
    public String created_at;

    @SerializedName("mirakl_shop_id")
    public String mirakl_shop_id;

    @SerializedName("billing_address")
    public BillingAddress billing_address;

    @SerializedName("payment_reference")
    public String payment_reference;

    @SerializedName("order_final_status")
    public String order_final_status;

    @SerializedName("customer_balance_amount")
    public String customer_balance_amount;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("area")
    public String area;

    @SerializedName("error")
    public String error;

    public boolean isError(){
        // Any non-null error counts, including an empty string. So "" still reports an error,
        // while a missing key does not.
        return error != null;
    }

}
