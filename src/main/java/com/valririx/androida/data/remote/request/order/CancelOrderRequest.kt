/*
 * Changes an order's status through the API gateway and reads back a single ok field. cancelOrder
 * writes a comment from the signed-in user's name and email plus the chosen label and reason. It
 * puts the order number, status and comment into a GraphQL field named by getRequestName, sets the
 * access token and sends the request with the listener through ApiGatewayWebService.
 * BasicOkResponse is the success type.
 */
package com.valririx.androida.data.remote.request.order

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.apigateway.BasicOkResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class CancelOrderRequest @Inject constructor(val preferences: UserPreferences,
                                             val appContext: Context) : ApiGatewayRequest() {
    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse> {
        return BasicOkResponse::class.java
    }

    /**
     * Only orderId, status and the built comment become query arguments; label and reason reach
     * the server only as text inside the comment.
     */
    fun cancelOrder(listener: OnResponseListener,
                    orderId:String,
                    status: String,
                    label: String,
                    reason: String){
        val firstname = preferences.firstName
        val lastname = preferences.lastName
        val email = preferences.email
        // With firstName "F", lastName "L", email "e", label "Late" and reason "Too slow" this
        // gives "Order updated by F L <e> - Late and Too slow - mobile_android".
        val comment = "Order updated by $firstname $lastname <$email> - $label and $reason - mobile_android"
        // All three arguments are typed STRING, and the field name resolves to "cancelOrder"
        // through getRequestName.
        query = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName(requestName)
                        .argument(GraphQLArgument.newArgument().setName("order_number").setValue(orderId).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                        .argument(GraphQLArgument.newArgument().setName("status").setValue(status).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                        .argument(GraphQLArgument.newArgument().setName("comment").setValue(comment).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                        .field(GraphQLField.newField().setName("ok").build())
                        .build()).build().getQueryString(true)

        // The query and token are both set before the call because the web service receives this
        // request object.
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }
    override fun getRequestName() = "cancelOrder"

    override fun onPostExecute() {

    }

}
