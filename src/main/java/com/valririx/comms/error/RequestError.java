/*
 * Builds the error response with code -6: debug mode reports a null request body, otherwise
 * generic retry text is used.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class RequestError extends ErrorResponse {
    public RequestError(Throwable cause, boolean debugMode) {
        super(cause);
        this.code = "-6";
        message = debugMode ? "Body is null. Check your request" : "It appears there was a network error. Please Try Again!";
    }
}
