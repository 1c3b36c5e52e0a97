// Stands in for com.zenvoto.predict.ErrorHandler (the Predict recommendation SDK, not served by
// Maven Central): told when a transaction could not be sent.
package com.zenvoto.predict;

public interface ErrorHandler {

    void onError(Error error);
}
