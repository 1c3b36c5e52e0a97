/*
 * Builds the error response with code -3. The two-argument constructor supplies a default debug
 * message that points at the gson mapping, and outside debug mode either constructor uses the
 * generic retry text.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class ParsingError extends ErrorResponse {

    private String payload;

    public ParsingError(Throwable cause, boolean debugMode) {
        this(cause, "Parsing error. Check your gson mapping.", debugMode);
    }

    public ParsingError(Throwable cause, String message, boolean debugMode) {
        super(cause);
        this.code = "-3";
        this.message = !debugMode ? "It appears there was a network error. Please Try Again!" : message;
    }

    @Override
    public String getPayload() {
        return payload;
    }
}
