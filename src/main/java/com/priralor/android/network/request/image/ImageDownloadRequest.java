/*
 * Holds the URL of an image to fetch and a cancellation flag that cancel() sets and isCancelled()
 * reads; the tag and the 120-second timeout are constants, so every instance reports the same
 * values.
 */
package com.priralor.android.network.request.image;

import com.priralor.android.contract.CancellableRequest;

public class ImageDownloadRequest implements CancellableRequest {

    private static final String TAG = "ImageDownloadRequest";

    private static final long REQUEST_TIMEOUT_SECONDS = 120;

    private String imageDownloadUrl;

    /**
     * Starts false, and nothing in this class clears it once cancel() has set it.
     */
    private boolean isCancelled;

    public ImageDownloadRequest(String imageHttpUrl) {
        this.imageDownloadUrl = imageHttpUrl;
    }

    //returns the request tag
    @Override
    public String getRequestTag() {
        return TAG;
    }

    @Override
    public void cancel() {
        isCancelled = true;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public String getImageHttpUrl() {
        return imageDownloadUrl;
    }

    @Override
    public long getRequestTimeoutInSeconds() {
        return REQUEST_TIMEOUT_SECONDS;
    }

    //get request type.
    public String getType() {
        return "GET";
    }
}
