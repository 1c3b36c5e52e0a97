/*
 * Builds the catch-all error with code -999: debug mode shows the detail after an "Unknown error"
 * prefix, otherwise the message is empty.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class GeneralError extends ErrorResponse {

    public GeneralError(Throwable cause, String message, boolean debugMode) {
        super(cause);
        this.message = debugMode ? "Unknown error: " + message : "";
        this.code = "-999";
    }
}
