/*
 * Builds GraphQL query strings for order data and sends each one through ApiGatewayWebService, so
 * results reach the caller only through the OnResponseListener it passes in. getOrderMapping asks
 * for a fixed set of status, action and mapping fields for both physical and virtual orders, with
 * no arguments and no access token. getOrderHistory asks for one page of orders: it picks the root
 * field from the order type, passes the caller's offset with the fixed page size, and attaches the
 * user's access token and the root name to the request. No state is kept between calls, so the
 * caller must track the offset when paging.
 */
package com.valririx.androida.ui.order.orderhistory

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.request.order.OrderHistoryRequest
import com.valririx.androida.data.remote.request.order.OrderMappingRequest
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLCompoundArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

/**
 * context is handed to every ApiGatewayWebService.call. userPreferences is read only in
 * getOrderHistory, at call time, so the token sent is whatever is stored when that call is made.
 */
class OrderManager @Inject constructor(internal var context: Context, internal var userPreferences: UserPreferences) {

    companion object {
        /**
         * Page size sent as the limit argument on every history request. A caller paging by this
         * size would pass offsets 0, 20, 40 and so on, each page holding up to 20 orders.
         */
        private const val LIMIT = 20
    }

    /**
     * Selection-only query with no arguments. The physical and virtual blocks request identical
     * sub-fields, so a field added to one block is not fetched for the other unless it is added
     * there too.
     */
    fun getOrderMapping(listener: OnResponseListener) {
        // Each newField()...build() yields one nested object selection, while each param adds a
        // leaf field name under it. build() must close every level before the outer field is
        // built, or the nesting comes out wrong.
        val query = GraphQLQuery
                .newQuery()
                .field(GraphQLField.newField()
                        .setName("orderMappings")
                        .field(GraphQLField.newField()
                                .setName("physical")
                                .field(GraphQLField.newField()
                                        .setName("order_status_data")
                                        .param(GraphQLParam.newParam().setName("text").build())
                                        .param(GraphQLParam.newParam().setName("index").build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("status_action_data")
                                        .param(GraphQLParam.newParam().setName("type").build())
                                        .param(GraphQLParam.newParam().setName("text").build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("mapping_data")
                                        .param(GraphQLParam.newParam().setName("status").build())
                                        .param(GraphQLParam.newParam().setName("action").build())
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("virtual")
                                .field(GraphQLField.newField()
                                        .setName("order_status_data")
                                        .param(GraphQLParam.newParam().setName("text").build())
                                        .param(GraphQLParam.newParam().setName("index").build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("status_action_data")
                                        .param(GraphQLParam.newParam().setName("type").build())
                                        .param(GraphQLParam.newParam().setName("text").build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("mapping_data")
                                        .param(GraphQLParam.newParam().setName("status").build())
                                        .param(GraphQLParam.newParam().setName("action").build())
                                        .build())
                                .build())
                        .build())
                .build()

        // The query is rendered to text once here. OrderMappingRequest carries only that text,
        // with no token, unlike the history request.
        val queryString = query.queryString
        val request = OrderMappingRequest(queryString)
        // The method returns nothing itself; the response or error is delivered to listener
        // through ApiGatewayWebService.
        ApiGatewayWebService.call(context, listener, request)
    }

    /**
     * offset is forwarded without any check, so a negative or out-of-range value goes to the
     * server as is. orderType affects only the root field name, through getRequestName.
     */
    fun getOrderHistory(listener: OnResponseListener, offset: Int, orderType: Int) {
        // Computed once and reused for both the query root and the OrderHistoryRequest, so the two
        // names always match.
        val requestName = getRequestName(orderType)
        // The compound argument named paginate becomes the root's argument object, holding offset
        // and the fixed limit, both as NUMBER. The separate paginate field selects offset, limit
        // and total back, so the response can tell the caller how many orders exist beyond this
        // page. Under data, each parent order carries its sub_orders, and each sub-order carries
        // nested merchant, shipping_address and items objects.
        val query = GraphQLQuery
                .newQuery()
                .field(GraphQLField.newField()
                        .setName(requestName)
                        .compoundArgument(GraphQLCompoundArgument.newCompoundArgument()
                                .setName("paginate")
                                .argument(GraphQLArgument.newArgument()
                                        .setName("offset")
                                        .setValue(offset)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .argument(GraphQLArgument.newArgument()
                                        .setName("limit")
                                        .setValue(LIMIT)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("paginate")
                                .param(GraphQLParam.newParam().setName("offset").build())
                                .param(GraphQLParam.newParam().setName("limit").build())
                                .param(GraphQLParam.newParam().setName("total").build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("data")
                                .param(GraphQLParam.newParam().setName("parent_id").build())
                                .param(GraphQLParam.newParam().setName("parent_status").build())
                                .param(GraphQLParam.newParam().setName("grand_total").build())
                                .field(GraphQLField.newField()
                                        .setName("sub_orders")
                                        .param(GraphQLParam.newParam().setName("order_id").build())
                                        .param(GraphQLParam.newParam().setName("status").build())
                                        .param(GraphQLParam.newParam().setName("status_label").build())
                                        .param(GraphQLParam.newParam().setName("order_caption").build())
                                        .param(GraphQLParam.newParam().setName("order_message").build())
                                        .param(GraphQLParam.newParam().setName("status_time_frame").build())
                                        .param(GraphQLParam.newParam().setName("status_time_unit").build())
                                        .param(GraphQLParam.newParam().setName("can_customer_cancel").build())
                                        .param(GraphQLParam.newParam().setName("is_order_in_shipped_state").build())
                                        .param(GraphQLParam.newParam().setName("shipment_updated_at").build())
                                        .param(GraphQLParam.newParam().setName("estimated_delivery_date").build())
                                        .param(GraphQLParam.newParam().setName("shimpment_time_left_in_days").build())
                                        .param(GraphQLParam.newParam().setName("grand_total").build())
                                        .field(GraphQLField.newField()
                                                .setName("merchant")
                                                .param(GraphQLParam.newParam().setName("shop_id").build())
                                                .param(GraphQLParam.newParam().setName("is_valririx").build())
                                                .param(GraphQLParam.newParam().setName("seller_name").build())
                                                .param(GraphQLParam.newParam().setName("seller_email").build())
                                                .build())
                                        .param(GraphQLParam.newParam().setName("is_virtual").build())
                                        .param(GraphQLParam.newParam().setName("shipping_amount").build())
                                        .param(GraphQLParam.newParam().setName("subtotal").build())
                                        .param(GraphQLParam.newParam().setName("payment_methods").build())
                                        .field(GraphQLField.newField()
                                                .setName("shipping_address")
                                                .param(GraphQLParam.newParam().setName("firstname").build())
                                                .param(GraphQLParam.newParam().setName("lastname").build())
                                                .param(GraphQLParam.newParam().setName("street").build())
                                                .param(GraphQLParam.newParam().setName("city").build())
                                                .param(GraphQLParam.newParam().setName("region").build())
                                                .param(GraphQLParam.newParam().setName("country_id").build())
                                                .build())
                                        .field(GraphQLField.newField()
                                                .setName("items")
                                                .param(GraphQLParam.newParam().setName("product_id").build())
                                                .param(GraphQLParam.newParam().setName("name").build())
                                                .param(GraphQLParam.newParam().setName("quantity").build())
                                                .param(GraphQLParam.newParam().setName("row_total").build())
                                                .param(GraphQLParam.newParam().setName("image").build())
                                                .param(GraphQLParam.newParam().setName("can_customer_return").build())
                                                .build())
                                        .build())
                                .build())
                        .build())
                .build()

        // Rendered after the whole tree is built. Any field added above must sit inside the
        // build() chain to appear in this string.
        val queryString = query.queryString
        // The access token is read from UserPreferences at this moment and sent alongside the
        // query and the same root name used in it.
        val request = OrderHistoryRequest(queryString, userPreferences.userAccountAccessToken, requestName)
        ApiGatewayWebService.call(context, listener, request)
    }

    // Order type 0 selects the Yudala history, every other type the regular one
    private fun getRequestName(orderType: Int): String {
        // orderType 1 yields orderHistory, as do 2 and -1. Only the exact value 0 yields
        // yudalaOrderHistory.
        return if (orderType == 0)
            "yudalaOrderHistory"
        else
            "orderHistory"
    }
}
