/*
 * Gson-mapped result of a placed order that exposes the order id, the oid and qid values and the
 * grand total, all as strings, through read-only getters; a subclass extends it for virtual
 * orders.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class FinalOrderResponseData {

    @SerializedName("order_id")
    String order_id;

    @SerializedName("grand_total")
    String grand_total;

    @SerializedName("oid")
    String oid;

    @SerializedName("qid")
    String qid;

    public String getOrder_id() {
        return order_id;
    }

    public String getOid() {
        return oid;
    }

    public String getQid() {
        return qid;
    }

    public String getGrandTotal() {
        return grand_total;
    }
}
