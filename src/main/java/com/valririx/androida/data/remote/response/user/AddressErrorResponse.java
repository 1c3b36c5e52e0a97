package com.valririx.androida.data.remote.response.user;

import android.text.TextUtils;

import com.valririx.androida.networkmodule.ApiGatewayErrorResponse;
import com.valririx.androida.data.remote.response.data.RequestError;

import java.util.List;

/**
 * Error model for unsuccessful address request.
 */
public class AddressErrorResponse extends ApiGatewayErrorResponse {

    /**
     * Compared case-insensitively; UNKNOWN_SERVICE_ERROR is treated the same as this code.
     */
    private static final String NO_VALID_ADDRESS_ERROR = "NO_VALID_ADDRESS_ERROR";

    /**
     * @return true if no valid address was found or the service reported an unknown error.
     */
    public boolean hasNoValidAddress() {
        // A null error list means no matching code, so the result is false.
        List<RequestError> errors = getErrors();
        if(errors != null) {
            for(RequestError error : errors) {
                String errorCode = error.getCode();
                // Null or empty codes are skipped rather than compared.
                if(!TextUtils.isEmpty(errorCode) && (errorCode.equalsIgnoreCase(NO_VALID_ADDRESS_ERROR) || errorCode.equalsIgnoreCase("UNKNOWN_SERVICE_ERROR"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
