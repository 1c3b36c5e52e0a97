package com.valririx.androida.networkmodule;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.user.UserDetails;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.models.UserModel;

/**
 * The answer to a login: the customer's token and profile.
 */
public class LoginResponse extends ApiGatewayResponse {

    @SerializedName("token")
    private String token;
    // kept as parsed JSON: the web shop reads it as a UserModel, the native screens as a UserProfileResponse
    @SerializedName("customer")
    private JsonElement customer;

    public String getToken() {
        return token;
    }

    public UserModel getCustomer() {
        return new Gson().fromJson(customer, UserModel.class);
    }

    public UserProfileResponse getUserProfileResponse() {
        return new Gson().fromJson(customer, UserProfileResponse.class);
    }

    public UserDetails getUserDetails() {
        return new UserDetails(this);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(token);
    }
}
