/*
 * Gson maps the JSON keys status and data.code into these fields; a key missing from the answer
 * leaves its field null.
 */
package com.priralor.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;

/** Answer to the OAuth authorize request. */
public class StatusResponse implements SuccessResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * The nested object under data, which holds the code.
     */
    public static class Data {
        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }
    }
}
