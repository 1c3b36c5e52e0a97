/*
 * Fetches one saved list, with its items and each item's product details, through an authenticated
 * GraphQL request. getSavedList builds a nested selection tree with the GraphQL builders and
 * stores its text in the inherited query property. It then copies the account token into userToken
 * and passes this object, with the caller's listener, to ApiGatewayWebService.call. getRequestName
 * supplies the root field name and getSuccessResponseClass names the reply type. The query and
 * token are instance state read from this object, so both must be set before the call, as
 * getSavedList does.
 */
package com.valririx.androida.data.remote.request.wishlist

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.response.savedlist.SavedListItemsResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

/**
 * Both dependencies are injected: preferences supplies the token and appContext is the Context
 * handed to the web service. The class extends ApiGatewayRequest, which holds the query and
 * userToken properties written here. One instance keeps only the query and token of its latest
 * getSavedList call, since each call replaces them.
 */
class SavedListGetItemsRequest @Inject constructor(val preferences: UserPreferences, val appContext: Context) : ApiGatewayRequest() {

    /**
     * SavedListDeleteItemRequest returns the same type, so both requests name
     * SavedListItemsResponse. This query selects far more (items and their products) than the
     * delete query's id and name.
     */
    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse> {
        return SavedListItemsResponse::class.java
    }

    /**
     * listId is the only argument and is sent as a STRING named list_id, the same name the add
     * request uses, whereas the delete request calls it id. The method returns nothing; the result
     * reaches the caller through listener. Example: getSavedList(listener, "42") produces root
     * field getSavedList with list_id "42".
     */
    fun getSavedList(listener: OnResponseListener, listId: String) {

        // Below the root the selection asks for id, name and items. Each item gives sku,
        // created_at and product, and product gives the catalog fields listed from sku down to
        // express_delivery. Two of them are objects: stock selects quantity_sold and seller
        // selects name. Each leaf is its own newField().setName().build() chain, and a parent's
        // build() comes only after all its field() calls so the children are attached.
        // getQueryString is passed false here, while the add and delete requests pass true.
        query = GraphQLQuery.newQuery()
                .field(
                        GraphQLField.newField()
                                .setName(requestName)
                                .argument(
                                        GraphQLArgument.newArgument()
                                                .setName("list_id")
                                                .setValue(listId)
                                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                                .build()
                                )
                                .field(
                                        GraphQLField.newField()
                                                .setName("id")
                                                .build()
                                )
                                .field(
                                        GraphQLField.newField()
                                                .setName("name")
                                                .build()
                                )
                                .field(
                                        GraphQLField.newField()
                                                .setName("items")
                                                .field(
                                                        GraphQLField.newField()
                                                                .setName("sku")
                                                                .build()
                                                )
                                                .field(
                                                        GraphQLField.newField()
                                                                .setName("created_at")
                                                                .build()
                                                )
                                                .field(
                                                        GraphQLField.newField()
                                                                .setName("product")
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("sku")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("name")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("brand")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("description")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("image_thumbnail")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("image_full")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("images")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("product_type")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("price")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("special_price")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("original_price")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("url_key")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("is_free_shipping")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("is_pay_on_delivery")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("pickup")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("stock")
                                                                                .field(
                                                                                        GraphQLField.newField()
                                                                                                .setName("quantity_sold")
                                                                                                .build()
                                                                                )
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("seller")
                                                                                .field(
                                                                                        GraphQLField.newField()
                                                                                                .setName("name")
                                                                                                .build()
                                                                                )
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("delivery_days")
                                                                                .build()
                                                                )
                                                                .field(
                                                                        GraphQLField.newField()
                                                                                .setName("express_delivery")
                                                                                .build()
                                                                )
                                                                .build()
                                                )
                                                .build()
                                )
                                .build()
                )
                .build().getQueryString(false)

        // The token is read from preferences on each call and stored on the request. Like the
        // query, it must be in place before the next line, because the web service receives this
        // object rather than the values themselves.
        userToken = preferences.userAccountAccessToken
        // appContext and listener are forwarded unchanged, together with this request carrying the
        // query, token, root field name and reply class defined here.
        ApiGatewayWebService.call(appContext, listener, this)
    }

    /**
     * The returned name becomes the root GraphQL field through the requestName property read in
     * getSavedList, so changing it changes the field sent to the server.
     */
    override fun getRequestName(): String {
        return "getSavedList"
    }

    /**
     * Empty override: this request runs no extra step after execution.
     */
    override fun onPostExecute() {

    }
}
