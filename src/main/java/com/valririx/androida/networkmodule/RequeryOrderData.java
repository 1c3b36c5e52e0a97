/*
 * Details of a requeried order, mapped from the nested data object of RequeryOrderResponse. Each
 * field is a string that stays null when its key is missing, which the response's has methods
 * check for cart and increment ids.
 */
package com.valririx.androida.networkmodule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequeryOrderData implements Serializable {

    @SerializedName("order_id")
    private String order_id;
    @SerializedName("cart_id")
    private String cart_id;
    @SerializedName("increment_id")
    private String increment_id;
    @SerializedName("payment_reference")
    private String payment_reference;

    public String getCartId(){
        return cart_id;
    }

    public String getIncrementId(){
        return increment_id;
    }

    public String getOrderId(){
        return order_id;
    }

    public String getPaymentReference(){
        return payment_reference;
    }

}
