/*
 * Wraps three wallet network requests (the bank list, saving bank details and account-name lookup)
 * and turns each reply into calls on one registered listener. A presenter registers through
 * bindInteractions before issuing requests and clears it with unbindInteractions; replies that
 * arrive while no listener is bound are dropped silently. Each reply handler makes two separate
 * checks. Gateway errors produce the error callback, and a reply of the expected type with a
 * non-null payload produces the success callback, so a single reply can reach both.
 */
package com.valririx.androida.ui.wallet.bankaccount

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.wallet.CustomerAccountNameRequest
import com.valririx.androida.data.remote.request.wallet.GetBanksRequest
import com.valririx.androida.data.remote.request.wallet.SaveBankDetailsRequest
import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.data.remote.response.wallet.BankList
import com.valririx.androida.data.remote.response.wallet.CustomerAccountName
import com.valririx.androida.data.remote.response.wallet.CustomerBankDetails
import com.valririx.comms.OnResponseListener
import javax.inject.Inject

class BankAccountModel @Inject constructor(
    val saveBankDetailsRequest: SaveBankDetailsRequest,
    val getBanksRequest: GetBanksRequest,
    val customerAccountNameRequest: CustomerAccountNameRequest
) :
    BankAccountContract.Model {
    /**
     * Single receiver for every result; it is null until bindInteractions runs and again after
     * unbindInteractions.
     */
    private var bankAccountRequestListener: BankAccountContract.Model.BankAccountRequestListener? =
        null

    override fun getBanks() {
        getBanksRequest.send(OnResponseListener { response, _ ->
            when (response) {
                is ApiGatewayResponse -> {
                    when {
                        response.hasApiGatewayErrors() -> {
                            bankAccountRequestListener?.onGetBanksError(response.errorsAsText)
                        }
                    }
                    when (response) {
                        is BankList -> {
                            // Sorting uses natural string order and puts banks with a null name
                            // first, e.g. [Zenith, null, Access] becomes [null, Access, Zenith]; a
                            // null list produces no callback at all.
                            response.bankList?.sortedBy { it.name }?.let {
                                bankAccountRequestListener?.onGetBanksSuccess(it)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun saveBankDetails(password: String, bankDetails: BankDetails) {
        saveBankDetailsRequest.save(OnResponseListener { response, _ ->
            when (response) {
                is ApiGatewayResponse -> {
                    when {
                        response.hasApiGatewayErrors() -> {
                            bankAccountRequestListener?.onSaveBankAccountError(response.errorsAsText)
                        }
                    }
                    when (response) {
                        is CustomerBankDetails -> {
                            response.bankDetails?.let {
                                // Success reports the bankDetails that were sent, not the ones in
                                // the reply; the reply's details only need to be non-null for this
                                // to fire.
                                bankAccountRequestListener?.onSaveBankAccountSuccess(bankDetails)
                            }
                        }
                    }
                }
            }
        }, password, bankDetails)
    }

    override fun getCustomerAccountName(accountNumber: String?, bankCode: String?) {
        // A null account number or bank code is sent as an empty string rather than stopping the
        // request.
        customerAccountNameRequest.send(OnResponseListener { response, _ ->
            when (response) {
                is ApiGatewayResponse -> {
                    when {
                        response.hasApiGatewayErrors() -> {
                            bankAccountRequestListener?.onCustomerBankAccountNameError(response.errorsAsText)
                        }
                    }
                    when (response) {
                        is CustomerAccountName -> {
                            response.accountName?.let {
                                bankAccountRequestListener?.onCustomerBankAccountNameSuccess(it)
                            }
                        }
                    }
                }
            }
        }, accountNumber.orEmpty(), bankCode.orEmpty())
    }

    override fun bindInteractions(bankAccountRequestListener: BankAccountContract.Model.BankAccountRequestListener) {
        // Replaces any earlier listener, so only the most recently bound one gets replies.
        this.bankAccountRequestListener = bankAccountRequestListener
    }

    override fun unbindInteractions() {
        bankAccountRequestListener = null
    }
}
