/*
 * Callback receiving either a parsed success response or an error description.
 */
package com.priralor.android.contract;

public interface ResponseListener {
    void onSuccess(SuccessResponse successResponse);

    void onError(ErrorInfo errorInfo);
}
