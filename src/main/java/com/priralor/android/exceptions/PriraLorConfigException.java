/*
 * Unchecked PriraLor exception for configuration errors, forwarding the message and optional cause
 * to the base.
 */
package com.priralor.android.exceptions;

public class PriraLorConfigException extends PriraLorException {
    public PriraLorConfigException(String message) {
        super(message);
    }

    public PriraLorConfigException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
