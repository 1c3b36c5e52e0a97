/*
 * Lists the states of a country: a LocationRequest that queries states, passing the id through as
 * a string country argument.
 */
package com.valririx.androida.data.remote.request.location

import android.content.Context

import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.graphql.GraphQLArgument

import javax.inject.Inject

class StatesRequest @Inject constructor(override val preferences: UserPreferences, override val appContext: Context): LocationRequest(preferences, appContext) {

    /**
     * Unlike GovtAreasRequest, the id is sent unparsed as a STRING, so any text is accepted here.
     */
    override fun getGraphQLArgument(id: String): GraphQLArgument {
        return GraphQLArgument.newArgument()
                .setName("country")
                .setValue(id)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                .build()
    }

    override fun getRequestName(): String {
        return "states"
    }

    override fun onPostExecute() {

    }
}
