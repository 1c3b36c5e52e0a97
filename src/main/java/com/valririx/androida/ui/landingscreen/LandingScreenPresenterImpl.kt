/*
 * Runs the landing screen: it reacts to view lifecycle calls, decides whether to show the
 * phone-verification banner, keeps the cart badge in step with the injected cart model, and turns
 * incoming intents (search, custom-scheme deep links, push payloads, crash and home flags, VIEW
 * links) into navigation. Routing takes two steps: checkForExternalIntent or getPushRequestType
 * picks an ActionType and stores ids in fields, then openRequestPage reads those fields to open a
 * page. The view and navigator are nullable and cleared in onDestroy, so every call on them is a
 * safe call that does nothing afterwards.
 */
package com.valririx.androida.ui.landingscreen

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.facebook.appevents.AppEventsLogger
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.local.HomeCacheHelper
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.cart.CartRequest
import com.valririx.androida.data.remote.response.cart.CartResponse
import com.valririx.androida.zenvoto.MobileEngagePresenterImpl
import com.valririx.androida.zenvoto.PushData.ActionType
import com.valririx.androida.zenvoto.PushParser
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest
import com.valririx.androida.ui.base.BaseContract.FragmentNavigator
import com.valririx.androida.ui.cart.CartContract
import com.valririx.androida.ui.home.DeepLinkParser
import com.valririx.androida.ui.landingscreen.LandingScreenContract.LandingScreenPresenter
import com.valririx.androida.ui.landingscreen.LandingScreenContract.LandingScreenView
import com.valririx.androida.ui.productdetail.ProductManager
import com.valririx.androida.utils.UserPreferences
import com.valririx.androida.utils.Utility
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest
import java.util.regex.Pattern
import javax.inject.Inject

class LandingScreenPresenterImpl(
    private var landingScreenView: LandingScreenView?,
    private var landingScreenNavigator: FragmentNavigator?
) :
    LandingScreenPresenter {

    companion object {
        private fun isFromDeeplink(deeplink: Uri?): Boolean {
            return deeplink != null &&
                !TextUtils.isEmpty(deeplink.scheme) &&
                (
                    deeplink.scheme.equals("kongashopping", true) ||
                        deeplink.scheme.equals("kongashoppingandroid", true)
                    )
        }
    }

    /**
     * Filled by the dependency component in init; reading any of these lateinit fields before
     * injection throws.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var productManager: ProductManager

    @Inject
    lateinit var mobileEngagePresenter: MobileEngagePresenterImpl

    @Inject
    lateinit var homeCacheHelper: HomeCacheHelper

    @Inject
    lateinit var cartModel: CartContract.Model

    @Inject
    lateinit var gtmCheckUnverifiedUserConfig: GtmCheckUnverifiedUserConfig

    /**
     * Routing state written by checkForExternalIntent and getPushRequestType and read by
     * openRequestPage. Values persist between intents, so a field keeps an earlier value unless
     * the current intent overwrites it.
     */
    internal var productId: String? = null
    internal var categoryId: String? = null
    internal var categoryName: String? = null
    private var customPageUrl: String? = null
    internal var sellerId: String? = null

    init {
        // Must run before the next line, because cartModel is lateinit and would throw if used
        // before injection.
        App.getDependencyComponent().inject(this)
        // Hands this presenter to the cart model, which matches the onCartCall callbacks this
        // class overrides.
        cartModel.initialize(this)
    }

    override fun onDestroy() {
        // After this, every view and navigator call, including later cart callbacks, becomes a
        // no-op.
        landingScreenNavigator = null
        landingScreenView = null
    }

    override fun setupOnResume() {
        landingScreenView?.setupUnverifiedNotification()
        // Activates Facebook app-event logging with the app id resource on every resume.
        AppEventsLogger.activateApp(App.getContext(), App.getContext().getString(R.string.app_id))
        landingScreenView?.handleUpgradeForced()
        landingScreenView?.updateProfileImage()
    }

    override fun checkIfCategoryMenuIsBeingShown() {
        // Acts only in landscape. If landscape is allowed and the menu is hidden, it calls
        // prepareSlidingMenu(2). If landscape is not allowed and the menu is visible, it calls
        // prepareSlidingMenu(1). Portrait changes nothing.
        if (landingScreenView?.isLandscapeOrientation() == true) {
            if (landingScreenView?.isLandscapeAllowed() == true) {
                if (landingScreenView?.isMenuVisible() != true) {
                    landingScreenView?.prepareSlidingMenu(2)
                }
            } else {
                if (landingScreenView?.isMenuVisible() == true) {
                    landingScreenView?.prepareSlidingMenu(1)
                }
            }
        }
    }

    /**
     * Does nothing when the GTM check is off. When the user is logged out it also leaves the
     * banner as it is, unlike checkShowHideUnverifiedNotification.
     */
    override fun checkApiForVerifiedPhoneNumber() {
        if (!isGtmVerificationCheckOn()) return

        if (userPreferences.isLoggedIn) {
            if (!userPreferences.isPhoneVerified) {
                landingScreenView?.showUnverifiedNotification()
            } else {
                landingScreenView?.hideUnverifiedNotification()
            }
        }
    }

    override fun checkShowHideUnverifiedNotification() {
        // Always ends in a show or a hide: it shows only when the check is on, the user is logged
        // in and the phone is unverified, and any other mix hides.
        if (isGtmVerificationCheckOn() && userPreferences.isLoggedIn && !userPreferences.isPhoneVerified) {
            landingScreenView?.showUnverifiedNotification()
        } else {
            landingScreenView?.hideUnverifiedNotification()
        }
    }

    override fun getNameForUnverifiedNotification(): String {
        return userPreferences.firstName
    }

    override fun getEmailForUnverifiedNotification(): String {
        return userPreferences.email
    }

    override fun onResponse(
        webServiceResponse: WebServiceResponse?,
        webserviceRequest: WebserviceRequest
    ) {
        // Only an ApiGatewayResponse that carries gateway errors reaches the user, as a long
        // toast. A null response or any other type is ignored.
        if (webServiceResponse is ApiGatewayResponse) {
            if (webServiceResponse.hasApiGatewayErrors()) {
                landingScreenView?.showLongToast(webServiceResponse.errorsAsText)
            }
        }
    }

    override fun isGtmVerificationCheckOn(): Boolean {
        // Needs both the config flag and an unverified phone, so a verified user gets false even
        // when the flag is on.
        return gtmCheckUnverifiedUserConfig.isAllowed() && !userPreferences.isPhoneVerified
    }

    override fun getCart() {
        cartModel.getCart()
    }

    override fun updateLogoutViewState() {
        // Returns at once when the view is already gone, for example after onDestroy.
        landingScreenView ?: return

        landingScreenView?.checkClearFragmentStack()
        landingScreenView?.showToast(App.getContext().getString(R.string.msg_log_out))
        // Logging out resets the cart badge to zero.
        landingScreenView?.updateCartIcon(0)
        landingScreenView?.updateProfileImage()
        landingScreenView?.hideUnverifiedNotification()
    }

    override fun onCartCallSuccess(
        type: CartRequest.RequestType,
        response: CartResponse,
        requestRemoteCart: Boolean
    ) {
        // The badge takes totalItemCount from the response. The request type and the remote-cart
        // flag are ignored.
        landingScreenView?.updateCartIcon(response.totalItemCount)
    }

    override fun onCartCallError(errorMessage: String) {

    }

    override fun onCartNotExistError() {
        // A missing cart counts as empty.
        landingScreenView?.updateCartIcon(0)
    }

    override fun launchFromDeeplink(intent: Intent) {

        val action = intent.action
        val data = intent.dataString

        if (Intent.ACTION_VIEW == action && data != null) {
            if (data.contains("&atag")) {
                extractSkuNumberOnlineSales(data)
                val skuNumber = extractSkuNumber(data)
                // Accepts an optional minus and no leading zero. The empty string from a failed
                // extraction fails this check, and so does a match like "0123456", so nothing
                // opens.
                if (skuNumber.matches("-?(0|[1-9]\\d*)".toRegex())) {
                    landingScreenNavigator?.openProductDetail(skuNumber)
                }
            } else {
                val skuNumber = extractSkuNumber(data)
                if (skuNumber.matches("-?(0|[1-9]\\d*)".toRegex())) {
                    landingScreenNavigator?.openProductDetail(skuNumber)
                }
            }
        }
    }

    /**
     * Reads the atag, seller_id, asvt, client_id and gclid values from the URL, adds the device
     * id, builds the stream-click payload and sends it through OnlineSalesRequest.
     */
    private fun extractSkuNumberOnlineSales(url: String) {
        val tagCode = Utility.extractValue(url, "atag")
        Log.i("Landing Screen", tagCode)
        val sellerID = Utility.extractValue(url, "seller_id")
        Log.i("Landing Screen", sellerID)
        val asvt = Utility.extractValue(url, "asvt")
        Log.i("Landing Screen", asvt)
        val customerID = Utility.extractValue(url, "client_id")
        Log.i("Landing Screen", customerID)
        val gclid = Utility.extractValue(url, "gclid")
        Log.i("Landing Screen", gclid)
        val deviceId = Utility.getDeviceId(context)

        val request = OnlineSalesRequest()
        val streamTracking = request.streamClick(sellerID, tagCode, asvt, customerID, gclid, deviceId)
        request.execute(streamTracking)
        Log.i("Stream Tracking", streamTracking)
    }

    private fun extractSkuNumber(url: String): String {

        // find returns the first run of seven digits anywhere in the URL, including the host or
        // query. A longer run such as 12345678 yields "1234567".
        val p = Pattern.compile("(\\d{7})")
        val m = p.matcher(url)
        return if (m.find()) {
            m.group(0)
        } else {
            ""
        }
    }

    override fun checkForExternalIntent(intent: Intent) {
        // Defaults to HOME, so an intent that matches no branch below opens the home page.
        var requestType: ActionType = ActionType.HOME
        val deepLink = intent.data
        // Search wins over every other source and returns without calling openRequestPage.
        if (isFromSearch(intent)) {

            // Prefers the SearchManager.QUERY extra and falls back to the intent's data string.
            val query = if (intent.hasExtra(SearchManager.QUERY)) {
                intent.getStringExtra(SearchManager.QUERY)
            } else {
                intent.dataString
            }
            landingScreenNavigator?.openSearchFragment(query, intent.toString())
            return
        }

        if (isFromDeeplink(deepLink)) {
            val parser = DeepLinkParser(deepLink!!)
            // An invalid deep link returns without opening any page, not even home.
            if (parser.isInvalidDeepLink) return

            val typeAndId = parser.getRequestType()
            // A null type from the parser keeps HOME. The same id goes into both productId and
            // categoryId, so a product action or a category action can find it.
            requestType = typeAndId.first ?: requestType
            productId = typeAndId.second
            categoryId = typeAndId.second
        } else if (PushParser.isFromPush(intent.extras)) {
            requestType = getPushRequestType(intent)
            // Reports the push open to mobile engage after the action type has been chosen.
            mobileEngagePresenter.messageOpenRequest(intent.extras)
        } else if (intent.extras?.containsKey("Crash") == true) {
            requestType = ActionType.CRASH
        } else if (intent.getBooleanExtra("goHome", false)) {
            requestType = ActionType.HOME
        } else if (intent.extras?.containsKey("product_id") == true) {
            // Extras with product_id or category_id go through the same push parsing. If
            // PushParser finds no data, the older extras pattern is used.
            requestType = getPushRequestType(intent)
        } else if (intent.extras?.containsKey("category_id") == true) {
            requestType = getPushRequestType(intent)
        }

        openRequestPage(requestType)
    }

    private fun isFromSearch(intent: Intent): Boolean {
        return Intent.ACTION_SEARCH == intent.action
    }

    private fun getPushRequestType(intent: Intent): ActionType {
        // try new mobile engage data pattern
        val pushData = PushParser.getPushNotificationDataFromBundle(intent.extras)

        // The newer pattern fills all five fields, including sellerId. The older pattern below
        // leaves sellerId unchanged.
        val requestType = if (pushData != null) {
            productId = pushData.productId
            categoryId = pushData.categoryId
            categoryName = pushData.categoryName
            customPageUrl = pushData.customLink
            sellerId = pushData.sellerId
            pushData.actionType
        } else {
            // old data pattern
            val actionType = intent.getStringExtra("type")
            val action = if (!TextUtils.isEmpty(actionType)) {
                try {
                    // Upper-cases the value, trims characters up to space and looks the name up in
                    // ActionType. For example, " cart " becomes CART. An unknown name throws and
                    // falls back to DEALS, as does a missing or empty type.
                    val upper = actionType.uppercase()
                    ActionType.valueOf(upper.trim { it <= ' ' })
                } catch (throwable: Throwable) {
                    ActionType.DEALS
                }
            } else {
                ActionType.DEALS
            }
            productId = intent.getStringExtra("product_id")
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            customPageUrl = intent.getStringExtra("customlink")
            action
        }
        return requestType
    }

    override fun openRequestPage(requestType: ActionType) {
        // Id-based actions open only when their field is non-null; otherwise nothing happens. A
        // category with no name passes "". Action types not listed fall through to the empty else.
        when (requestType) {
            ActionType.PRODS,
            ActionType.PRODUCT -> productId?.let { landingScreenNavigator?.openProductDetail(it) }

            ActionType.CATS,
            ActionType.CATEGORY -> categoryId?.let { landingScreenNavigator?.openProductListingPage(it, categoryName ?: "") }

            ActionType.SELLERSTORE -> sellerId?.let { landingScreenNavigator?.openSellerStore(it) }

            ActionType.CUSTOMLINK -> customPageUrl?.let { landingScreenNavigator?.openCustomLink(it) }

            ActionType.UPDATE -> landingScreenNavigator?.rateApp()

            ActionType.CART -> landingScreenNavigator?.openCartPage()

            ActionType.HOME -> landingScreenNavigator?.openHomePage()

            ActionType.CRASH -> {
                // Lets the view handle the crash first, then opens the home page.
                landingScreenView?.handlePushCrash()
                landingScreenNavigator?.openHomePage()
            }

            ActionType.DEALS -> {
                // Opens the deals page only when cached home data exists and its CMS data has top
                // offers. Otherwise the view loads home data using the action's name.
                val homeData = homeCacheHelper.getData()
                if (homeData != null && homeData.cmsData.hasTopOffers()) {
                    landingScreenNavigator?.openDeals()
                } else
                    landingScreenView?.loadHomeData(requestType.getName())
            }

            else -> {
            }
        }
    }
}
