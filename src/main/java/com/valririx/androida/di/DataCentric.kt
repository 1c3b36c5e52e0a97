/*
 * Builds GraphQL request text for order placement, payment requery and social login, then sends it
 * through ApiGatewayWebService with the caller's OnResponseListener. Each method assembles the
 * field, its typed arguments and the result params it wants using the comms GraphQL builders. It
 * then wraps the query text and the needed token in a request object before making the call.
 * placeOrder and sendRequeryOrderRequest catch any exception while building or sending and only
 * log it, so in that case this code never calls the listener. sendSocialLoginRequest lets
 * exceptions reach its caller. buildCustomerField sits in the companion object, so it can be
 * called without an instance.
 */
package com.valririx.androida.di

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valririx.androida.MainApp
import com.valririx.androida.models.PlaceOrderData
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.networkmodule.CustomerAddress
import com.valririx.androida.data.remote.response.checkout.PaymentMethod
import com.valririx.androida.networkmodule.PlaceOrderRequest
import com.valririx.androida.networkmodule.RequeryOrderRequest
import com.valririx.androida.networkmodule.SocialLoginRequest
import com.valririx.androida.viewmodel.ErrorModel
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery
import com.valririx.comms.util.Applog
import javax.inject.Inject

class DataCentric @Inject constructor(
    private val apiService: GraphQLService, private val application: Application
) {

    /**
     * When method is null, a PaymentMethod is made whose code, title and label all equal
     * placeOrderParamsMobile.payment_code. A method passed in is sent unchanged.
     */
    fun placeOrder(placeOrder: PlaceOrderData, error:MutableLiveData<ErrorModel>,listener: OnResponseListener, method: PaymentMethod? = null) {
        try {
            val paymentMethod  = method ?: PaymentMethod().apply {
                code = placeOrder.placeOrderParamsMobile.payment_code
                title = placeOrder.placeOrderParamsMobile.payment_code
                paymentLabel = placeOrder.placeOrderParamsMobile.payment_code
            }

            // If priraLorTag is non-null, its value names a nested result field asking for
            // merchant_id, hash and amount. If it is null, only grand_total, order_id, oid and qid
            // are requested.
            var kong = paymentMethod.priraLorTag
            var vval=Gson().toJson(placeOrder)

            // cart_id, payment_code, use_wallet and valririx_now come from placeOrderParamsMobile,
            // while app_version and source are fixed literals sent with every order.
            val gqlFieldBuilder = GraphQLField.newField()
                .setName("placeOrder")
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("cart_id")
                        .setValue(placeOrder.placeOrderParamsMobile.cart_id).setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("payment_code")
                        .setValue(placeOrder.placeOrderParamsMobile.payment_code).setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("use_wallet")
                        .setValue(placeOrder.placeOrderParamsMobile.use_wallet).setType(GraphQLArgument.GraphQLArgumentType.BOOLEAN)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("app_version")
                        .setValue("4.4.4").setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("valririx_now")
                        .setValue(placeOrder.placeOrderParamsMobile.valririx_now).setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("source")
                        .setValue("mobile_android")
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build()
                )
                .param(GraphQLParam.newParam().setName("grand_total").build())
                .param(GraphQLParam.newParam().setName("order_id").build())
                .param(GraphQLParam.newParam().setName("oid").build())
                .param(GraphQLParam.newParam().setName("qid").build())

            kong?.let {
                gqlFieldBuilder.field(
                    GraphQLField.newField()
                        .setName(it)
                        .param(GraphQLParam.newParam().setName("merchant_id").build())
                        .param(GraphQLParam.newParam().setName("hash").build())
                        .param(GraphQLParam.newParam().setName("amount").build())
                        .build()
                )
            }




            val gqlField = gqlFieldBuilder.build()
            val query = GraphQLQuery.newQuery().field(gqlField).build()
            // GraphQL treats an operation with no keyword as a query, so mutation is prepended to
            // the builder's text.
            var mQuery = "mutation "+ query.queryString

            // The request carries userToken and the payment method, whether passed in or built
            // above, alongside the query text.
            val request = PlaceOrderRequest(
                mQuery,
                placeOrder.userToken,
                paymentMethod
            )


            // The reply goes to listener via ApiGatewayWebService; an exception thrown up to and
            // during this call goes to the catch below.
            ApiGatewayWebService.call(application.applicationContext,listener, request)

        } catch (error: Exception) {
            Applog.e("placeOrder $placeOrder",error.message)

        }
    }

    /**
     * Asks the server to recheck a payment. reference is sent as transaction_id along with
     * responseCode and responseDesc. The reply selects status, message and a data object holding
     * payment_reference, increment_id, cart_id and order_id.
     */
    fun sendRequeryOrderRequest(
        reference: String, responseCode: String, responseDesc: String,
        listener: OnResponseListener, accessToken: String) {
        try {

            val queryBuilder = GraphQLField.newField()
                .setName("requeryOrder")
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("transaction_id")
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .setValue(reference)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("response_code")
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .setValue(if (TextUtils.isEmpty(responseCode)) "" else responseCode)
                        .build()
                )
                .argument(
                    GraphQLArgument.newArgument()
                        .setName("response_desc")
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .setValue(if (TextUtils.isEmpty(responseDesc)) "" else responseDesc)
                        .build()
                )

                .param(GraphQLParam.newParam().setName("status").build())
                .param(GraphQLParam.newParam().setName("message").build())
                .field(GraphQLField.newField()
                    .setName("data")
                    .param(GraphQLParam.newParam().setName("payment_reference").build())
                    .param(GraphQLParam.newParam().setName("increment_id").build())
                    .param(GraphQLParam.newParam().setName("cart_id").build())
                    .param(GraphQLParam.newParam().setName("order_id").build())
                    .build()
                )
                .build()

            // Unlike placeOrder, no mutation keyword is added; the text from getQueryString(true)
            // is used as is.
            val query = GraphQLQuery.newQuery()
                .field(queryBuilder)
                .build()

            // accessToken goes into the request alongside the query text.
            val request = RequeryOrderRequest(
                query.getQueryString(true),
                accessToken
            )


            ApiGatewayWebService.call(application.applicationContext,listener, request)

        } catch (error: Exception) {
            // The log message carries all three inputs, so a failed requery can be matched to its
            // transaction.
            Applog.e(
                "sendRequeryOrderRequest reference $reference and" + " " +
                        " response code $responseCode and resDesv $responseDesc", error.message
            )

        }
    }

    /**
     * Logs in with a third-party token; loginType is passed through even when null. The reply
     * selects the token field plus the customer selection from buildCustomerField. There is no try
     * block, so builder or dispatch exceptions reach the caller.
     */
    fun sendSocialLoginRequest(
        socialToken: String,
        loginType: String?,
        listener: OnResponseListener
    ) {
        val query = GraphQLQuery.newQuery()
            .field(
                GraphQLField.newField()
                    .setName("loginUsingSocial")
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("token")
                            .setValue(socialToken)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("loginType")
                            .setValue(loginType)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .field(
                        GraphQLField.newField()
                            .setName("token")
                            .build()
                    )
                    .field(
                        buildCustomerField()
                    )
                    .build()
            )
            .build()

        val request = SocialLoginRequest(
            query.getQueryString(true),
            loginType,
            true
        )
        // The call uses MainApp.conte rather than the injected application, so MainApp.onCreate
        // must have run first.
        ApiGatewayWebService.call(MainApp.conte,listener, request)
    }

    companion object {


        /**
         * Selects the customer's id, email, username, names, group_id, timestamps, is_active and
         * has_yudala_account. It also selects verification_status with is_verified and
         * phone_number, plus the address selection from CustomerAddress.getAddressField.
         */
        fun buildCustomerField(): GraphQLField = GraphQLField.newField()
            .setName("customer")
            .field(GraphQLField.newField()
                .setName("id")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("email")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("username")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("group_id")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("created_at")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("updated_at")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("is_active")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("firstname")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("lastname")
                .build()
            )
            .field(GraphQLField.newField()
                .setName("has_yudala_account")
                .build()
            )
            .field(
                GraphQLField.newField()
                    .setName("verification_status")
                    .param(GraphQLParam.newParam().setName("is_verified").build())
                    .param(GraphQLParam.newParam().setName("phone_number").build())
                    .build()
            )
            .field(CustomerAddress.getAddressField())
            .build()

    }



}
