/*
 * Gson target for the login success body: the JSON "status" string and "data" object map onto the
 * two private fields, which are exposed read-only through getters.
 */
package com.priralor.android.network.response.login;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.network.data.login.LoginData;

public class PostLoginSuccessResponse implements SuccessResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private LoginData data;

    public PostLoginSuccessResponse() {
    }

    public String getStatus() {
        return status;
    }

    public LoginData getData() {
        return data;
    }
}
