/*
 * Gson-mapped wallet token validation result exposing only the request id.
 */
package com.priralor.android.network.data.preapproved;

import com.google.gson.annotations.SerializedName;

public class WalletTokenValidateData {

    @SerializedName("request_id")
    public String request_id;
}
