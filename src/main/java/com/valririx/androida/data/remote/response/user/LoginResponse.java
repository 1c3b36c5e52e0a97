package com.valririx.androida.data.remote.response.user;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.models.UserModel;
import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

/**
 * The answer to a login: the customer's token and profile.
 */
public class LoginResponse extends ApiGatewayResponse {

    @SerializedName("token")
    private String token;
    /** Kept as sent: the web shop reads it as a {@link UserModel}, the native screens as a {@link UserProfileResponse}. */
    @SerializedName("customer")
    private JsonObject customer;

    public String getToken() {
        return token;
    }

    public UserModel getCustomer() {
        // Parsed again on every call, so each call returns a new object and changes made to it are
        // not kept.
        return customer == null ? null : ApiGatewayRequest.gson().fromJson(customer, UserModel.class);
    }

    public UserProfileResponse getUserProfileResponse() {
        return customer == null ? null : ApiGatewayRequest.gson().fromJson(customer, UserProfileResponse.class);
    }

    public UserDetails getUserDetails() {
        return new UserDetails(this);
    }

    @Override
    public boolean isEmpty() {
        // A response without a token counts as empty, whatever the customer field holds.
        return TextUtils.isEmpty(token);
    }
}
