/*
 * Builds the Gson body for creating a digital order, such as a mobile recharge, from a map of form
 * values plus two fixed values.
 */
package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * This class handles the converstion of the post params for creating Kpay oder forthe API
 *
 */
public class PostCreateDigitalOrderData {

    @SerializedName("product_sku")
    String product_sku;

    @SerializedName("customer_id")
    String customer_id;

    @SerializedName("telco_id")
    String telco_id;

    @SerializedName("amount")
    String amount;

    @SerializedName("phone_number")
    String phone_number;

    @SerializedName("source")
    String source;

    @SerializedName("payment_method")
    String payment_method;


    /**
     * Constructor
     */
    public PostCreateDigitalOrderData(Map<String, String> mobileRechargeData) {
        // Keys are read one at a time; a key absent from the map leaves its field null, and a null
        // map throws NullPointerException.
        this.product_sku = mobileRechargeData.get("product_sku");
        this.customer_id = mobileRechargeData.get("customer_id");
        this.telco_id = mobileRechargeData.get("telco_id");
        this.amount = mobileRechargeData.get("amount");
        this.phone_number = mobileRechargeData.get("phone_number");
        // source and payment_method are fixed here and ignore any entries with the same names in
        // the map.
        this.source = "mobile_android";
        this.payment_method = "priralor";
    }


}
