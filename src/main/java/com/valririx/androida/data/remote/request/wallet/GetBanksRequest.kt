/*
 * Fetches the list of banks, each with a code and a name, through the getBanks GraphQL field and
 * reads the reply as BankList. send wraps the banksField selection under the operation name and
 * stores the query string. It then sets userToken and calls ApiGatewayWebService.call with the
 * listener.
 */
package com.valririx.androida.data.remote.request.wallet

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.wallet.BankList
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class GetBanksRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context

) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?> {
        return BankList::class.java
    }

    fun send(listener: OnResponseListener) {
        val graphQLQuery = GraphQLQuery.newQuery()
            .field(
                GraphQLField.newField()
                    .setName(requestName)
                    .field(banksField)
                    .build()
            )
            .build()
        query = graphQLQuery.getQueryString()
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * This is a getter, not a stored value, so a new field is built each time send reads it.
     */
    private val banksField: GraphQLField
        private get() = GraphQLField.newField()
            .setName("banks")
            .param(GraphQLParam.newParam().setName("code").build())
            .param(GraphQLParam.newParam().setName("name").build())
            .build()

    /**
     * send reads this value through requestName to name the top-level field.
     */
    override fun getRequestName(): String {
        return "getBanks"
    }

    override fun onPostExecute() {}

}
