/*
 * Saves a customer's bank account through the saveBankDetails GraphQL field. It sends the account
 * password with four account values and asks back for the same bankDetails selection that
 * CustomerBankDetailsRequest reads. save builds the query, sets userToken and passes this object
 * to ApiGatewayWebService.call.
 */
package com.valririx.androida.data.remote.request.wallet

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.data.remote.response.wallet.CustomerBankDetails
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLArgument.GraphQLArgumentType
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class SaveBankDetailsRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context
) : ApiGatewayRequest() {

    /**
     * CustomerBankDetails is reused as the reply type because the selection requested below is the
     * one built by CustomerBankDetailsRequest.bankDetailsField.
     */
    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?>? {
        return CustomerBankDetails::class.java
    }

    /**
     * The password ends up inside the query string held in the query property, next to the account
     * values; all five values are tagged STRING, and none is checked here.
     */
    fun save(listener: OnResponseListener, password: String, bankDetails: BankDetails) {
        // The embedded selection comes from bankDetailsField, which builds a new field on each
        // call, so this query matches the lookup request's selection without sharing an instance
        // with it.
        query = GraphQLQuery.newQuery()
            .field(
                GraphQLField.newField()
                    .setName(requestName)
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("valririx_password")
                            .setValue(password)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("account_name")
                            .setValue(bankDetails.accountName)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("account_number")
                            .setValue(bankDetails.accountNumber)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("bank_code")
                            .setValue(bankDetails.bankCode)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("bank_name")
                            .setValue(bankDetails.bankName)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .field(CustomerBankDetailsRequest.bankDetailsField())
                    .build()
            )
            .build()
            .getQueryString(true)
        // The token is read when save runs, so a sign-in after injection is still used.
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * The field name is a literal here, while CustomerBankDetailsRequest keeps its own name in a
     * constant.
     */
    override fun getRequestName(): String {
        return "saveBankDetails"
    }

    override fun onPostExecute() {}

}
