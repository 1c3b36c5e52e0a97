/*
 * Error contract giving response listeners a code and a message.
 */
package com.priralor.android.contract;

public interface ErrorInfo {
    String getErrorCode();

    String getErrorMessage();

}
