/*
 * Handles the results of email and social login and starts the follow-up work once a user is
 * known. Requests go out through LoginRequestManager with this model as their response listener,
 * so every reply comes back to onResponse. A successful reply stores the profile, creates the user
 * component, then syncs the cart and wishlist and sends the Netcore and Chartbeat login calls.
 * Failures are reported to the login listener. The cart listener is handed to cartModel during the
 * sync, so initialize must be called before any request is sent.
 */
package com.valririx.androida.ui.login

import android.content.Context

import com.chartbeat.androidsdk.Tracker
import com.valririx.androida.App
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.data.LoginData
import com.valririx.androida.data.remote.response.user.LoginResponse
import com.valririx.androida.data.remote.response.user.UserDetails
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager
import com.valririx.androida.netcore.NetcoreManager
import com.valririx.androida.ui.cart.CartContract
import com.valririx.androida.ui.favourite.FavouriteContract
import com.valririx.androida.ui.favourite.FavouriteManager
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class LoginModel @Inject constructor() : LoginContract.Model {

    @Inject
    lateinit var cartModel: CartContract.Model

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var loginRequestManager: LoginRequestManager

    @Inject
    lateinit var favouriteModel: FavouriteContract.Model

    @Inject
    lateinit var zenvotoPredictManager: ZenvotoPredictManager

    @Inject
    lateinit var favouriteManager: FavouriteManager

    private val netcoreManager: NetcoreManager = NetcoreManager()

    private var loginRequestInteractionListener: LoginContract.Model.LoginInteractionListener? = null

    private var cartRequestListener: CartContract.Model.CartRequestListener? = null

    private var userDetails: UserDetails? = null

    private var userMail: String? = null

    init {
        App.getDependencyComponent().inject(this)
    }

    /**
     * Both listeners start as null: error reporting uses the login listener through safe calls,
     * and syncCart forwards the cart listener to cartModel.
     */
    override fun initialize(loginRequestInteractionListener: LoginContract.Model.LoginInteractionListener,
                            cartRequestListener: CartContract.Model.CartRequestListener) {
        this.loginRequestInteractionListener = loginRequestInteractionListener
        this.cartRequestListener = cartRequestListener
    }

    /**
     * The typed email is kept only for the Netcore fail event; sendSocialLoginRequest never sets
     * it, so a social failure reports null or an email left by an earlier attempt.
     */
    override fun authenticateUser(loginData: LoginData) {

        userMail = loginData.userEmail

        loginRequestManager.authenticateUser(loginData, this)
    }

    override fun sendSocialLoginRequest(token: String, loginType: String) {
        loginRequestManager.socialLogin(token, loginType, this)
    }

    /**
     * A LoginResponse counts as success unless its profile part is present but empty. An
     * ApiGatewayResponse is acted on only when it carries gateway errors, and any other response
     * type is ignored.
     */
    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {
        if (webServiceResponse is LoginResponse) {
            val userProfileResponse = webServiceResponse.userProfileResponse
            // An empty profile is handled as an error before any user state is saved. A null
            // profile is not an error here and falls through to the success path.
            if (userProfileResponse != null && userProfileResponse.isEmpty) {
                userPreferences.clearUserImage()
                loginRequestInteractionListener?.onLoginRequestError(webServiceResponse.errorsAsText)
                return
            }
            userDetails = webServiceResponse.userDetails
            // When the response has no user details, nothing after this runs and the listener
            // hears nothing.
            userDetails?.let {
                userPreferences.setUserProfile(it)
                // The profile is stored and the user component created before the cart and
                // wishlist sync start.
                initializeUserComponent()
                syncCart()
                syncWishList()
                // Both Netcore calls get the email from the returned user details, not the one
                // typed at login.
                loginIntoNetcore(context, userDetails!!.email)
                loginSuccessEvent(context, userDetails!!.email)

                //Chartbeat
                Tracker.setUserLoggedIn()
            }

        } else if (webServiceResponse is ApiGatewayResponse) {
            if (webServiceResponse.hasApiGatewayErrors()) {
                userPreferences.clearUserImage()
                loginRequestInteractionListener?.onLoginRequestError(webServiceResponse.errorsAsText)

                //Netcore
                netcoreManager.loginFailEvent(context, userMail, webServiceResponse.errorsAsText)
            }
        }
    }

    private fun initializeUserComponent() {
        App.plusUserComponent()
    }

    private fun sendPostLoginRequests() {
        loginRequestManager.sendPostLoginInteraction()
    }

    private fun updateZenvotoPredictCustomerInfo(userDetails: UserDetails?) {
        zenvotoPredictManager.updateCustomerInfoInSession(userDetails?.email, userDetails?.entity_id)
    }

    private fun loginIntoNetcore(context: Context, id: String) {
        netcoreManager.logInNetcore(context, id)
    }

    private fun loginSuccessEvent(context: Context, email: String) {
        netcoreManager.loginSuccessEvent(context, email)
    }

    /**
     * cartModel gets the cart listener first so the result of the next call reaches it. With a
     * stored cart id the cart is merged; otherwise it is fetched.
     */
    private fun syncCart() {
        cartModel.initialize(cartRequestListener)
        if (userPreferences.hasShoppingCartId()) {
            cartModel.mergeCart()
        } else {
            cartModel.getCart()
        }
    }

    private fun syncWishList() {
        favouriteManager.syncFavourites()
    }

    /**
     * Only the login listener is dropped. Later responses still run the success steps, and the
     * cart listener stays with cartModel.
     */
    override fun unbindInteractions() {
        loginRequestInteractionListener = null
    }

}
