/*
 * Maps the boolean "ok" field of a gateway reply, and a false or missing "ok" makes the response
 * count as empty.
 */
package com.valririx.androida.data.remote.apigateway;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

public class BasicOkResponse extends ApiGatewayResponse {

    @SerializedName("ok")
    private boolean ok;

    public boolean isSuccess() {
        return ok;
    }

    @Override
    public boolean isEmpty() {
        return !ok;
    }

}
