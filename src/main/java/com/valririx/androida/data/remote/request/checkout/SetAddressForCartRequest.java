/*
 * Sends the setAddressForCart gateway call for the cart named by the token and cart id given to
 * the constructor. The base ApiGatewayRequest maps a successful reply into
 * SetAddressForCartResponse.
 */
package com.valririx.androida.data.remote.request.checkout;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.checkout.SetAddressForCartResponse;

public class SetAddressForCartRequest extends ApiGatewayRequest {

    public SetAddressForCartRequest(String token, String cartId) {
        super(token, cartId);
    }


    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return SetAddressForCartResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "setAddressForCart";
    }

    @Override
    public void onPostExecute() {

    }
}
