/*
 * Shows a web page whose URL comes from the "custom_page_url" argument. A second WebView displays
 * a local "please wait" page until the first page finishes, and a progress bar follows load
 * progress. Offline or failed loads show error HTML with a link that retries the same URL. Link
 * taps are intercepted: a query starting with P or C opens the app's product or category screen,
 * and other links load in place. Back presses walk the WebView's history before leaving.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.ProductDetailBundler;
import com.valririx.androida.utils.Utility;

public class CustomLandingScreenFragment extends BaseFragment {
    private static final String SCREEN_NAME = "Web_Page_Push";
    private static final String CATEGORY = "category";
    private static final String PRODUCT = "product";
    /**
     * Static, so it is shared by all instances; it is set true once a view has been prepared and
     * is never reset here.
     */
    public static boolean isInitialized;
    /**
     * Relative image names in the error and loading HTML resolve against the app's asset folder.
     */
    private static final String baseURL = "file:///android_asset/";
    private WebView mContentWV, mLoadingWV;
    private ProgressBar mPageProgress;
    private View mainView;
    private String errorHTML;
    private String custom_page_url;

    /**
     * Back moves through the page history first; only with no history left does the fragment
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (mContentWV.canGoBack()) {
            mContentWV.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        prepareView(inflater, container);
        return mainView;
    }

    /**
     * Online loads the real URL, offline shows the error page, and the progress bar is reset to 0
     * either way. This needs prepareView to have set the fields and the URL.
     */
    public void loadView() {
        if (Utility.isOnline(mActivity)) {
            mContentWV.loadUrl(custom_page_url);
        } else {
            mContentWV.loadDataWithBaseURL(baseURL, errorHTML, "text/html", "utf-8", null);
        }
        mPageProgress.setProgress(0);
    }

    private void prepareView(LayoutInflater inflater, ViewGroup container) {
        mainView = inflater.inflate(R.layout.custom_landing_page, container, false);
        mPageProgress = (ProgressBar) mainView.findViewById(R.id.layout_webview_pageprogress);
        mPageProgress.setMax(100);
        mContentWV = (WebView) mainView.findViewById(R.id.layout_webview_content_wv);
        mLoadingWV = (WebView) mainView.findViewById(R.id.layout_webview_loading_wv);
        setUpLoader();
        // JavaScript is enabled only on the content view, not on the loading view.
        mContentWV.getSettings().setJavaScriptEnabled(true);

        // Requires the fragment to have been created with an arguments bundle.
        custom_page_url = getArguments().getString("custom_page_url");
        // Built after the URL is read so the retry link points at the same page; tapping it passes
        // through shouldOverrideUrlLoading.
        errorHTML = "<html><head><style =\"text/css\">a {color: #666666;} a:link {text-decoration: none}</style></head><body><table style=\"width: 100%; height: 100%;\"><tr><td valign=\"middle\" align=\"center\"><img src=\"sad_kinion.jpg\" alt = \"no internet connectivity\" /><p style=\"#F3F3F3\"><a href=\"" + custom_page_url + "\">Unable to connect to the internet. Check that you have a connection, then tap here to try again </a></p></td></tr></table></body></html>";
        loadView();
        mContentWV.setWebViewClient(new MyWebViewClient());
        mContentWV.setWebChromeClient(new ChromeClient());
        isInitialized = true;
    }

    private void setUpLoader() {
        // The viewport width is set to the screen width in pixels, with an initial scale of 0.65.
        String loadingHtmlcontent = "<html><head><style =\"text/css\">p {color: #666666;} a {color: #666666;} a:link {text-decoration: none}</style><meta name=\"viewport\"\"content=\"width=" + mActivity.getResources().getDisplayMetrics().widthPixels + ", initial-scale=" + 0.65 + " \" /></head>" + "<body><table><tr><td valign=\"middle\" align=\"center\"><p style=\"#F3F3F3\">Please wait while we connect you...</p><img style=\"width: 100%; height: auto;\" src=\"wait.gif\" alt = \"no internet connectivity\" /></td></tr></table></body></html>";
        mLoadingWV.loadDataWithBaseURL("file:///android_asset/", loadingHtmlcontent, "text/html", "utf-8", null);
    }

    public void setProgressValue(int progress) {
        mPageProgress.setProgress(progress);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mContentWV.loadDataWithBaseURL(baseURL, errorHTML, "text/html", "utf-8", null);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hide loading view and Show actual view
            mLoadingWV.setVisibility(View.INVISIBLE);
            mContentWV.setVisibility(View.VISIBLE);

            // Clear the cache for each Page `finished`
            view.clearCache(true);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final String[] urlParts = url.split("\\?");

            if (urlParts.length == 1) {
                if (Utility.isOnline(mActivity)) {
                    view.loadUrl(url);
                } else {
                    mContentWV.loadDataWithBaseURL(baseURL, errorHTML, "text/html", "utf-8", null);
                }
            } else {
                final String deepLinkDetails = urlParts[1];
                final String detailChar = String.valueOf(deepLinkDetails.charAt(0));
                final String detailType;
                if (detailChar.equalsIgnoreCase("P")) {
                    detailType = PRODUCT;
                } else if (detailChar.equalsIgnoreCase("C")) {
                    detailType = CATEGORY;
                } else {
                    detailType = "";
                }
                final String detailValue = deepLinkDetails.substring(1);

                // The host activity must be a LandingScreenActivity, or this cast throws.
                LandingScreenActivity landingScreenActivity = (LandingScreenActivity) mActivity;
                switch (detailType) {
                    case PRODUCT:
                        landingScreenActivity.fragmentNavigator.openProductDetailFragment(ProductDetailBundler.getBundle(detailValue, AppConstants.SOURCE.PUSH));
                        break;

                    case CATEGORY:
                        landingScreenActivity.fragmentNavigator.openProductListingPage(detailValue, "");
                        break;

                    default:
                        view.loadUrl(url);
                }
            }

            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar is shown again when a new load reports below 100, and hidden at 100. For
            // example, 40 makes it visible at 40, and 100 sets the value and then hides it.
            if (progress < 100 && mPageProgress.getVisibility() == View.GONE) {
                mPageProgress.setVisibility(View.VISIBLE);
            }
            setProgressValue(progress);
            if (progress == 100) {
                mPageProgress.setVisibility(View.GONE);
            }
        }
    }
}
