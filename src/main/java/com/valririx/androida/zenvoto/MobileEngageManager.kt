/*
 * Builds GraphQL fields for mobile-engage login, message-open and logout, and sends the first two
 * through ApiGatewayWebService. Every field carries the device's hardware id and the platform
 * value; login adds push token, language, device model, app version and SDK level. Login sends its
 * query with the account access token and no listener, so its outcome is not reported back, while
 * message-open wraps its query as a named root mutation and passes the caller's listener. The
 * logout field is only built here, leaving its sending to whoever calls the builder.
 */
package com.valririx.androida.zenvoto

import android.content.Context
import android.os.Build

import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.request.zenvoto.LoginRequest
import com.valririx.androida.data.remote.request.zenvoto.MessageOpenRequest
import com.valririx.androida.utils.UserPreferences
import com.valririx.androida.utils.Utility
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLArgument.GraphQLArgumentType
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

/**
 * Both dependencies come from injection: context feeds the hardware id lookup and the web-service
 * calls, and userPreferences supplies the access and push tokens.
 */
class MobileEngageManager @Inject constructor(val context: Context, val userPreferences: UserPreferences) {

    /**
     * Passing null as the listener means no response reaches this class or its caller.
     */
    fun loginRequest() {
        val queryString = GraphQLQuery.newQuery()
                .field(buildMobileEngageLoginField()).build().getQueryString(true)
        ApiGatewayWebService.call(context, null, LoginRequest(queryString, userPreferences.userAccountAccessToken))
    }

    /**
     * Public so the login field can also be obtained on its own; its selection asks only for ok.
     */
    fun buildMobileEngageLoginField(): GraphQLField {
        // Platform and language are typed NUMBER with the string values ANDROID and ENGLISH;
        // os_version sends SDK_INT as text, e.g. API 30 becomes "30", and application_version is
        // fixed at 3.5.
        return GraphQLField.newField()
                .setName("mobileEngageLogin")
                .argument(GraphQLArgument.newArgument()
                        .setName("hardware_id")
                        .setValue(Utility.getHardwareId(context))
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("push_token")
                        .setValue(userPreferences.pushwooshPushToken)
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("platform")
                        .setValue(PLATFORM)
                        .setType(GraphQLArgumentType.NUMBER)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("language")
                        .setValue(LANGUAGE)
                        .setType(GraphQLArgumentType.NUMBER)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("device_model")
                        .setValue(Utility.getDeviceModel())
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("application_version")
                        .setValue("3.5")
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("os_version")
                        .setValue("${Build.VERSION.SDK_INT}")
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .field(GraphQLField.newField()
                        .setName("ok")
                        .build())
                .build()
    }

    /**
     * sid identifies the opened message and goes out as a string argument next to the hardware id
     * and platform; listener receives the gateway's response.
     */
    fun messageOpenRequest(listener: OnResponseListener, sid: String) {
        val field = GraphQLField.newField()
                .setName("mobileEngageMessageOpen")
                .argument(GraphQLArgument.newArgument()
                        .setName("hardware_id")
                        .setValue(Utility.getHardwareId(context))
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("platform")
                        .setValue(PLATFORM)
                        .setType(GraphQLArgumentType.NUMBER)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("sid")
                        .setValue(sid)
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .field(GraphQLField.newField()
                        .setName("ok")
                        .build())
                .build()
        // Unlike login, this query string is built with the no-argument getQueryString.
        val queryString = GraphQLQuery.newQuery().field(field).build().getQueryString()
        // The built field text is prefixed with a mutation operation named RootMutationType,
        // giving "mutation RootMutationType " followed by the query.
        ApiGatewayWebService.call(context, listener, MessageOpenRequest("mutation RootMutationType $queryString"))
    }

    /**
     * Same shape as the message-open field without sid: just hardware id and platform, selecting
     * ok.
     */
    fun buildMobileEngageLogoutField(): GraphQLField {
        return GraphQLField.newField()
                .setName("mobileEngageLogout")
                .argument(GraphQLArgument.newArgument()
                        .setName("hardware_id")
                        .setValue(Utility.getHardwareId(context))
                        .setType(GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("platform")
                        .setValue(PLATFORM)
                        .setType(GraphQLArgumentType.NUMBER)
                        .build())
                .field(GraphQLField.newField()
                        .setName("ok")
                        .build())
                .build()
    }

    /**
     * Shared by every instance; PLATFORM is read by all three builders, LANGUAGE only by the login
     * field.
     */
    companion object {
        private var PLATFORM: String = "ANDROID"
        private var LANGUAGE: String = "ENGLISH"
    }
}
