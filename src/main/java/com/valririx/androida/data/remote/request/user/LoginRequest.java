/*
 * Gateway request for the login operation that sets priority 1 and maps a successful reply to
 * LoginResponse. Its LoginType enum names the sign-in method, and getLoginType here always reports
 * EMAIL.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.LoginResponse;

public class LoginRequest extends ApiGatewayRequest {

    public enum LoginType {
        FACEBOOK("Facebook"), GOOGLE("Google"), EMAIL("Email");

        String value;

        LoginType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Lowercases the display name for the request, e.g. GOOGLE gives google, while toString
         * keeps the capitalised form Google.
         */
        public String valueForRequest() {
            return value.toLowerCase();
        }
    }

    public LoginRequest(String accessToken) {
        super(accessToken);
        // Both constructors set priority 1 after calling the base constructor.
        setPriority(1);
    }

    public LoginRequest(String accessToken, boolean addToQueue) {
        super(accessToken, addToQueue);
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
}
