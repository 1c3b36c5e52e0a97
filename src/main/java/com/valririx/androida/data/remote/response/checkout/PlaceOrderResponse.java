/*
 * Holds what the server returns after an order is placed: identifiers, the grand total as text,
 * and up to two optional payment data blocks read from "priralor" and "kpaygateway".
 */
package com.valririx.androida.data.remote.response.checkout;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.order.KpayOrderData;

/**
 *
 * Response returned after placing an order
 *
 */

public class PlaceOrderResponse extends ApiGatewayResponse{
    /**
     * The id getters turn null or empty values into "", so callers always get a non-null string.
     * getGrandTotal does not do this and may return null.
     */
    public String getOid() {
        return TextUtils.isEmpty(oid) ? "" : oid;
    }

    public String getQid() {
        return TextUtils.isEmpty(qid) ? "" : qid;
    }

    @SerializedName("oid")
    private String oid;

    @SerializedName("qid")
    private String qid;

    @SerializedName("grand_total")
    private String grandTotal;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("priralor")
    private KpayOrderData priralorOrderData;

    @SerializedName("kpaygateway")
    private KpayOrderData kpayGatewayOrderData;

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getOrderId() {
        return TextUtils.isEmpty(orderId) ? "" : orderId;
    }

    public boolean hasOrderId(){
        return !TextUtils.isEmpty(orderId) ;
    }

    /**
     * An order without an order_id is treated as empty; hasOrderId is the negation of the same
     * test.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(orderId) ;
    }

    public KpayOrderData getKpayGatewayOrderData() {
        return kpayGatewayOrderData;
    }

    /**
     * Each payment block is optional, so check its has* method before using what the getter
     * returns.
     */
    public boolean hasKpayGatewayOrderData() {
        return kpayGatewayOrderData != null;
    }

    public KpayOrderData getPriralorOrderData() {
        return priralorOrderData;
    }

    public boolean hasPriralorOrderData() {
        return priralorOrderData != null;
    }
}
