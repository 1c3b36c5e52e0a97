/*
 * Loads the wallet view in one round trip. The query holds two top-level fields: the shared
 * getCustomerBankDetails selection, and walletTransactions with detail entries made of
 * transaction, updated_at, balance_amount and additional_info. Both parts are read together into
 * MyAccountResponse. send builds the query, sets userToken and passes this object to
 * ApiGatewayWebService.call.
 */
package com.valririx.androida.data.remote.request.wallet

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.wallet.MyAccountResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class TransactionHistoryRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context
) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?>? {
        return MyAccountResponse::class.java
    }

    fun send(listener: OnResponseListener) {
        // bankDetailsRequestField is the single instance held by CustomerBankDetailsRequest's
        // companion, so any change to it also changes this query.
        val graphQLQuery = GraphQLQuery.newQuery()
            .field(CustomerBankDetailsRequest.bankDetailsRequestField)
            .field(
                GraphQLField.newField()
                    .setName(REQUEST_NAME)
                    .field(
                        GraphQLField.newField()
                            .setName("detail")
                            .field(
                                GraphQLField.newField()
                                    .setName("transaction")
                                    .build()
                            )
                            .field(
                                GraphQLField.newField()
                                    .setName("updated_at")
                                    .build()
                            )
                            .field(
                                GraphQLField.newField()
                                    .setName("balance_amount")
                                    .build()
                            )
                            .field(
                                GraphQLField.newField()
                                    .setName("additional_info")
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()
        query = graphQLQuery.getQueryString()
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * Returns null, typed Nothing?, instead of a name, because this query has two top-level
     * fields; send names the transactions field from REQUEST_NAME rather than from this method.
     */
    override fun getRequestName(): Nothing? {
        return null
    }

    override fun onPostExecute() {}

    companion object {
        /**
         * Within this class, only send uses this name, for the transactions field.
         */
        const val REQUEST_NAME = "walletTransactions"
    }
}
