package com.valririx.comms;

/**
 * A response that reports a failure: an error code and a message, with the cause when the
 * failure was raised on this side of the call.
 */
public class ErrorResponse extends WebServiceResponse {

    protected String code;
    protected transient Throwable cause;

    public ErrorResponse(Throwable cause) {
        this.cause = cause;
    }

    public String getCode() {
        return code;
    }
}
