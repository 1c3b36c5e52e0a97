/*
 * Error that carries only a message. The code field is never assigned in this class, so
 * getErrorCode returns null.
 */
package com.priralor.android.error;

import com.priralor.android.contract.ErrorInfo;

public class MessageErrorInfo implements ErrorInfo {

    private String errorCode;
    private String errorMessage;

    public MessageErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
