/*
 * Fetches the reasons a user can pick for a low product rating, each with a code and a label,
 * through the getLowProductRatingReasons GraphQL field. getLowProductRatingReasons takes no input,
 * builds a nested selection and stores its string in query. It then sets userToken and passes this
 * object to ApiGatewayWebService.call, and the reply is read as LowRatingReasonsResponse.
 */
package com.valririx.androida.data.remote.request.sellerratings

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.sellerratings.LowRatingReasonsResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class LowRatingReasonsRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context

) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?> {
        return LowRatingReasonsResponse::class.java
    }

    /**
     * The selection is two levels deep: low_quality_reasons sits under the operation field, and
     * code and label sit under it; the query string is built with getQueryString(false), where
     * AddRatingRequest passes true.
     */
    fun getLowProductRatingReasons(listener: OnResponseListener) {
        query = GraphQLQuery.newQuery()
            .field(
                GraphQLField.newField()
                    .setName(getRequestName())
                    .field(
                        GraphQLField.newField()
                            .setName("low_quality_reasons")
                            .field(
                                GraphQLField.newField()
                                    .setName("code")
                                    .build()
                            )
                            .field(
                                GraphQLField.newField()
                                    .setName("label")
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()
            .getQueryString(false)
        // The token is read at send time, so it always reflects what is currently stored in
        // preferences.
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    override fun getRequestName(): String {
        return "getLowProductRatingReasons"
    }

    override fun onPostExecute() {}

}
