/*
 * Fetches pickup locations from the API gateway with one GraphQL query. getPickupLocations builds
 * the query and stores its string and the user's access token on the inherited request fields. It
 * then hands this request and the listener to ApiGatewayWebService, and the reply is paired with
 * PickupLocationResponse.
 */
package com.valririx.androida.data.remote.request.checkout

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.checkout.PickupLocationResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLCompoundArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class PickupLocationsRequest @Inject constructor(val preferences: UserPreferences, val appContext: Context) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse> {
        return PickupLocationResponse::class.java
    }

    fun getPickupLocations(listener: OnResponseListener) {

        // Asks getPickupLocations for pagination page 1 with pageSize 100, so only the first 100
        // locations are requested; each item returns id, address, lga, city and region.
        val mQuery = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName(getRequestName())
                        .compoundArgument(GraphQLCompoundArgument.newCompoundArgument()
                                .setName("pagination")
                                .argument(GraphQLArgument.newArgument()
                                        .setName("page")
                                        .setValue(1)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .argument(GraphQLArgument.newArgument()
                                        .setName("pageSize")
                                        .setValue(100)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .build())

                        .field(GraphQLField.newField()
                                .setName("data")
                                .field(GraphQLField.newField().setName("id").build())
                                .field(GraphQLField.newField().setName("address").build())
                                .field(GraphQLField.newField().setName("lga").build())
                                .field(GraphQLField.newField().setName("city").build())
                                .field(GraphQLField.newField().setName("region").build())
                                .build())
                        .build())
                .build()
        // Both fields are set before the call because ApiGatewayWebService receives this object.
        // The token is read from preferences at that moment, so a later token change is not picked
        // up.
        query = mQuery.getQueryString(false)
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * Also used as the top-level field name in the query, so it has to match the gateway's field.
     */
    override fun getRequestName(): String {
        return "getPickupLocations"
    }

    /**
     * Left empty, so nothing runs here after execution.
     */
    override fun onPostExecute() {

    }
}
