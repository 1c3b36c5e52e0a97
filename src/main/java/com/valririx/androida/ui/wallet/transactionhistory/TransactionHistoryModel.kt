/*
 * Sends the history request and turns a MyAccountResponse into listener calls: history success,
 * error, or bank details. The listener lives in a nullable field set by bindInteractions and
 * cleared by unbindInteractions. Callbacks that arrive while it is unbound are dropped. One
 * response can give both a history callback and a bank-details callback, always history first.
 */
package com.valririx.androida.ui.wallet.transactionhistory

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.wallet.TransactionHistoryRequest
import com.valririx.androida.data.remote.response.wallet.MyAccountResponse
import com.valririx.androida.data.remote.response.wallet.TransactionHistoryResponse
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class TransactionHistoryModel @Inject constructor(val transactionHistoryRequest: TransactionHistoryRequest) : TransactionHistoryContract.Model {
    private var transactionHistoryRequestListener: TransactionHistoryContract.Model.TransactionHistoryRequestListener? = null

    override fun getTransactionHistory() {
        transactionHistoryRequest.send(object : OnResponseListener {
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                // The response must be both an ApiGatewayResponse and a MyAccountResponse. Any
                // other response, including null, produces no callback at all.
                if (response is ApiGatewayResponse) {
                    (response as? MyAccountResponse)?.let {
                        // Gateway errors are only checked when no history could be delivered
                        it.transactionHistoryResponse?.let { transactionHistoryResponse ->
                            transactionHistoryRequestListener?.onTransactionHistorySuccess(transactionHistoryResponse)
                        } ?: run {
                            // If history is missing and there are no gateway errors, no history
                            // callback fires.
                            if (response.hasApiGatewayErrors()) {
                                if (response.isUnknownError()) {
                                    // An unknown gateway error is reported as success with a
                                    // default-constructed TransactionHistoryResponse, not through
                                    // onTransactionHistoryError.
                                    transactionHistoryRequestListener?.onTransactionHistorySuccess(TransactionHistoryResponse())
                                } else {
                                    transactionHistoryRequestListener?.onTransactionHistoryError(response.errorsAsText)
                                }
                            }
                        }

                        // Checked whatever happened with the history, so bank details can arrive
                        // even after an error callback.
                        it.customerBankDetails?.bankDetails?.let { bankDetails ->
                            transactionHistoryRequestListener?.onCustomerBankAccountDetailsSuccess(bankDetails)
                        }
                    }
                }
            }
        })
    }

    override fun bindInteractions(transactionHistoryRequestListener: TransactionHistoryContract.Model.TransactionHistoryRequestListener) {
        this.transactionHistoryRequestListener = transactionHistoryRequestListener
    }

    /**
     * After this, responses still in flight reach no listener.
     */
    override fun unbindInteractions() {
        this.transactionHistoryRequestListener = null
    }

}
