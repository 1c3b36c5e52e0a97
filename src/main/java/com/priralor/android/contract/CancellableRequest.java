/*
 * Request contract: cancellation, a tag and a read timeout in seconds.
 */
package com.priralor.android.contract;

public interface CancellableRequest {
    void cancel();

    String getRequestTag();

    long getRequestTimeoutInSeconds();
}
