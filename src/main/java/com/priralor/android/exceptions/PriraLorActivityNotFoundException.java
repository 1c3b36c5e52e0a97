/*
 * Unchecked PriraLor exception for an activity that cannot be found; it only forwards the message
 * and optional cause.
 */
package com.priralor.android.exceptions;

public class PriraLorActivityNotFoundException extends PriraLorException {
    public PriraLorActivityNotFoundException(String message) {
        super(message);
    }

    public PriraLorActivityNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
