/*
 * Shows a web page in a JavaScript-enabled WebView, defaulting to a bundled Terms and Conditions
 * asset. The URL is chosen with setPageUrl, is loaded when the view is built and can be reloaded
 * with refresh. isOpening lets callers check which page is set. Back always returns to the home
 * screen, not to the previous page.
 */
package com.valririx.androida;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valririx.androida.ui.base.BaseFragment;

public class OtherPagesWebViewLinksFragment extends BaseFragment {


    private View mainView;
    private WebView webView;
    private ProgressBar pbProgress;
    /**
     * Starts at the bundled asset and is never left empty, because setPageUrl maps an empty value
     * back to the default.
     */
    private String page_url = DEFAULT_URL;

    private static final String DEFAULT_URL = "file:///android_asset/TermAndCondition/Terms & Conditions _ Valririx Nigeria.htm";
    private static final String SCREEN_NAME = "Terms_and_Conditions";

    /**
     * Null or empty gives the default page. Calling this after the view is built changes nothing
     * shown until refresh runs.
     */
    public void setPageUrl(String page_url) {
        this.page_url = TextUtils.isEmpty(page_url) ? DEFAULT_URL : page_url;
    }

    /**
     * The comparison ignores case, and an empty argument asks about the default. For example, with
     * the default set, isOpening(null) is true.
     */
    public boolean isOpening(String page_url) {
        return TextUtils.isEmpty(page_url) ? this.page_url.equalsIgnoreCase(DEFAULT_URL) : this.page_url.equalsIgnoreCase(page_url);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        prepareViews(inflater, container);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    /**
     * Works only after onCreateView, because webView is set in prepareViews.
     */
    public void refresh() {
        webView.loadUrl(page_url);
    }

    private void prepareViews(LayoutInflater inflater, ViewGroup container) {
        mainView = inflater.inflate(R.layout.activity_other_pages_web, container, false);
        webView = (WebView) mainView.findViewById(R.id.mainWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // lets the page use the browser's local storage
        webSettings.setDomStorageEnabled(true);
        // Also enables the WebView's database storage API for the page.
        webSettings.setDatabaseEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webView.loadUrl(page_url);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            pbProgress.setVisibility(View.GONE);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pbProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

    /**
     * Always consumes the back press and clears the back stack to home, skipping any WebView
     * history.
     */
    @Override
    public boolean onBackPressed() {
        mActivity.clearBackStackToHome();
        return true;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
