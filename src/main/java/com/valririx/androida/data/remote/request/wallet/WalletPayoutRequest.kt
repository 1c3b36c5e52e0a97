/*
 * Asks for a payout from the wallet through the requestWalletPayout GraphQL field, sending the
 * account password and an amount and selecting only ok. The reply is read as BasicOkResponse, the
 * same type AddRatingRequest uses. send builds the query with getQueryString(true), sets userToken
 * from the stored access token and passes this object to ApiGatewayWebService.call.
 */
package com.valririx.androida.data.remote.request.wallet

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.apigateway.BasicOkResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLArgument.GraphQLArgumentType
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class WalletPayoutRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context

) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?> {
        return BasicOkResponse::class.java
    }

    /**
     * The amount arrives as a String but is tagged NUMBER, while the password is tagged STRING;
     * nothing here parses or checks either value, so the text is passed on as given.
     */
    fun send(listener: OnResponseListener, password: String, amount: String) {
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
                            .setName("payout_amount")
                            .setValue(amount)
                            .setType(GraphQLArgumentType.NUMBER)
                            .build()
                    )
                    .field(
                        GraphQLField.newField()
                            .setName("ok")
                            .build()
                    )
                    .build()
            )
            .build()
            .getQueryString(true)
        // The token must be set before the call below, since the web service receives this object
        // with its current query and userToken.
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * send reads this value through requestName to name the top-level field.
     */
    override fun getRequestName(): String {
        return "requestWalletPayout"
    }

    override fun onPostExecute() {}

}
