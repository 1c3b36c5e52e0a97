/*
 * Reports the payment status of a re-queried order, with its details read from the JSON "data"
 * key.
 */
package com.valririx.androida.data.remote.response.checkout;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.RequeryOrderData;

/**
 *
 * Payment status of a re-queried order
 *
 */

public class RequeryOrderResponse extends ApiGatewayResponse {

    @SerializedName("data")
    private RequeryOrderData requeryOrderData;

    @Override
    public String getMessage() {
        return message;
    }

    public RequeryOrderData getData() {
        return requeryOrderData;
    }

    /**
     * Case-sensitive: only the exact status "success" counts, so "SUCCESS" or a null status means
     * not paid.
     */
    public boolean isPaymentSuccess(){
        return "success".equals(status);
    }

    public boolean hasData(){
        return requeryOrderData != null;
    }

    /**
     * Both id checks test hasData first, so they return false instead of failing when data is
     * missing.
     */
    public boolean hasCartId(){
        return hasData() && !TextUtils.isEmpty(getData().getCartId());
    }

    public boolean hasIncrementId(){
        return hasData() && !TextUtils.isEmpty(getData().getIncrementId());
    }


    /**
     * Never reports empty, so every reply is handled as carrying a status.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
