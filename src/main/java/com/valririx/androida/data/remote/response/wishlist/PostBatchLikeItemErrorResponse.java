/*
 * Error reply for a batch like request, exposing the rejected data block, a debug string and a
 * fixed user-facing message.
 */
package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.wishlist.BatchLikeItemRequestData;
import com.valririx.comms.OldWebServiceResponse;

/**
 {
 "status": false,
 "data": {
 "product_ids": [
 "M2720SA30RTL"
 ]
 },
 "http_response_status_code": "400",
 "http_response_reason": "BAD REQUEST",
 "message": "invalid product ids"
 }
 */
public class PostBatchLikeItemErrorResponse extends OldWebServiceResponse {


    @SerializedName("data")
    BatchLikeItemRequestData data;

    public BatchLikeItemRequestData getData() {
        return data;
    }

    public String getDebugMessage() {
        // Joins message, reason and status code with "; "; if any getter throws
        // NullPointerException, an empty string is returned.
        try {
            return getMessage() + "; " + getHttpResponseReason() + "; " + getHttpResponseStatusCode();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String getFriendlyMessage() {
        // Always the generic fault_message string, whatever the server reported.
        return App.getContext().getString(R.string.fault_message);
    }
}
