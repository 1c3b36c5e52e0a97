/*
 * Fetches the list of order cancellation reasons from the API gateway, each with a status and a
 * label. getCancelOrderReasons builds the GraphQL query string, attaches the stored access token
 * and passes this request and the listener to ApiGatewayWebService. getSuccessResponseClass gives
 * CancelOrderReasonResponse as the success type.
 */
package com.valririx.androida.data.remote.request.order

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.order.CancelOrderReasonResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class CancelOrderReasonRequest @Inject constructor(val preferences: UserPreferences,
                                                   val appContext: Context): ApiGatewayRequest(){
    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse> {
        return CancelOrderReasonResponse::class.java
    }

    fun getCancelOrderReasons(listener: OnResponseListener) {
        // The top-level field comes from getRequestName, so the query has the shape
        // cancelOrderReasons { cancelOrderReasonsList { status label } }; getQueryString is given
        // false here, while CancelOrderRequest passes true.
        query = GraphQLQuery.newQuery()
            .field(GraphQLField.newField()
                .setName(requestName)
                .field(GraphQLField.newField()
                    .setName("cancelOrderReasonsList")
                    .field(GraphQLField.newField().setName("status").build())
                    .field(GraphQLField.newField().setName("label").build())
                    .build())
                .build()).build().getQueryString(false)

        // The token is read when the method is called, so the latest stored token is used; it is
        // set before the call because the request object itself is handed over.
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }
    override fun getRequestName(): String {
        return "cancelOrderReasons"
    }

    override fun onPostExecute() {

    }

}
