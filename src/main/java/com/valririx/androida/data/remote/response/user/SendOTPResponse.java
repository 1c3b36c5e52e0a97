/*
 * Gson model for an OTP send reply, carrying the pin id that the server issues for the later
 * verify step.
 */
package com.valririx.androida.data.remote.response.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

import java.io.Serializable;

/**
 * {
 "pin_id": "55",
 "status": "OK"
 }
 */

public class SendOTPResponse extends ApiGatewayResponse implements Serializable {
    @SerializedName("pin_id")
    private String pinId;

    public String getPinId() {
        return pinId;
    }

    @Override
    public boolean isEmpty() {
        // A reply counts as empty when pin_id is null or blank, whatever else it holds.
        return TextUtils.isEmpty(pinId);
    }
}
