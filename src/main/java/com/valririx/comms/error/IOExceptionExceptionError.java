/*
 * Builds the error response with code -4, which carries the caller's message in debug mode and
 * generic network-retry text otherwise.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class IOExceptionExceptionError extends ErrorResponse {

    public IOExceptionExceptionError(Throwable cause, String message, boolean debugMode) {
        super(cause);
        this.message = !debugMode ? "It appears there was a network error. Please Try Again!" : message;
        this.code = "-4";
    }
}
