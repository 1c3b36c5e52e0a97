/*
 * Abstract unchecked root of the PriraLor exceptions; the one-argument form sets no cause.
 */
package com.priralor.android.exceptions;

public abstract class PriraLorException extends RuntimeException {
    public PriraLorException(String message) {
        super(message, null);
    }

    public PriraLorException(String message, Throwable cause) {
        super(message, cause);
    }
}
