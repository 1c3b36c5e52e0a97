/*
 * Unchecked PriraLor exception for use before the SDK is set up, forwarding the message and
 * optional cause.
 */
package com.priralor.android.exceptions;

public class PriraLorSdkNotInitializedException extends PriraLorException {
    public PriraLorSdkNotInitializedException(String message) {
        super(message);
    }

    public PriraLorSdkNotInitializedException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
