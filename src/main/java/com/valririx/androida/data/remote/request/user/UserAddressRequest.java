/*
 * One gateway request class covers getting, updating, deleting and creating customer addresses.
 * The RequestType chosen at construction supplies the operation name. The reply is mapped to
 * UserProfileResponse when the base mapping yields one, and otherwise to AddressErrorResponse.
 */
package com.valririx.androida.data.remote.request.user;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.AddressErrorResponse;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;

public class UserAddressRequest extends ApiGatewayRequest {

    /**
     * Each constant carries the gateway operation name that getRequestName sends.
     */
    public enum RequestType {

        GET("getCustomerAddresses"),
        UPDATE("updateCustomerAddress"),
        DELETE("deleteCustomerAddress"),
        ADD("createCustomerAddress");

        private String value;

        RequestType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    private RequestType requestType;

    /**
     * requestType must not be null, because getRequestName dereferences it and would throw a
     * NullPointerException.
     */
    public UserAddressRequest(String accessToken, String customerId, RequestType requestType) {
        super(accessToken, customerId);
        this.requestType = requestType;
    }

    public boolean isAddAddressRequest() {
        return requestType == RequestType.ADD;
    }

    @Override
    protected String getRequestName() {
        return requestType.getValue();
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return UserProfileResponse.class;
    }

    @Override
    public ApiGatewayResponse handleJSonMapping(String json) {
        // Tries the base mapping first. Any result that is not a UserProfileResponse, including
        // null, causes the same JSON to be parsed again as AddressErrorResponse with a new Gson
        // instance.
        Object o = super.handleJSonMapping(json);
        if (o instanceof UserProfileResponse) return (ApiGatewayResponse) o;
        return new Gson().fromJson(json,AddressErrorResponse.class);

    }

    @Override
    public void onPostExecute() {

    }
}
