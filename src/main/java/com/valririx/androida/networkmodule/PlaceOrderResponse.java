/*
 * Result of placing an order as mapped from data.placeOrder: a total, several ids and optional
 * payment data blocks. The order, oid and qid getters turn null into an empty string.
 */
package com.valririx.androida.networkmodule;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderResponse extends ApiGatewayResponse {

    @SerializedName("grand_total")
    private String grandTotal;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("oid")
    private String oid;
    @SerializedName("qid")
    private String qid;
    /**
     * Both payment blocks share the KpayOrderData shape; each is null when its key is absent,
     * which the has methods test.
     */
    @SerializedName("kpaygateway")
    private KpayOrderData kpayGatewayOrderData;
    @SerializedName("priralor")
    private KpayOrderData priralorOrderData;

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getOrderId() {
        return TextUtils.isEmpty(orderId) ? "" : orderId;
    }

    public String getOid() {
        return TextUtils.isEmpty(oid) ? "" : oid;
    }


    public String getQid() {
        return TextUtils.isEmpty(qid) ? "" : qid;
    }

    public boolean hasOrderId() {
        return !TextUtils.isEmpty(orderId);
    }


    /**
     * Ties emptiness to orderId alone, so a reply carrying oid or qid but no order_id still counts
     * as empty.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(orderId);
    }

    public KpayOrderData getKpayGatewayOrderData() {
        return kpayGatewayOrderData;
    }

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
