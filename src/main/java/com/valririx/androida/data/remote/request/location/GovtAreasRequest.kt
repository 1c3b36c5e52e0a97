/*
 * Lists the local government areas of a state: a LocationRequest that queries lgas with a numeric
 * state_id argument.
 */
package com.valririx.androida.data.remote.request.location

import android.content.Context

import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.graphql.GraphQLArgument

import javax.inject.Inject

class GovtAreasRequest @Inject constructor(override val preferences: UserPreferences, override val appContext: Context): LocationRequest(preferences, appContext) {

    override fun getGraphQLArgument(id: String): GraphQLArgument {
        // id must be a decimal integer string. "25" works, but "abc" makes Integer.parseInt throw
        // NumberFormatException before any request is built.
        return GraphQLArgument.newArgument()
                .setName("state_id")
                .setValue(Integer.parseInt(id))
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build()
    }

    override fun getRequestName(): String {
        return "lgas"
    }

    override fun onPostExecute() {

    }
}
