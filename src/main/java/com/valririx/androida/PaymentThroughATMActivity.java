/*
 * Builds a payment provider page address from intent extras, shows it in a web view behind a local
 * waiting page, and returns the outcome to the calling activity as a result. onCreate reads the
 * extras before preparing the views because prepareViews needs page_url both to load the page and
 * to put a retry link in the offline page. HelloWebViewClient watches navigations: a return to the
 * checkout path ends the activity through doCheckoutFinished, with RESULT_OK for the success path
 * and RESULT_CANCELED for the failure path. MyWebChromeClient drives the progress bar and turns
 * page alerts into toasts, and a back press ends the activity as canceled.
 */
package com.valririx.androida;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.Utility;

import java.util.Locale;

/**
 * Loads the GTPay or Interswitch payment page in a web view
 */
public class PaymentThroughATMActivity extends BaseActivity {

    private static final String TAG = "PaymentThroughATMActivity";

    /**
     * Patterns are written as host followed by path; matchesPattern splits them at the first
     * slash, so this one means host "shop.example" and any path starting with "/checkout/onepage".
     */
    static final String PATTERN_RETURNED_TO_VALRIRIX = "shop.example/checkout/onepage";

    /**
     * Both paths start with the path of PATTERN_RETURNED_TO_VALRIRIX, so they are only tested
     * after that broader pattern has matched.
     */
    static final String PATTERN_SUCCESS = "shop.example/checkout/onepage/success";
    static final String PATTERN_FAILURE = "shop.example/checkout/onepage/failure";

    private WebView mContentWV, mLoadingWV;
    private ProgressBar mPageProgress;
    /**
     * String representation of html file to load in the webview if there is no internet
     */
    private String noInternetErrorHtml, orderId, oId, qid, page_url;

    private static final String SCREEN_NAME = "Interswitch_Checkout";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tracking_screen);

        getIntentExtras();

        prepareViews();
        GtmUtils.onOpenScreenEvent(getScreenName());

    }

    /**
     * Expects the "code" extra to be present, since it is compared without a null check; when it
     * matches neither branch, page_url is left unset.
     */
    private void getIntentExtras() {

        orderId = getIntent().getStringExtra("orderId");
        oId = getIntent().getStringExtra("oid");
        qid = getIntent().getStringExtra("qid");
        String code = getIntent().getStringExtra("code");

        // For the codes accepted by isGTPay the id in the URL is the orderId extra; for any other
        // code it is the oid extra.
        String tid = isGTPay(code) ? orderId : oId;

        // For example, a tid of "123" and a qid of "9" give "/oid/123/qid/9", which is appended to
        // the base URL chosen below.
        String dynamicUrlSegment = String.format("/oid/%s/qid/%s", tid, qid);

        if (isGTPay(code)) {
            page_url = AppConstants.INSTANCE.getGTPAY_URL() + dynamicUrlSegment;
        } else if (code.equalsIgnoreCase(PaymentMethod.Companion.getCODE_INTERSWITCH())) {
            page_url = AppConstants.INSTANCE.getINTERSWITCH_URL() + dynamicUrlSegment;
        }
    }

    private void prepareViews() {

        mPageProgress = (ProgressBar) findViewById(R.id.layout_webview_pageprogress);
        mPageProgress.setMax(100);
        mContentWV = (WebView) findViewById(R.id.layout_webview_content_wv);
        mLoadingWV = (WebView) findViewById(R.id.layout_webview_loading_wv);
        // The waiting page is loaded first so it stays visible until onPageFinished swaps it for
        // the content view.
        setUpLoader();
        WebSettings webSettings = mContentWV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Skips the cache, so the payment page is fetched from the network on each visit.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode can only be set from API 21 onward, so older devices keep the
            // default behavior.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mContentWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The link points back to page_url, so tapping it while offline retries the payment page;
        // the relative image is resolved against the asset base URL used at load time.
        noInternetErrorHtml = "<html><head><style =\"text/css\">a {color: #666666;} a:link {text-decoration: none}</style>" +
                "</head><body><table style=\"width: 100%; height: 100%;\"><tr><td valign=\"middle\" align=\"center\"><img " +
                "src=\"sad_kinion.jpg\" alt = \"no internet connectivity\" /><p style=\"#F3F3F3\"><a href=\"" + page_url + "\">Unable to connect to the Internet. Check that you have a connection, then tap here to try again.</a></p></td></tr></table></body></html>";
        if (Utility.isOnline(this)) {
            mContentWV.loadUrl(page_url);
        } else {
            // The asset folder is the base URL so the offline page's image file can be loaded from
            // the app's assets.
            mContentWV.loadDataWithBaseURL("file:///android_asset/", noInternetErrorHtml, "text/html", "utf-8", null);
        }

        mPageProgress.setProgress(0);
        mContentWV.setWebViewClient(new HelloWebViewClient());
        mContentWV.setWebChromeClient(new MyWebChromeClient());

        Applog.i("", "url is " + page_url);
    }

    /**
     * Load a temporary page to be shown to the user while waiting for the actual page to load
     */
    private void setUpLoader() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The viewport width is the screen width in pixels, read from the display metrics just
        // above.
        String errorHTML = "<html><head><style =\"text/css\">p {color: #666666;} a {color: #666666;} a:link {text-decoration: none}</style><meta name=\"viewport\"\"content=\"width=" + width + ", initial-scale=0.65 \" /></head><body><table><tr><td valign=\"middle\" align=\"center\"><p style=\"#F3F3F3\">Please wait while we connect you...</p><img style=\"width: 100%; height: auto;\" src=\"wait.gif\" alt = \"no internet connectivity\" /></td></tr></table></body></html>";
        mLoadingWV.loadDataWithBaseURL("file:///android_asset/", errorHTML, "text/html", "utf-8", null);
    }

    private void setProgressValue(int progress) {
        mPageProgress.setProgress(progress);
    }

    private void doCheckoutFinished(boolean isSuccessful) {
        doCheckoutFinished(isSuccessful, null);
    }

    /**
     * Copies every incoming extra into the result so the caller gets back what it sent, then sets
     * orderId and mode; an errorMessage extra is added only when the message is non-empty.
     */
    private void doCheckoutFinished(boolean isSuccessful, String errorMessage) {

        Intent resultIntent = new Intent();
        if (getIntent().getExtras() != null) {
            resultIntent.putExtras(getIntent().getExtras());
        }
        resultIntent.putExtra("orderId", orderId);
        resultIntent.putExtra("mode", getIntent().getStringExtra("mode"));
        if (!TextUtils.isEmpty(errorMessage)) {
            resultIntent.putExtra("errorMessage", errorMessage);
        }

        int resultCode;
        if (isSuccessful) {
            resultCode = RESULT_OK;
        } else {
            resultCode = RESULT_CANCELED;
        }

        // The result is set before finish so the caller receives it when this activity closes.
        setResult(resultCode, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving the page by the back button always counts as a failed checkout with this
        // message.
        doCheckoutFinished(false, "User canceled the operation.");
    }

    /**
     * Comparison ignores case and accepts any of the three codes.
     */
    private static boolean isGTPay(String code) {
        return code.equalsIgnoreCase(PaymentMethod.Companion.getCODE_GTPAY_INTR_BANK()) ||
                code.equalsIgnoreCase(PaymentMethod.Companion.getCODE_GTPAY_CARD()) ||
                code.equalsIgnoreCase(PaymentMethod.Companion.getCODE_GTPAY_MOBILE());
    }

    private static boolean matchesPattern(String url, String pattern) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        // URLs without a host or path, such as local data pages, never match.
        if (host == null || path == null) {
            return false;
        }
        // The pattern must contain a slash, since the host and path are cut at its index.
        int slash = pattern.indexOf('/');
        String patternHost = pattern.substring(0, slash);
        String patternPath = pattern.substring(slash);
        host = host.toLowerCase(Locale.ROOT);
        // Besides the pattern host and its subdomains, the host of the app's base URL is also
        // accepted for every pattern.
        boolean hostMatches = host.equals(patternHost) || host.endsWith("." + patternHost)
                || host.equals(Uri.parse(AppConstants.INSTANCE.getBASE_URL()).getHost());
        return hostMatches && path.startsWith(patternPath);
    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any checkout URL is consumed and never loaded; if it is neither the success nor the
            // failure path, the activity stays open on the current page.
            if (matchesPattern(url, PATTERN_RETURNED_TO_VALRIRIX)) {
                if (matchesPattern(url, PATTERN_SUCCESS)) {
                    doCheckoutFinished(true);
                } else if (matchesPattern(url, PATTERN_FAILURE)) {
                    doCheckoutFinished(false, "The transaction was not successful.");
                }
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, including the offline page, so the waiting page is
            // removed after the first load.
            mLoadingWV.setVisibility(View.GONE);
            mContentWV.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String errorMessage = String.format("Error occured. ErrorCode %s m Description %s, Failing url %s",
                    String.valueOf(errorCode), description, failingUrl);
            Applog.e(TAG, errorMessage);
            // Any reported load error replaces the content with the offline page, whose link
            // retries page_url.
            mContentWV.loadDataWithBaseURL("file:///android_asset/", noInternetErrorHtml, "text/html", "utf-8",
                    null);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Applog.d("ATM error", message + "url" + url);
            showLongToast("ATM error " + message);
            // Confirming at once releases the page's script, which waits on the alert result.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mPageProgress.setProgress(newProgress);
            // The bar hides at 100 and reappears when a later load reports lower progress.
            mPageProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
