/*
 * Gateway login request: it reads data.login into a LoginResponse, and both constructors give it
 * priority 1. LoginType names the login methods, and getLoginType here always reports EMAIL.
 */
package com.valririx.androida.networkmodule;

import com.valririx.androida.data.remote.response.user.LoginResponse;

public class LoginRequest extends ApiGatewayRequest {

    public LoginRequest(String query) {
        super(query);
        setPriority(1);
    }

    public LoginRequest(String query, boolean showProgress) {
        super(query, showProgress);
        setPriority(1);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return LoginResponse.class;
    }

    public LoginType getLoginType() {
        return LoginType.EMAIL;
    }

    @Override
    protected String getRequestName() {
        return "login";
    }

    @Override
    public void onPostExecute() {

    }

    /**
     * toString gives the display form and valueForRequest the lowercase form, e.g. GOOGLE gives
     * "Google" and "google".
     */
    public enum LoginType {
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        EMAIL("Email");

        String value;

        LoginType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        public String valueForRequest() {
            return value.toLowerCase();
        }



    }
}
