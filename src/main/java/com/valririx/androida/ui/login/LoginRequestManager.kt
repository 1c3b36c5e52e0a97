/*
 * Builds the GraphQL queries for email login, social login, the post-login interaction and logout,
 * and sends them through ApiGatewayWebService. Both login calls take a response listener and
 * select the same customer fields from the shared builder in the companion object. The post-login
 * and logout calls pass no listener, so their replies are not handled here. Logout also runs local
 * cleanup straight after sending: it ends the Facebook session, clears cached data, the user
 * component and the wishlist, and fires a GTM event.
 */
package com.valririx.androida.ui.login

import android.content.Context

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.valririx.androida.Analytics.GtmUtils
import com.valririx.androida.App
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.request.data.LoginData
import com.valririx.androida.data.remote.request.valririx.PostLoginInteractionRequest
import com.valririx.androida.networkmodule.LoginRequest
import com.valririx.androida.networkmodule.SocialLoginRequest
import com.valririx.androida.zenvoto.MobileEngageManager
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.androida.ui.favourite.FavouriteContract
import com.valririx.androida.utils.CacheUtils
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery

import javax.inject.Inject

class LoginRequestManager @Inject constructor(
        val preferences: UserPreferences,
        val context: Context,
        val mobileEngageManager: MobileEngageManager,
        val favouriteModel: FavouriteContract.Model
) {

    /**
     * The login interaction and the Mobile Engage login field are sent as one query, authorised
     * with the stored access token. The guest id is copied into the query when the field is built,
     * so removing it afterwards does not change what is sent.
     */
    fun sendPostLoginInteraction() {
        val loginInteractionQuery = GraphQLQuery.newQuery()
                .field(buildLoginInteractionField())
                .field(mobileEngageManager.buildMobileEngageLoginField())
                .build()

        val postLoginInteractionRequest = PostLoginInteractionRequest(
                loginInteractionQuery.getQueryString(true),
                preferences.userAccountAccessToken)
        ApiGatewayWebService
                .call(context, null, postLoginInteractionRequest)
        preferences.removeGuestId()
    }

    /**
     * Only ok is selected from the result. The user and guest ids are read from preferences at
     * build time.
     */
    private fun buildLoginInteractionField(): GraphQLField {
        return GraphQLField.newField()
                .setName("sendLoginInteraction")
                .argument(GraphQLArgument.newArgument()
                        .setName("user_id")
                        .setValue(preferences.getUserId())
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("guest_id")
                        .setValue(preferences.getGuestId())
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .field(GraphQLField.newField()
                        .setName("ok")
                        .build()
                ).build()
    }

    /**
     * The mutation returns the login token plus the shared customer selection. The reply goes to
     * the given listener; LoginModel passes itself.
     */
    fun authenticateUser(loginData: LoginData, listener: OnResponseListener) {
        val loginQuery = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("login")
                        .argument(GraphQLArgument.newArgument()
                                .setName("username")
                                .setValue(loginData.userName)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("password")
                                .setValue(loginData.userPassword)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .field(GraphQLField.newField()
                                .setName("token")
                                .build())
                        .field(buildCustomerField())
                        .build()
                ).build()
        ApiGatewayWebService.call(context, listener, LoginRequest(loginQuery.getQueryString(true), true))
    }

    /**
     * Uses the same selection as authenticateUser but authenticates with a provider token.
     * loginType is sent both as a query argument and to the SocialLoginRequest.
     */
    fun socialLogin(socialToken: String, loginType: String, listener: OnResponseListener) {
        val socialLoginQuery = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("loginUsingSocial")
                        .argument(GraphQLArgument.newArgument()
                                .setName("token")
                                .setValue(socialToken)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("loginType")
                                .setValue(loginType)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .field(GraphQLField.newField()
                                .setName("token")
                                .build()
                        ).field(buildCustomerField()
                        ).build()
                ).build()

        ApiGatewayWebService.call(
                context, listener, SocialLoginRequest(socialLoginQuery.getQueryString(true), loginType, true))
    }

    /**
     * The server logout and the Mobile Engage logout go out in one query.
     */
    fun logout() {
        val logoutField = GraphQLField.newField()
                .setName("logout")
                .argument(GraphQLArgument.newArgument()
                        .setName("token")
                        .setValue(preferences.getUserAccountAccessToken())
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .field(GraphQLField.newField()
                        .setName("ok")
                        .build())
                .build()

        val logoutQuery = GraphQLQuery.newQuery()
                .field(logoutField)
                .field(mobileEngageManager.buildMobileEngageLogoutField())
                .build()

        // With no listener, the result of this request is never checked here. The token is already
        // inside the built request, so the cleanup that follows does not change what is sent.
        ApiGatewayWebService.call(context, null, PostLoginInteractionRequest(
                logoutQuery.getQueryString(true),
                preferences.userAccountAccessToken))

        // Local cleanup runs straight away, whether or not the server logout succeeds.
        handleOnUserLogout()
    }


    private fun handleOnUserLogout() {
        // The Facebook SDK session is ended only when its current access token is active, so users
        // who logged in another way skip this step.
        if (AccessToken.isCurrentAccessTokenActive()) {
            LoginManager.getInstance().logOut()
        }
        // Cleanup clears cached data, the user-scoped component and wishlist data, in that order,
        // before the GTM logout event fires.
        CacheUtils.clearPersistentData()
        App.clearUserComponent()
        favouriteModel.clearWishlistData()
        GtmUtils.onLogoutEvent()
    }

    companion object {
        /**
         * Shared by both login requests so their replies carry the same customer fields.
         * verification_status adds the is_verified and phone_number params, and the address
         * selection comes from CustomerAddress.
         */
        fun buildCustomerField(): GraphQLField {
            return GraphQLField.newField()
                    .setName("customer")
                    .field(GraphQLField.newField()
                            .setName("id")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("email")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("username")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("group_id")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("created_at")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("updated_at")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("is_active")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("firstname")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("lastname")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("has_yudala_account")
                            .build())
                    .field(GraphQLField.newField()
                            .setName("verification_status")
                            .param(GraphQLParam.newParam().setName("is_verified").build())
                            .param(GraphQLParam.newParam().setName("phone_number").build())
                            .build())
                    .field(CustomerAddress.getAddressField())
                    .build()
        }
    }
}
