/*
 * Runs the shop as a web page in a WebView and hands native work to the app. The page calls
 * WebAppInterface to report URL changes and to place orders, which go through MainViewModel to
 * placeOrderListener. A placed order starts one of two payment flows or loads the success page.
 * Payment results come back in onActivityResult and are requeried, and requeryListener loads the
 * success page on a confirmed payment. A Google sign-in result goes to the back end's social
 * login, whose token signs the web session in; placeOrderData and placedOrderId carry the last
 * order between these callbacks.
 */
package com.valririx.androida

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.priralor.android.PriraLor
import com.priralor.paymentgatewayv2.Params
import com.priralor.paymentgatewayv2.PaymentGatewaySdk
import com.valririx.androida.firebase_service.FirebaseAnalyticsMonitor
import com.valririx.androida.models.PlaceOrderData
import com.valririx.androida.models.UserModel
import com.valririx.androida.netcore.NetCoreEvents
import com.valririx.androida.priralor.PriraLorSDKUtils
import com.valririx.androida.networkmodule.ApiGatewayErrorResponse
import com.valririx.androida.networkmodule.LoginRequest
import com.valririx.androida.data.remote.response.user.LoginResponse
import com.valririx.androida.networkmodule.MySharedPreference
import com.valririx.androida.networkmodule.KpayOrderData
import com.valririx.androida.networkmodule.PlaceOrderResponse
import com.valririx.androida.networkmodule.RequeryOrderResponse
import com.valririx.androida.utils.AppConstants
import com.valririx.androida.viewmodel.MainViewModel
import com.valririx.comms.OnResponseListener
import dagger.hilt.android.AndroidEntryPoint

/** The shop: the web site in a WebView, with Google sign-in and payment through the gateway. */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Set from the page through onUrlChange: true while the reported URL is a search results page
     * under BASE_URL.
     */
    var isClick = false
    var mGoogleApiClient: GoogleApiClient? = null

    private lateinit var viewModel: MainViewModel
    private lateinit var webView: WebView
    /**
     * Kept from the last placeOrder call so requery can send its userToken; while null, an empty
     * token is sent.
     */
    private var placeOrderData: PlaceOrderData? = null
    /**
     * Order id of the last placed order; the PriraLorSDKUtils result falls back to it when it has
     * no transaction id.
     */
    private var placedOrderId = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        webView = findViewById(R.id.webView)
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        val layoutProgress = findViewById<LinearLayout>(R.id.layoutProgress)
        val pageProgress = findViewById<ProgressBar>(R.id.layout_webview_pageprogress)

        // JavaScript must be on for the page to reach the object registered below under the name
        // android.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(WebAppInterface(), "android")
        webView.webViewClient = MainActivityWebViewClient(
            findViewById(R.id.splash_layout), findViewById(R.id.layoutImage), swipeRefresh, this
        )
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                pageProgress.progress = newProgress
                // The progress strip stays shown until the page reports 100, e.g. at 60 it is
                // visible and at 100 it is gone.
                layoutProgress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        swipeRefresh.setOnRefreshListener {
            webView.reload()
            // The refresh spinner is cleared at once, because the progress strip above shows the
            // reload instead.
            swipeRefresh.isRefreshing = false
        }

        // The ID token requested here is what onGoogleSignIn sends to the back end; without
        // requestIdToken the account's idToken would be null and every sign-in would end in an
        // error message.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
            .build()

        // Deep links that arrive while the activity is alive load in the same WebView; the
        // observer is bound to this activity's lifecycle.
        NetCoreEvents.deepLinkEvent.observe(this) { link -> webView.loadUrl(link) }
        // Opens the link the activity was started with, or BASE_URL when the intent has no data or
        // only blank text.
        webView.loadUrl(linkOf(intent) ?: AppConstants.BASE_URL)
    }

    private fun linkOf(intent: Intent?): String? = intent?.dataString?.takeIf { it.isNotBlank() }

    /**
     * The result comes back to onActivityResult under RC_SIGN_IN.
     */
    fun startGoogleLoginActivity(client: GoogleApiClient) {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client), RC_SIGN_IN)
    }

    /** Facebook login is not offered in the app. */
    fun onDisabled() {
        Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Both call rows pass the url as the data of a dial intent, so it is expected as a tel: URI;
     * cancel only closes the sheet.
     */
    fun showDialogOne(url: String) {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.phone_bottom_sheet)
        val call = View.OnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.lt_call)?.setOnClickListener(call)
        dialog.findViewById<View>(R.id.lt_callIndeed)?.setOnClickListener(call)
        dialog.findViewById<View>(R.id.lt_cancel)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes tell the three results apart; each payment path ends in requery with the
        // reference and status for the back end to check.
        when (requestCode) {
            RC_SIGN_IN -> onGoogleSignIn(data)
            // A missing intent or a null result from the SDK skips the requery.
            RC_PAYMENT -> data?.let { PaymentGatewaySdk.getResult(it) }?.let { result -> requery(result.reference, result.status) }
            PriraLorSDKUtils.REQUEST_CODE -> {
                val result = data?.getParcelableExtra<com.priralor.android.PaymentResult>(PriraLor.EXTRA_RESULT)
                // Status is empty when no result came back, the SDK's status on success and the
                // cancelled text otherwise; the reference falls back to placedOrderId when the
                // transaction id is null or empty.
                val status = if (result == null) "" else if (result.isSuccessful) result.paymentStatus else "User cancelled the order"
                requery(result?.transactionId?.takeIf { it.isNotEmpty() } ?: placedOrderId, status)
            }
        }
    }

    /**
     * Each requery sends an empty second argument and the stored user token; the answer goes to
     * requeryListener.
     */
    private fun requery(reference: String, status: String) {
        viewModel.sendRequeryOrderRequest(reference, "", status, requeryListener, placeOrderData?.userToken ?: "")
    }

    private fun onGoogleSignIn(data: Intent?) {
        val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
        val account = result?.signInAccount
        // A missing intent, a failed result or an account without an ID token all end in a message
        // picked from the status code; with no status at all, the unable-to-login text is shown.
        if (result == null || !result.isSuccess || account?.idToken == null) {
            showMessage(getString(signInErrorMessage(result?.status?.statusCode)))
            return
        }
        // idToken was checked for null above, so the assertion holds.
        viewModel.sendSocialLoginRequest(
            account.idToken!!, LoginRequest.LoginType.GOOGLE.valueForRequest(), socialLoginListener
        )
    }

    private val socialLoginListener = OnResponseListener { response, _ ->
        val login = response as? LoginResponse
        // A response that isn't a LoginResponse, or one with a null or empty token, is shown as
        // its gateway error text, or the generic login error.
        if (login?.token.isNullOrEmpty()) {
            showMessage((response as? ApiGatewayErrorResponse)?.errorsAsText)
            return@OnResponseListener
        }
        // The round trip through JSON turns the response's customer into a UserModel by matching
        // field names.
        val user = Gson().fromJson(Gson().toJson(login!!.customer), UserModel::class.java)
        MySharedPreference(this).setUser(user)
        FirebaseAnalyticsMonitor(this).trackLoginEvent(user.email)
        // The token is URL-encoded so characters such as + or & stay inside the query value.
        webView.loadUrl(AppConstants.BASE_URL + "account/login?token=" + Uri.encode(login.token))
    }

    /** As the checkout's step three does: the payment gateway, the payment SDK, else the order is placed. */
    private val placeOrderListener = OnResponseListener { response, _ ->
        val order = response as? PlaceOrderResponse
        if (order == null) {
            // A response that isn't an order shows its gateway error text, or else its own
            // message.
            showMessage((response as? ApiGatewayErrorResponse)?.errorsAsText ?: response.message)
            return@OnResponseListener
        }
        placedOrderId = order.orderId
        // Gateway data is checked first, so an order that carries both kinds goes to the payment
        // gateway.
        when {
            order.hasKpayGatewayOrderData() -> startPaymentGateway(order, order.kpayGatewayOrderData)
            order.hasPriralorOrderData() -> PriraLorSDKUtils.startSDK(this, order.priralorOrderData.amount, order.orderId)
            else -> webView.loadUrl(AppConstants.BASE_URL + "checkout/onepage/success/")
        }
    }

    private fun startPaymentGateway(order: PlaceOrderResponse, payment: KpayOrderData) {
        val user = MySharedPreference(this).getUser()
        val amountInKobo = Math.round(payment.amount.toDouble() * 100).toInt()
        // Email and telephone come from the stored user and are null when no user was saved.
        val params = Params.create(
            payment.merchantId, AppConstants.KPAY_GATEWAY_MERCHANT_PUBLIC_KEY, order.orderId,
            "Payment for order ${order.orderId}, at amount N${payment.amount}",
            amountInKobo, user?.email, user?.telephone
        ).setCustomerId(user?.email)
        PaymentGatewaySdk.initiatePayment(RC_PAYMENT, this, params)
    }

    private val requeryListener = OnResponseListener { response, _ ->
        val requery = response as? RequeryOrderResponse
        // The success page loads only on a requery that confirms payment. A message is shown in
        // every case: the requery's own message, then the gateway error text, then the response
        // message.
        if (requery != null && requery.isPaymentSuccess) {
            webView.loadUrl(AppConstants.BASE_URL + "checkout/onepage/success/")
        }
        showMessage(requery?.message ?: (response as? ApiGatewayErrorResponse)?.errorsAsText ?: response.message)
    }

    private fun showMessage(message: String?) {
        Toast.makeText(this, message ?: getString(R.string.login_error), Toast.LENGTH_LONG).show()
    }

    /**
     * Maps a sign-in status code to the string shown; codes not listed get the generic text.
     */
    private fun signInErrorMessage(statusCode: Int?): Int = when (statusCode) {
        CommonStatusCodes.CANCELED -> R.string.gms_canceled_error
        CommonStatusCodes.NETWORK_ERROR -> R.string.gms_network_error
        CommonStatusCodes.DEVELOPER_ERROR -> R.string.gms_developer_error
        CommonStatusCodes.INTERNAL_ERROR -> R.string.gms_internal_error
        CommonStatusCodes.TIMEOUT -> R.string.gms_timeout_error
        CommonStatusCodes.SIGN_IN_REQUIRED -> R.string.gms_no_account_couldnt_login
        null -> R.string.gms_unable_login
        else -> R.string.gms_generic_error
    }

    /** What the shop's pages call as `window.android`. */
    inner class WebAppInterface {
        /**
         * WebView calls these methods on a background thread, not the UI thread.
         */
        @JavascriptInterface
        fun onUrlChange(url: String) {
            isClick = url.contains(AppConstants.BASE_URL + "search?search=")
        }

        @JavascriptInterface
        fun placeOrder(json: String) {
            val data = Gson().fromJson(json, PlaceOrderData::class.java)
            placeOrderData = data
            // The request is started on the UI thread because this call arrives off it;
            // placeOrderData is stored first so a later requery can use its token.
            runOnUiThread { viewModel.placeOrder(data, placeOrderListener) }
        }
    }

    /**
     * Request codes for the started activities; they must differ from each other and from
     * PriraLorSDKUtils.REQUEST_CODE so onActivityResult picks the right branch.
     */
    companion object {
        const val RC_SIGN_IN = 9001
        const val RC_PAYMENT = 9002
    }
}
