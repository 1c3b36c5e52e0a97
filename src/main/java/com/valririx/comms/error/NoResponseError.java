/*
 * Builds the error response with code -1: debug mode names the missing web-service response,
 * otherwise generic retry text is shown.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class NoResponseError extends ErrorResponse {

    public NoResponseError(Throwable cause, boolean debugMode) {
        super(cause);
        this.code = "-1";
        message = debugMode ? "No response from web service." : "It appears there was a network error. Please Try Again!";
    }
}
