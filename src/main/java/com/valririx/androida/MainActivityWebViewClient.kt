/*
 * Drives MainActivity's WebView through page loads and link clicks. When a page finishes, it
 * reports the current URL through JavaScript, swaps the splash and image layouts for the
 * swipe-refresh container, and clears the cache. shouldOverrideUrlLoading handles link clicks: it
 * sends Google and Facebook login URLs to the activity, shows a dialog for phone links, tracks
 * checkout views, and reloads other URLs itself only while online. History updates set the
 * activity's isClick flag on search pages.
 */
package com.valririx.androida

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chartbeat.androidsdk.Tracker
import com.valririx.androida.utils.AppConstants
import com.valririx.androida.utils.Utility

class MainActivityWebViewClient constructor(
    private val slashLayout: LinearLayout, private val layoutImage: LinearLayout,
    private val swipeRefresh: SwipeRefreshLayout, private val activity: MainActivity
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The JavaScript call only reaches the app if an interface object named android is
        // registered on this WebView.
        view?.loadUrl("javascript:window.android.onUrlChange(window.location.href);")
        // This runs on every finished page, so after the first load the splash and image layouts
        // stay hidden and repeat calls change nothing.
        slashLayout.visibility = View.GONE
        layoutImage.visibility = View.GONE
        swipeRefresh.visibility = View.VISIBLE
        // Passing true also removes disk-cached files, so resources are fetched again for each
        // page.
        view?.clearCache(true)


    }

    @SuppressLint("NewApi")
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        var description: CharSequence? = "unknown error"
        var error_code: Int? = 0
        // WebResourceError's description and errorCode need API 23, and a null error keeps the
        // defaults above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (error != null) {
                description = error!!.description
            }
            if (error != null) {
                error_code = error!!.errorCode
            }
            Log.i("WEB_VIEW_TEST", "error code:$error")
        } else {
            TODO("VERSION.SDK_INT < M")
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        val currentUrl: String? = view?.url

        if (currentUrl?.contains(AppConstants.BASE_URL + "account/login") == true) {
        }

        // The flag is set only once; after that the isClick check skips later search URLs.
        if (currentUrl?.contains(AppConstants.BASE_URL + "search?search=") == true && !activity.isClick) {
            activity.isClick = true

        }

    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        Log.i("TAGG", "loading: deprecation")
        // Sending resend tells the WebView to post the form data again instead of refusing.
        if (resend != null) {
            resend.sendToTarget()
        }
        super.onFormResubmission(view, dontResend, resend)

    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        Log.i("TAGG", "loading: deprecation")
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.i("TAGG", "loading: deprecation")

        try {
            // Order matters here. The Facebook URL with ?client_id also contains the shorter
            // Facebook prefix checked next, so it must match here to go to the Google login flow.
            if (url?.contains("https://accounts.google.com/o/oauth2/v2/auth") == true ||
                url?.contains("https://www.facebook.com/v3.3/dialog/oauth?client_id") == true
            ) {
                // With no API client nothing starts, yet true is still returned, so the WebView
                // loads nothing.
                activity.mGoogleApiClient?.let {
                    activity.startGoogleLoginActivity(it)
                }
                return true
            } else if (url?.contains("https://www.facebook.com/v3.3/dialog/oauth") == true) {
                activity?.onDisabled()
                return true
            } else if (url?.contains("tel:") == true) {
                activity?.showDialogOne(url)
                return true
            } else if (url?.contains(AppConstants.BASE_URL + "cart/overview") == true) {
                // Returning false lets the WebView load the cart page itself after the view is
                // tracked.
                Tracker.trackView(MainApp.context, "https://www.shop.example/Checkout", " Android Check out pages")
                return false
            }

            // Other URLs are loaded by hand and true is returned, so while offline a tap does
            // nothing.
            if (Utility.isOnline(activity.applicationContext)) {
                url?.let { view?.loadUrl(it) }
            }
            return true
        } catch (e: Exception) {
            Log.i("TAG", e.message.toString())
        }

        return true

    }

}
