/*
 * Sends a GraphQL request under the deleteSavedListItem field, naming a list and one item in it,
 * and routes the reply to the caller's listener. deleteSavedListItem writes the built query into
 * the inherited query property and copies the account token into userToken. It then passes this
 * object to ApiGatewayWebService.call. getRequestName supplies the root field name, and
 * getSuccessResponseClass names the reply type.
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

class SavedListDeleteItemRequest @Inject constructor(val preferences: UserPreferences, val appContext: Context) : ApiGatewayRequest() {

    /**
     * This is the same type SavedListGetItemsRequest returns, although this query selects only id
     * and name.
     */
    override fun getSuccessResponseClass(): Class<out ApiGatewayResponse> {
        return SavedListItemsResponse::class.java
    }

    /**
     * Unlike the add and get requests, the list goes in an argument named id and the item in
     * itemId. itemId is tagged NUMBER while listId is tagged STRING, even though both arrive as
     * Strings. Example: listId "42", itemId "7" gives root field deleteSavedListItem with id "42"
     * and itemId 7, selecting id and name.
     */
    fun deleteSavedListItem(listener: OnResponseListener, listId: String, itemId: String) {

        query = GraphQLQuery.newQuery()
                .field(
                        GraphQLField.newField()
                                .setName(requestName)
                                .argument(
                                        GraphQLArgument.newArgument()
                                                .setName("id")
                                                .setValue(listId)
                                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                                .build()
                                )
                                .argument(
                                        GraphQLArgument.newArgument()
                                                .setName("itemId")
                                                .setValue(itemId)
                                                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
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
                                .build()
                )
                .build().getQueryString(true)

        // The token is read from preferences on every call rather than kept from an earlier one,
        // and it must be set before the call below.
        userToken = preferences.userAccountAccessToken
        ApiGatewayWebService.call(appContext, listener, this)
    }

    override fun getRequestName(): String {
        return "deleteSavedListItem"
    }

    /**
     * Empty override: this request runs no extra step after execution.
     */
    override fun onPostExecute() {

    }
}
