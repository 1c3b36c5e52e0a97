package com.valririx.androida.data.remote.response.valririx;

import com.valririx.comms.OldWebServiceResponse;

/**
 * The answer to liking or unliking a product: whether it worked, and the back end's message.
 */
public class GetToggleLikeItemResponse extends OldWebServiceResponse {

    /**
     * False unless the response sets it, so a missing field counts as failure.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
