package com.valririx.androida.data.remote.response.error;

import com.valririx.androida.networkmodule.ApiGatewayErrorResponse;

/**
 * Empty response, which is used to signal that there was a network error when the request was raised
 */
public class TimeoutErrorResponse extends ApiGatewayErrorResponse{

    private static final String NETWORK_REQUEST_TIMED_OUT_PLEASE_TRY_AGAIN = "An Error occured with the network connnection";

    /**
     * Both text accessors return the same fixed message, whatever came back from the server.
     */
    @Override
    public String getErrorsAsText() {
        return NETWORK_REQUEST_TIMED_OUT_PLEASE_TRY_AGAIN;
    }

    @Override
    public String getMessage() {
        return NETWORK_REQUEST_TIMED_OUT_PLEASE_TRY_AGAIN;
    }


}
