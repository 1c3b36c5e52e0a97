/*
 * Carries the list of reasons a customer may pick when cancelling an order.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.cancelorder.CancelReason;

import java.util.List;

public class CancelOrderReasonResponse extends ApiGatewayResponse {

    @SerializedName("cancelOrderReasonsList")
    public List<CancelReason> cancelOrderReasons;

    @Override
    public boolean isEmpty() {
        // A missing list and an empty list are treated the same, so a response without the key
        // counts as empty.
        return cancelOrderReasons == null || cancelOrderReasons.isEmpty();
    }
}
