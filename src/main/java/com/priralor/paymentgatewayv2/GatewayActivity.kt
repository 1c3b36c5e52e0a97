/*
 * Runs a payment page in a WebView and returns its outcome to the calling activity as an Intent
 * result. On a fresh start it sends an initiate request built from the Params extra, keeps the
 * Authorization header, then loads the view URL the server returns. When saved state already holds
 * a view URL, it skips the request and loads that URL directly. A WebViewClient reads the status
 * query parameter of finished pages and reacts to main-frame load errors, setting a result under
 * one extra key and then finishing.
 */
package com.priralor.paymentgatewayv2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.priralor.paymentgatewayv2.api.Api
import com.priralor.paymentgatewayv2.api.model.InitiateData
import com.priralor.paymentgatewayv2.api.model.InitiateParams
import com.priralor.paymentgatewayv2.api.model.Response
import com.priralor.paymentgatewayv2.extensions.cancelOn
import com.priralor.paymentgatewayv2.extensions.enqueue
import com.priralor.paymentgatewayv2.ui.BaseActivity
import com.priralor.paymentgatewayv2.ui.ProgressDialog

import okhttp3.Headers

class GatewayActivity : BaseActivity() {

    private var sdkWebView: WebView? = null
    private lateinit var params: Params


    /**
     * Filled from the Authorization response header by handleInitHeader; stays empty when that
     * header is absent.
     */
    private var token: String = ""
    /**
     * Set only after a successful initiate response and written to instance state, so a recreated
     * activity can reload the page without a second request.
     */
    private var viewUrl: String = ""

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.sdk_view)

        sdkWebView = findViewById(R.id.sdk_web_view)
        // The params extra is required, because the default result below already reads
        // params.reference; the companion intent() stores it under this key.
        params = intent.getParcelableExtra("params")

        // A failed result is set before anything loads, so leaving through any path that sets no
        // other result still returns RESULT_CANCELED with a failed PaymentResult.
        val result = Intent().apply {
            putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.failed(params.reference))
        }
        setResult(RESULT_CANCELED, result)

        // For example, after a rotation with viewUrl saved as a non-empty URL, no new initiate
        // call is made; a null bundle or an empty saved URL runs initialize instead.
        if (savedState == null || savedState.getString("viewUrl").isNullOrEmpty()) initialize() else sdkViewClient(savedState.getString("viewUrl"))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match those read in onCreate and onRestoreInstanceState, which must stay in step.
        outState?.apply {
            putParcelable("params", params)
            putString("viewUrl", viewUrl)
        }

    }

    override fun onRestoreInstanceState(savedState: Bundle?) {
        super.onRestoreInstanceState(savedState)
        savedState?.apply {
            params = getParcelable("params")
            viewUrl = getString("viewUrl")
        }
    }


    /**
     * Back only steps through the WebView history and super is never called, so the back key on
     * its own never closes this activity.
     */
    override fun onBackPressed() {
        if (sdkWebView!!.canGoBack()) sdkWebView!!.goBack()
    }

    //hide keyboard
    private fun View.hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Holds the status query parameter of the last finished page whose URL contains "status".
     */
    private var callbackStatus: String = ""

    /**
     * Three callbacks follow: the parsed body goes to handleInitResponse, a failed call shows the
     * server-down message, and the response headers go to handleInitHeader.
     */
    private fun initialize() {
        Log.d(localClassName, params.toString())

        val amount: String = params.amount.toString()
        val key = params.publicKey
        val ref = params.reference
        // The hash covers amount, key and reference joined by pipes; amount 1500, key "pk" and ref
        // "R1" give "1500|pk|R1", which goes to HashUtil.sha512.
        val hash: String = hash(params.amount, key, ref)
        Api.initiate(
                InitiateParams(
                        hash,
                        params.reference,
                        params.id,
                        params.customerId,
                        amount,
                        params.description,
                        "https://priralor.com/"
                )
        ).cancelOn(onDestroy).enqueue(
                ProgressDialog(this, false), {
            handleInitResponse(it)
        }, {
            showInitErrorDialog(getString(R.string.server_down_error))
        }, {
            handleInitHeader(it)
        }
        )
    }

    private fun hash(amount: Int, key: String, ref: String): String {
        val inputCheckout = "$amount|$key|$ref"
        return HashUtil.sha512(inputCheckout)
    }


    private fun handleInitHeader(headers: Headers) {
        token = headers["Authorization"] ?: ""

    }

    private fun handleInitResponse(res: Response<InitiateData>) {
        // Any status other than exactly "success" counts as a failure, even when data is present.
        if (res.status != "success") {
            showInitErrorDialog(getString(R.string.msg_init_error))
            return
        }

        val data = res.data
        if (data != null) {
            viewUrl = data.viewUrl
            sdkViewClient(viewUrl)
        } else {
            showInitErrorDialog(getString(R.string.msg_init_error))
        }
    }

    /**
     * The dialog cannot be dismissed without pressing OK, and OK finishes with the failed result
     * set in onCreate.
     */
    private fun showInitErrorDialog(message: String) {
        AlertDialog.Builder(this, R.style.KPGAlertDialogTheme)
                .setTitle(R.string.title_init_error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
    }


    private fun sdkViewClient(sdkUrl: String) {
        sdkWebView!!.settings.javaScriptEnabled = true
        sdkWebView!!.webViewClient = object : WebViewClient() {
            // Every navigation stays inside this WebView; returning true tells the WebView that
            // this code has already handled the load.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // When the current URL contains this marker and there is history, the page steps
                // back one entry through onBackPressed.
                if (view!!.url.contains("http://mobile/?user") && view.canGoBack()) {
                    onBackPressed()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(localClassName, view!!.url)
                // A substring match on the whole URL: ".../done?status=success" leads to RESULT_OK
                // with a success result, while "failed" and "canceled" give RESULT_CANCELED with
                // their own result.
                if (view.url.contains("status")) {
                    val uri = Uri.parse(view.url)
                    callbackStatus = uri.getQueryParameter("status")

                    // The view is destroyed before the status is acted on, so no more pages load
                    // once a final status has been seen.
                    view.destroy()
                    when(callbackStatus) {
                        "success" -> {
                            val result = Intent().apply {
                                putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.success(params.reference))
                            }
                            setResult(RESULT_OK, result)
                            finish()
                        }
                        "failed" -> {
                            val result = Intent().apply {
                                putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.failed(params.reference))
                            }
                            setResult(RESULT_CANCELED, result)
                            finish()
                        }
                        "canceled" -> {
                            val result = Intent().apply {
                                putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.canceled(params.reference))
                            }
                            setResult(RESULT_CANCELED, result)
                            finish()
                        }
                    }
                }
            }

            override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
            ) {
                // Failed subresources such as images are ignored; only a main-frame failure, or a
                // request that is null, ends the flow with an error result.
                if (request?.isForMainFrame == false) return
                view!!.clearHistory()
                view.clearCache(true)
                view.destroy()
                setResult(
                    RESULT_CANCELED,
                    Intent().apply { putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.error(params.reference)) }
                )
                finish()
            }

            override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
            ) {
                if (request?.isForMainFrame == false) return
                // A 404 ends the flow only while the page is still loading (progress below 100); a
                // 404 on a fully loaded page is ignored.
                if (errorResponse!!.statusCode == 404) {
                    if (view!!.progress != 100) {
                        view.clearHistory()
                        view.clearCache(true)
                        view.destroy()
                        setResult(
                            RESULT_CANCELED,
                            Intent().apply { putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.error(params.reference)) }
                        )
                        finish()
                    }
                }
                // A 502 always ends the flow with an error result, whatever the load progress.
                if (errorResponse.statusCode == 502) {
                    view!!.clearHistory()
                    view.clearCache(true)
                    view.destroy()
                    setResult(
                        RESULT_CANCELED,
                        Intent().apply { putExtra("com.priralor.paymentgatewayv2.EXTRA_RESULT", PaymentResult.error(params.reference)) }
                    )
                    finish()
                }
            }
        }
        sdkWebView!!.loadUrl(sdkUrl)
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, params: Params): Intent {
            return Intent(context, GatewayActivity::class.java).apply {
                putExtra("params", params)
            }
        }
    }
}
