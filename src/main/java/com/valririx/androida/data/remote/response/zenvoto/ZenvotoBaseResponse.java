package com.valririx.androida.data.remote.response.zenvoto;

import com.valririx.androida.networkmodule.ApiGatewayResponse;

/**
 * The answer of the mobile engagement back end to a login, logout or message-open event; the app
 * reads nothing from it.
 */
public class ZenvotoBaseResponse extends ApiGatewayResponse {

    @Override
    public boolean isEmpty() {
        // Never empty, so any parsed answer counts as a result.
        return false;
    }
}
