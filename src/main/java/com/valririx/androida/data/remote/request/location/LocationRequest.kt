/*
 * Serves as the shared base for location list lookups. get builds a GraphQL query whose top-level
 * field is the subclass's getRequestName and whose single argument comes from
 * getGraphQLArgument(id), and it asks for id and name under data. It then sets query and userToken
 * and sends the request through ApiGatewayWebService. Replies are read as LocationListResponse.
 */
package com.valririx.androida.data.remote.request.location

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.location.LocationListResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

/**
 * These properties are open so subclasses can redeclare them as injected constructor properties
 * and pass them up.
 */
abstract class LocationRequest(open val preferences: UserPreferences, open val appContext: Context): ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse> {
        return LocationListResponse::class.java
    }

    /**
     * Turns the caller's id into the query's only argument; each subclass decides its name and
     * type.
     */
    abstract fun getGraphQLArgument(id: String): GraphQLArgument

    fun get(listener: OnResponseListener, id: String) {
        val mQuery = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName(getRequestName())
                        .argument(getGraphQLArgument(id))
                        .field(GraphQLField.newField()
                                .setName("data")
                                .field(GraphQLField.newField().setName("id").build())
                                .field(GraphQLField.newField().setName("name").build())
                                .build())
                        .build())
                .build()
        query = mQuery.getQueryString(false)
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }
}
