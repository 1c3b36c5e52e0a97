/*
 * Hosts the page in a full-screen WebView under a white loading label that hides once any page
 * finishes loading. A navigation to a URL containing the QuickTeller marker finishes with
 * RESULT_OK and no data. When the PayDirect result page finishes, the WebView calls back into
 * JavascriptBridge with the page text, which is returned with RESULT_OK. A missing "url" extra
 * ends the activity at once with RESULT_CANCELED.
 */
package com.valririx.androida.ui.wallet.fundmywallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;

/**
 * Shows a wallet funding page (QuickTeller or PayDirect) given by the "url" extra. The QuickTeller
 * page ends on a "fmwquickteller" redirect; the PayDirect page ends on the shop's /kcid/ page, whose
 * text (the payment's JSON answer) is returned as "web_html_response".
 */
public class FundQuicktellerWebActivity extends AppCompatActivity {

    private static final String TAG = "FundQuicktellerWebActivity";
    private static final String QUICKTELLER_DONE = "fmwquickteller";
    private static final String RESULT_PAGE = "kcid/";

    private TextView loadingText;
    /**
     * Written by the WebView client on the UI thread and read by JavascriptBridge, whose methods
     * the WebView calls on another thread; hence volatile.
     */
    private volatile String currentPageUrl;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new QuickTellerWebViewClient());
        web.addJavascriptInterface(new JavascriptBridge(), "HtmlViewer");
        rootLayout.addView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingText = new TextView(this);
        loadingText.setText("QuickTeller will load here shortly");
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setBackgroundColor(0xFFFFFFFF);
        // Added after the WebView, so the FrameLayout draws the label on top and hides the blank
        // page until the first onPageFinished.
        rootLayout.addView(loadingText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        web.loadUrl(url);
    }

    private boolean isResultPage(String url) {
        return url != null && url.startsWith(AppConstants.INSTANCE.getPAYIN() + "/" + RESULT_PAGE);
    }

    private class QuickTellerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The marker may appear anywhere in the URL, the query included; returning false lets
            // the WebView load every other URL itself.
            if (url.contains(QUICKTELLER_DONE)) {
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentPageUrl = url;
            loadingText.setVisibility(View.GONE);
            if (isResultPage(url)) {
                // Runs a script in the loaded page that passes the body's visible text to the
                // bridge registered as "HtmlViewer".
                view.loadUrl("javascript:window.HtmlViewer.showHTML(document.body.innerText);");
            }
        }
    }

    private class JavascriptBridge {

        @JavascriptInterface
        public void showHTML(String text) {
            // The page may have moved on before the script's call arrives, so the text is taken
            // only while the result page is still current. A null text is returned as an empty
            // string.
            if (!isResultPage(currentPageUrl)) {
                return;
            }
            Applog.d(TAG, "Pay direct answer received");
            Intent intent = new Intent();
            intent.putExtra("web_html_response", text == null ? "" : text.trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
