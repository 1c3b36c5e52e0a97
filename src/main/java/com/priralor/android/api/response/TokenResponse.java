/*
 * Gson fills the public fields from the JSON keys status and data.access_token; a missing key
 * leaves its field null.
 */
package com.priralor.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;

/** Answer to the OAuth token request. */
public class TokenResponse implements SuccessResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("access_token")
        public String accessToken;
    }
}
