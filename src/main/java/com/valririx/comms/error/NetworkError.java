/*
 * Builds the error response with code -2 and a fixed no-connection message that no debug flag
 * changes.
 */
package com.valririx.comms.error;

import com.valririx.comms.ErrorResponse;

public class NetworkError extends ErrorResponse {

    public NetworkError(Throwable cause) {
        super(cause);
        this.code = "-2";
        message = "No network connection.";
    }
}
