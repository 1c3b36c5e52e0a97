/*
 * Builds the error response with code -7, showing the caller's message only in debug mode and
 * generic retry text otherwise.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class JsonIOExceptionError extends ErrorResponse {

    public JsonIOExceptionError(Throwable cause, String message, boolean debugMode) {
        super(cause);
        this.message = !debugMode ? "It appears there was a network error. Please Try Again!" : message;
        this.code = "-7";
    }
}
