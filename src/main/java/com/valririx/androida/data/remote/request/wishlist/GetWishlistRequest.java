/*
 * Fetches one page of a user's likes with a GET to likes/user, passing false to the base class and
 * sending userid, page and pageSize in the query. handleJSonMapping parses the raw reply once only
 * to read its status, then lets Gson map the whole string into WishlistErrorResponse or
 * WishlistResponse.
 */
package com.valririx.androida.data.remote.request.wishlist;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.wishlist.WishlistErrorResponse;
import com.valririx.androida.data.remote.response.wishlist.WishlistResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetWishlistRequest extends OldBaseRequest {

    String userId;

    /**
     * Both default to 0, so the one-argument constructor sends page=0&pageSize=0.
     */
    int page = 0;
    int pageSize = 0;

    public GetWishlistRequest(String userId) {
        super(false);
        this.userId = userId;
    }

    public GetWishlistRequest(String userId, int page, int pageSize) {
        this(userId);

        this.page = page;
        this.pageSize = pageSize;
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
        // For userId "42", page 1 and pageSize 20 this gives userid=42&page=1&pageSize=20.
        return "userid=" + userId + "&page=" + page + "&pageSize=" + pageSize;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String result) {
        boolean isError = false;

        try {
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

            if (jsonObject.has("status")) {
                try {
                    String status = jsonObject.get("status").getAsString();

                    // After trimming, only "false" or "0" mark an error; "true", "1" or any other
                    // text count as success.
                    if (status.trim().equals("false") || status.trim().equals("0")) {
                        isError = true;
                    }
                } catch (UnsupportedOperationException e) {
                    // Reached when status is not a primitive, such as a nested object or JSON
                    // null; such replies are errors.
                    e.printStackTrace();
                    isError = true;
                }
            } else {
                // A reply with no status key is treated as an error.
                isError = true;
            }
        } catch (Throwable e) {
        }

        // If parsing threw above, for example on text that is not a JSON object, isError stays
        // false and the success class is used.
        if (isError) {
            Gson gson = new Gson();
            return gson.fromJson(result, WishlistErrorResponse.class);
        } else {
            Gson gson = new Gson();
            return gson.fromJson(result, WishlistResponse.class);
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
