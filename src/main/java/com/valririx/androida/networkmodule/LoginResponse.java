package com.valririx.androida.networkmodule;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.models.UserModel;

/**
 * The answer to a login: the customer's token and profile.
 */
public class LoginResponse extends ApiGatewayResponse {

    @SerializedName("token")
    private String token;
    @SerializedName("customer")
    private UserModel customer;

    public String getToken() {
        return token;
    }

    public UserModel getCustomer() {
        return customer;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(token);
    }
}
