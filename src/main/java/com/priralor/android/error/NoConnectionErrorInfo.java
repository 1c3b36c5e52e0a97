/*
 * Fixed error reported when no network is available; it has no code, only a message.
 */
package com.priralor.android.error;

import com.priralor.android.contract.ErrorInfo;

public class NoConnectionErrorInfo implements ErrorInfo {

    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public String getErrorMessage() {
        return "No internet connectivity";
    }
}
