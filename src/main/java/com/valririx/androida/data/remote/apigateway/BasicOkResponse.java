package com.valririx.androida.data.remote.apigateway;

import com.google.gson.annotations.SerializedName;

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
