/*
 * Looks up the account holder name for a bank account number and bank code through the
 * getCustomerAccountName GraphQL field, and reads the reply as CustomerAccountName. send adds both
 * inputs as STRING arguments and selects only name. It then stores the query string, sets
 * userToken from the stored access token and hands this object to ApiGatewayWebService.call, which
 * reports back through the listener.
 */
package com.valririx.androida.data.remote.request.wallet

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.wallet.CustomerAccountName
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLArgument.GraphQLArgumentType
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class CustomerAccountNameRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context
) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?> {
        return CustomerAccountName::class.java
    }

    /**
     * Both values arrive as Kotlin strings and are tagged STRING, so nothing here converts them,
     * and empty strings are passed on without a check.
     */
    fun send(listener: OnResponseListener, accountNumber: String, bankCode: String) {
        val graphQLQuery = GraphQLQuery.newQuery()
            .field(
                GraphQLField.newField()
                    .setName(requestName)
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("account_number")
                            .setValue(accountNumber)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("bank_code")
                            .setValue(bankCode)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .field(
                        GraphQLField.newField()
                            .setName("name")
                            .build()
                    )
                    .build()
            )
            .build()
        // getQueryString is called with no argument here, unlike the true passed by the rating,
        // saving and payout requests.
        query = graphQLQuery.getQueryString()
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    override fun getRequestName(): String {
        return "getCustomerAccountName"
    }

    override fun onPostExecute() {}
}
