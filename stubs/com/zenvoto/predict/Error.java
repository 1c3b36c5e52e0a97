// Stands in for com.zenvoto.predict.Error (the Predict recommendation SDK, not served by Maven
// Central): why a transaction was refused.
package com.zenvoto.predict;

public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Predict error: " + message;
    }
}
