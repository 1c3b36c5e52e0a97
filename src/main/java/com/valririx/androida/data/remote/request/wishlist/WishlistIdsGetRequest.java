/*
 * Asks likes/user by GET for every liked id of one user at once, passing false to the base class.
 * The query always carries all_ids=true, and the reply's status field decides whether Gson maps
 * the raw string into WishlistErrorResponse or WishlistIdsResponse.
 */
package com.valririx.androida.data.remote.request.wishlist;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.wishlist.WishlistErrorResponse;
import com.valririx.androida.data.remote.response.wishlist.WishlistIdsResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class WishlistIdsGetRequest extends OldBaseRequest {

    private String userId;

    public WishlistIdsGetRequest(String userId) {
        super(false);
        this.userId = userId;
    }

    @Override
    public String getResource() {
        return "likes/user";
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GET;
    }

    @Override
    public String getParameters() {
        // For userId "42" this gives userid=42&all_ids=true, with no page or page size.
        return "userid=" + userId + "&all_ids=true";
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String result) {
        // Starts as success; only the checks below can mark the reply as an error.
        boolean isError = false;

        try {
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

            if (jsonObject.has("status")) {
                try {
                    String status = jsonObject.get("status").getAsString();

                    // Only "false" or "0", after trimming, mark an error; any other status text
                    // counts as success.
                    if (status.trim().equals("false") || status.trim().equals("0")) {
                        isError = true;
                    }
                } catch (UnsupportedOperationException e) {
                    // Thrown when status is a nested object or JSON null rather than a primitive;
                    // the reply is then an error.
                    e.printStackTrace();
                    isError = true;
                }
            } else {
                // A reply without a status key is treated as an error.
                isError = true;
            }
        } catch (Throwable e) {
        }

        // If parsing threw above, for example because the text is not a JSON object, isError is
        // still false and WishlistIdsResponse is used.
        if (isError) {
            Gson gson = new Gson();
            return gson.fromJson(result, WishlistErrorResponse.class);
        } else {
            Gson gson = new Gson();
            return gson.fromJson(result, WishlistIdsResponse.class);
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
