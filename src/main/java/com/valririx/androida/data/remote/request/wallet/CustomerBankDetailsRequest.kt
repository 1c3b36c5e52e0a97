/*
 * Reads the signed-in customer's saved bank details and makes the parts of that query available
 * for reuse. The companion object holds bankDetailsField, which builds the bankDetails selection
 * of seven params, and bankDetailsRequestField, which wraps that selection under
 * getCustomerBankDetails. send uses the shared field, sets the token through setToken and passes
 * this object to ApiGatewayWebService.call. SaveBankDetailsRequest and TransactionHistoryRequest
 * embed the same parts, so editing the selection changes all three queries.
 */
package com.valririx.androida.data.remote.request.wallet

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.wallet.CustomerBankDetails
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class CustomerBankDetailsRequest @Inject constructor(
    val preferences: UserPreferences,
    val appContext: Context
) : ApiGatewayRequest() {

    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse?>? {
        return CustomerBankDetails::class.java
    }

    fun send(listener: OnResponseListener) {
        val graphQLQuery = GraphQLQuery.newQuery()
            .field(bankDetailsRequestField)
            .build()
        query = graphQLQuery.getQueryString()
        // The token goes in through setToken here, rather than through the userToken property that
        // the sibling requests assign.
        setToken(preferences.userAccountAccessToken)
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * REQUEST_NAME matches the name written into bankDetailsRequestField, but that field sets its
     * name from a separate literal, so changing one does not change the other.
     */
    override fun getRequestName(): String {
        return REQUEST_NAME
    }

    override fun onPostExecute() {}

    companion object {
        const val REQUEST_NAME = "getCustomerBankDetails"

        /**
         * Builds a new field on every call, so each caller gets its own instance; the seven names
         * are added as params, not as nested fields.
         */
        fun bankDetailsField(): GraphQLField {
            return GraphQLField.newField()
                .setName("bankDetails")
                .param(GraphQLParam.newParam().setName("accountId").build())
                .param(GraphQLParam.newParam().setName("accountName").build())
                .param(GraphQLParam.newParam().setName("bankName").build())
                .param(GraphQLParam.newParam().setName("bankCode").build())
                .param(GraphQLParam.newParam().setName("customerId").build())
                .param(GraphQLParam.newParam().setName("customerName").build())
                .param(GraphQLParam.newParam().setName("accountNumber").build())
                .build()
        }

        // Built once and shared with other requests that embed the bank details query.
        val bankDetailsRequestField: GraphQLField = GraphQLField.newField()
            .setName("getCustomerBankDetails")
            .field(bankDetailsField())
            .build()
    }
}
