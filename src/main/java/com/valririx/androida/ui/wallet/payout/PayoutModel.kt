/*
 * Sends the wallet payout request and turns each response into a success or error callback on the
 * listener bound by the presenter. bindInteractions must come before payout for results to be
 * reported, and responses arriving after unbindInteractions are dropped.
 */
package com.valririx.androida.ui.wallet.payout

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.apigateway.BasicOkResponse
import com.valririx.androida.data.remote.request.wallet.WalletPayoutRequest
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class PayoutModel @Inject constructor(
    val walletPayoutRequest: WalletPayoutRequest
): PayoutContract.Model {

    private var payoutRequestListener: PayoutContract.Model.PayoutRequestListener? = null

    override fun payout(password: String, amount: String) {
        walletPayoutRequest.send(object: OnResponseListener{
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {

                // Gateway errors take precedence over success: a response that carries gateway
                // errors reports them, even if it is also a successful BasicOkResponse.
                if(response is ApiGatewayResponse){

                    if (response.hasApiGatewayErrors()){
                        payoutRequestListener?.onPayoutError(response.errorsAsText)
                        return
                    }

                    if(response is BasicOkResponse){
                        if(response.isSuccess){
                            payoutRequestListener?.onPayoutSuccess()
                            return
                        }
                    }
                }

                // Reached for null or non-gateway responses, other gateway types, and a
                // BasicOkResponse whose isSuccess is false; the null and non-gateway cases report
                // an empty message.
                payoutRequestListener?.onPayoutError((response as? ApiGatewayResponse)?.errorsAsText ?: "")

            }
        }, password, amount)
    }

    override fun bindInteractions(payoutRequestListener: PayoutContract.Model.PayoutRequestListener) {
        this.payoutRequestListener = payoutRequestListener
    }

    override fun unbindInteractions() {
        payoutRequestListener = null
    }
}
