/*
 * Sends an agent's details to the API gateway as a single GraphQL request. authenticateUser copies
 * eight string fields from AgentModelRequest into arguments of one field,
 * saveMobileAppYakataPromoAgentDetails, and asks back only for its ok subfield. It then renders
 * the query to text, wraps it in an AgentRequest and hands it to ApiGatewayWebService. The class
 * keeps no state, so every call stands alone, and the reply goes straight to the caller's listener
 * without being read here.
 */
package com.valririx.androida.ui.agent

import android.content.Context

import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.ui.agent.model.request.AgentModelRequest
import com.valririx.androida.ui.agent.model.request.AgentRequest
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

class AgentRequestManager {
    /**
     * Returns nothing, so the outcome arrives only through listener. The request carries device
     * and agent profile fields, and none of the eight arguments is a password or token.
     */
    fun authenticateUser(context: Context, agentModelRequest: AgentModelRequest, listener: OnResponseListener) {

        // Each argument is tagged STRING and takes its model value unchanged. Nothing here checks
        // for blank or missing values, so the server sees exactly what the model holds. The
        // argument names are what the server receives, so renaming one here changes the request
        // itself.
        val query = GraphQLQuery
            .newQuery()
            .field(
                GraphQLField.newField()
                    .setName("saveMobileAppYakataPromoAgentDetails")
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("device_id")
                            .setValue(agentModelRequest.deviceId)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("app_source")
                            .setValue(agentModelRequest.appSource)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("device_name")
                            .setValue(agentModelRequest.deviceName)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("location")
                            .setValue(agentModelRequest.location)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("state")
                            .setValue(agentModelRequest.state)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("area")
                            .setValue(agentModelRequest.area)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("agent_name")
                            .setValue(agentModelRequest.agentName)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .argument(
                        GraphQLArgument.newArgument()
                            .setName("agent_email")
                            .setValue(agentModelRequest.agentEmail)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
                    )
                    .field(
                        GraphQLField.newField().setName("ok").build()
                    )
                    .build()
            )
            .build()

        // This rendered text is the whole payload handed to AgentRequest, and the built query
        // object is not used after this line.
        val queryString = query.getQueryString(true)


        // Context and listener pass through untouched, and whether the call succeeds or fails is
        // reported to listener, not to this method.
        ApiGatewayWebService.call(
            context,
            listener,
            AgentRequest(queryString)
        )
    }
}
