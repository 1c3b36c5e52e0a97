/*
 * Sends a rateProduct GraphQL call that submits one product rating and asks for its ok and ratings
 * fields in the reply. addRating copies six values from the Ratings object into named arguments
 * and stores the built query string in the inherited query property. It then copies the stored
 * access token into userToken and hands this object to ApiGatewayWebService.call with the
 * listener. The reply is read as the class returned by getSuccessResponseClass. Because query and
 * userToken live on the instance, each addRating call overwrites the values set by the one before
 * it.
 */
package com.valririx.androida.data.remote.request.sellerratings

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.apigateway.BasicOkResponse
import com.valririx.androida.data.remote.request.data.Ratings
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLArgument.GraphQLArgumentType
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class AddRatingRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context

) : ApiGatewayRequest() {

    /**
     * The class returned here is the type the reply is read into; WalletPayoutRequest returns the
     * same BasicOkResponse, so both replies share one shape.
     */
    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse>? {
        return BasicOkResponse::class.java
    }

    /**
     * Each value is tagged STRING except quality_rating, which is tagged NUMBER, and none of the
     * six is checked for empty values before sending.
     */
    fun addRating(listener: OnResponseListener, ratingsData: Ratings) {
        // The top-level field takes its name from getRequestName, so renaming the operation only
        // means changing that method; the string is built with getQueryString(true), while
        // LowRatingReasonsRequest passes false.
        query = GraphQLQuery.newQuery()
            .field(
                GraphQLField.newField()
                    .setName(getRequestName())
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("merchant_id")
                            .setValue(ratingsData.merchant_id)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("order_number")
                            .setValue(ratingsData.order_number)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("quality_rating")
                            .setValue(ratingsData.quality_rating)
                            .setType(GraphQLArgumentType.NUMBER)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("product_id")
                            .setValue(ratingsData.product_id)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("comment")
                            .setValue(ratingsData.comment)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("low_quality_reasons")
                            .setValue(ratingsData.low_quality_reasons)
                            .setType(GraphQLArgumentType.STRING)
                            .build()
                    )
                    .field(GraphQLField.newField().setName("ok").build())
                    .field(GraphQLField.newField().setName("ratings").build())
                    .build()
            )
            .build()
            .getQueryString(true)
        // The token is read when addRating runs, not when the object is injected, so a sign-in
        // that happens after creation is still picked up.
        userToken = preferences.userAccountAccessToken
        // query and userToken must both be set before this line, because this object itself is
        // what the web service receives.
        ApiGatewayWebService.call(appContext, listener, this)
    }

    override fun getRequestName(): String {
        return "rateProduct"
    }

    override fun onPostExecute() {}

}
