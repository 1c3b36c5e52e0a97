/*
 * Wraps the smart card details payload and checks for success with an exact status match.
 */
package com.valririx.androida.data.remote.response.digitalgoods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.PostGetSmartCardDetailsData;
import com.valririx.comms.OldWebServiceResponse;

public class SmartCardDetailsResponse extends OldWebServiceResponse {

    @SerializedName("data")
    private PostGetSmartCardDetailsData data;

    public boolean isSuccess() {
        // The emptiness test guards against a null status. The match is case-sensitive, so
        // "Success" counts as failure.
        return !TextUtils.isEmpty(getStatus()) && getStatus().equals("success");
    }

    public PostGetSmartCardDetailsData getData() {
        return data;
    }
}
