/*
 * Defines the wallet balance call for the API gateway base class: the user id and token go
 * straight to the base constructor, the request is named "walletBalance", and a successful reply
 * maps to WalletBalanceResponse.
 */
package com.valririx.androida.data.remote.request.wallet;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.wallet.WalletBalanceResponse;

public class WalletBalanceRequest extends ApiGatewayRequest {

    public WalletBalanceRequest(String userId, String token) {
        super(userId, token);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return WalletBalanceResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "walletBalance";
    }

    /**
     * Left empty, so no extra work follows execution of this request.
     */
    @Override
    public void onPostExecute() {

    }
}
