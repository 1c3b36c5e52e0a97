/*
 * Sends a GET to the like resource for one user and product. The reply becomes a
 * GetToggleLikeItemResponse built by reading only its status and message keys. The list position
 * given to the constructor is not sent. It is only stored and read back through getPosition,
 * alongside getProductId.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.valririx.GetToggleLikeItemResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetToggleLikeItemRequest extends OldBaseRequest {

    private String userId;
    private String productId;
    private int position;

    public GetToggleLikeItemRequest(String userId, String productId, int position) {
        super(false);

        this.userId = userId;
        this.productId = productId;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GET;
    }

    /**
     * Instead of mapping the whole reply with Gson, this parses the raw JSON into a JsonObject and
     * copies two keys into a new response object.
     */
    @Override
    public OldWebServiceResponse handleJSonMapping(String json) {

        GetToggleLikeItemResponse getToggleLikeItemResponse = null;
        boolean status = true;
        String message = "";


        try {

            JsonParser jsonParser = new JsonParser();

            JsonObject jo = (JsonObject) jsonParser.parse(json);

            // A missing status key yields false, so {"message":"ok"} gives success false with
            // message "ok". A present key is read with getAsBoolean.
            status = jo.get("status") == null ? false : jo.get("status").getAsBoolean();
            // A missing message key yields an empty string rather than null.
            message = jo.get("message") == null ? "" : jo.get("message").getAsString();
        } catch (Throwable ignored) {
        }

        // The response is built after the try block, so a response object is returned in every
        // case.
        getToggleLikeItemResponse = new GetToggleLikeItemResponse();
        getToggleLikeItemResponse.setSuccess(status);
        getToggleLikeItemResponse.setMessage(message);


        return getToggleLikeItemResponse;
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
    public String getParameters() {
        // The url pair is fixed, and userid and productid are inserted as given: userId 5 and
        // productId 9 give userid=5&productid=9&url=mobile-android.
        return "userid=" + userId + "&productid=" + productId + "&url=mobile-android";
    }

    @Override
    public String getBody() {
        return null;
    }


    public String getResource() {
        return "like";
    }

    @Override
    public void onPostExecute() {

    }


}
