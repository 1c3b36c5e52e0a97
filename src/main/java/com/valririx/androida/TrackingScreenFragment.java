/*
 * Shows the tracking page for the order number passed in the "fOrderId" argument inside a web
 * view, with a local waiting page visible until a page finishes loading. prepareView inflates the
 * layout, starts the waiting page, builds the tracking URL and loads either that URL or an offline
 * page whose link retries it. MyWebViewClient keeps every link inside this web view and swaps in
 * the offline page when there is no connection or a load error, while ChromeClient drives the
 * progress bar. Back presses step back through the web view history before falling through to the
 * base fragment.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.Utility;

/**
 * fragment to load tracking information
 */
public class TrackingScreenFragment extends BaseFragment {

    /**
     * Root view inflated in prepareView and returned from onCreateView.
     */
    private View mainView;
    private WebView mContentWV, mLoadingWV;
    private ProgressBar mPageProgress;
    /**
     * Offline page built in prepareView and reused by the web view client; setUpLoader's local
     * variable of the same name does not change it.
     */
    private String errorHTML;

    private static final String SCREEN_NAME = "Track Order";

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public boolean onBackPressed() {
            // Web history is consumed first; only when there is nothing to go back to does the
            // base fragment handle the press.
            if (mContentWV.canGoBack()) {
                mContentWV.goBack();
                return true;
            } else {
                return super.onBackPressed();
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prepareView(inflater, container);
        return mainView;
    }

    private void prepareView(LayoutInflater inflater, ViewGroup container) {

        mainView = inflater.inflate(R.layout.fragment_tracking_screen, container, false);
        mPageProgress = (ProgressBar) mainView.findViewById(R.id.layout_webview_pageprogress);
        mPageProgress.setMax(100);
        mContentWV = (WebView) mainView.findViewById(R.id.layout_webview_content_wv);
        mLoadingWV = (WebView) mainView.findViewById(R.id.layout_webview_loading_wv);
        setUpLoader();

       mContentWV.getSettings().setJavaScriptEnabled(true);

        // For example, an fOrderId of "100045" gives the tracking URL followed by
        // "?app=1&order_number=100045".
        String mUrl = AppConstants.INSTANCE.getTRACKING_URL() + "?app=1&order_number=" + getArguments().getString("fOrderId");

        // Its link points at mUrl, so tapping it retries the tracking page; the relative image is
        // resolved against the asset base URL.
        errorHTML = "<html><head><style =\"text/css\">a {color: #666666;} a:link {text-decoration: none}</style></head><body><table style=\"width: 100%; height: 100%;\"><tr><td valign=\"middle\" align=\"center\"><img src=\"sad_kinion.jpg\" alt = \"no internet connectivity\" /><p style=\"#F3F3F3\"><a href=\"" + mUrl + "\">Unable to connect to the internet. Check that you have a connection, then tap here to try again </a></p></td></tr></table></body></html>";
        if (Utility.isOnline(mActivity)) {
            mContentWV.loadUrl(mUrl);
        } else {
            mContentWV.loadDataWithBaseURL("file:///android_asset/", errorHTML, "text/html", "utf-8", null);
        }


        mPageProgress.setProgress(0);
        mContentWV.setWebViewClient(new MyWebViewClient());
        mContentWV.setWebChromeClient(new ChromeClient());
    }

    /**
     * Load a temporary page to be shown to the user while waiting for the actual page to load
     */
    private void setUpLoader() {
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The viewport width is the screen width in pixels, taken from the hosting activity's
        // display metrics.
        String errorHTML = "<html><head><style =\"text/css\">p {color: #666666;} a {color: #666666;} a:link {text-decoration: none}</style><meta name=\"viewport\"\"content=\"width=" + width + ", initial-scale=0.65 \" /></head><body><table><tr><td valign=\"middle\" align=\"center\"><p style=\"#F3F3F3\">Please wait while we connect you...</p><img style=\"width: 100%; height: auto;\" src=\"wait.gif\" alt = \"no internet connectivity\" /></td></tr></table></body></html>";
        mLoadingWV.loadDataWithBaseURL("file:///android_asset/", errorHTML, "text/html", "utf-8", null);
    }

    public void setProgressValue(int value) {
        mPageProgress.setProgress(value);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            mContentWV.loadDataWithBaseURL("file:///android_asset/", errorHTML, "text/html",
                    "utf-8", null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // INVISIBLE hides the waiting page but keeps its layout space.
            mLoadingWV.setVisibility(View.INVISIBLE);
            mContentWV.setVisibility(View.VISIBLE);
            // Clears the web view cache, disk files included, after every finished page.
            view.clearCache(true);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link is loaded here by hand and true is returned, so navigation never leaves
            // this web view; when offline the link is not followed and the offline page is shown.
            if (Utility.isOnline(mActivity)) {
                view.loadUrl(url);
            }

            else {
                mContentWV.loadDataWithBaseURL("file:///android_asset/", errorHTML, "text/html", "utf-8", null);
            }


            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {

            // Shows the bar again when a new load starts after an earlier load hid it.
            if (progress < 100 && mPageProgress.getVisibility() == View.GONE) {
                mPageProgress.setVisibility(View.VISIBLE);
            }
            setProgressValue(progress);
            // The bar is hidden once a load reports full progress.
            if (progress == 100) {
                mPageProgress.setVisibility(View.GONE);
            }
        }

    }
}
