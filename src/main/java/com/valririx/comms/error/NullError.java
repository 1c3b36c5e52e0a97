/*
 * Builds the error response with code -8, which carries the caller's message in debug mode and
 * generic retry text otherwise.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class NullError extends ErrorResponse {
    public NullError(Throwable cause, String message, boolean debugMode) {
        super(cause);
        this.code = "-8";
        this.message = !debugMode ? "It appears there was a network error. Please Try Again!" : message;
    }
}
