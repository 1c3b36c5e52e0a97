/*
 * Posts a BatchLikeItemRequestData as a JSON body to /batch/like, passing true to the base class
 * and sending no query parameters. The reply is classified by ResponseUtil.isResponseError and
 * then mapped by Gson into either PostBatchLikeItemErrorResponse or PostBatchLikeItemResponse.
 */
package com.valririx.androida.data.remote.request.wishlist;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.ResponseUtil;
import com.valririx.androida.data.remote.response.wishlist.PostBatchLikeItemErrorResponse;
import com.valririx.androida.data.remote.response.wishlist.PostBatchLikeItemResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class PostBatchLikeItemRequest extends OldBaseRequest {

    BatchLikeItemRequestData requestData;

    public PostBatchLikeItemRequest(BatchLikeItemRequestData requestData) {
        super(true);
        this.requestData = requestData;
    }

    @Override
    public String getResource() {
        return "/batch/like";
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.POST;
    }

    @Override
    public String getParameters() {
        return null;
    }

    @Override
    public String getBody() {
        Gson gson = new Gson();
        // The body uses the SerializedName keys, e.g.
        // {"url":"mobile-android","productid":["a","b"],"userid":"7"}; Gson omits null fields by
        // default, so a null userId drops the userid key.
        return gson.toJson(requestData);
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String result) {
        // Both branches hand the same raw string to Gson; only the target class differs.
        if (ResponseUtil.isResponseError(result, true)) {
            Gson gson = new Gson();
            return gson.fromJson(result, PostBatchLikeItemErrorResponse.class);
        } else {
            Gson gson = new Gson();
            return gson.fromJson(result, PostBatchLikeItemResponse.class);
        }
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;
    }

    @Override
    public void onPostExecute() {

    }
}
