package com.valririx.comms;

/**
 * A customisable error response, created without an initial value.
 */
public class WebServiceErrorResponse extends ErrorResponse {
    public WebServiceErrorResponse() {
        // ErrorResponse gets null here, so fill in values after construction.
        super(null);
    }
}
