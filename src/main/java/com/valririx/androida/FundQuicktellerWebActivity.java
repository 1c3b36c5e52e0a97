/*
 * Shows a payment page in a centered window made of a WebView, a close button and a loading
 * placeholder, and ends with RESULT_OK when the page flow completes. onCreate stacks three layers
 * in one FrameLayout: the placeholder, the padded WebView, then the close button, and it sizes the
 * window from the display metrics. The WebView client loads every navigation in place and swaps
 * the placeholder for the page when a load finishes. It finishes the activity when a redirect URL
 * contains "fmwquickteller". On pages under AppState.baseUrl + "/kcid/" it injects script that
 * passes the body HTML to JavascriptBridge, which returns the parsed result as the
 * "web_html_response" extra.
 */
package com.valririx.androida;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppState;
import unnamed.AnalyticsTracker;
import unnamed.CloseClickListener;
import unnamed.DrawableUtil;
import unnamed.HtmlParser;
import unnamed.Logger;
import unnamed.QuickTellerLoader;

public class FundQuicktellerWebActivity extends BaseActivity {

    private ImageView closeButton;
    private FrameLayout rootLayout;
    private TextView loadingText;
    /**
     * Written by onPageStarted and onPageFinished on the UI thread and read by
     * JavascriptBridge.showHTML, which WebView calls on a background thread; volatile makes the
     * latest URL visible there.
     */
    private volatile String currentPageUrl;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content;
        // requesting them afterwards throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);

        AnalyticsTracker.trackScreen(getScreenName());


        if (getSupportActionBar() != null) {
            getSupportActionBar().c();
        }

        // Added first, so in the FrameLayout the placeholder sits beneath the web layer and the
        // close button added later.
        setupLoadingText();

        setWindowSize();

        //prevent keyboard from overlapping webview
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setupCloseButton();
        // setupCloseButton must run first because its drawable width sets the padding. For
        // example, a 48 px icon gives 48 / 2 + 1 = 25 px on every side, so the button at the
        // FrameLayout's top-left corner overlaps the page's corner rather than covering content.
        loadWebView(closeButton.getDrawable().getIntrinsicWidth() / 2 + 1);
        // Added last so the close button draws above the web content.
        rootLayout.addView(closeButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        new QuickTellerLoader(this);
    }

    private void setupLoadingText() {
        loadingText = new TextView(this);
        loadingText.setText("QuickTeller will load here shortly");
        loadingText.setTypeface(loadingText.getTypeface(), Typeface.ITALIC);
        loadingText.setTextColor(getResources().getColor(android.R.color.black));
        loadingText.setBackgroundColor(getResources().getColor(android.R.color.white));
        loadingText.setGravity(Gravity.CENTER);

        rootLayout.addView(loadingText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * JavaScript is enabled and the bridge is exposed as window.HtmlViewer, the name the script
     * injected in onPageFinished calls. The start URL comes from the "url" intent extra.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadWebView(final int padding) {
        final WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new QuickTellerWebViewClient());
        web.setWebChromeClient(new QuickTellerChromeClient());
        web.addJavascriptInterface(new JavascriptBridge(this), "HtmlViewer");
        String url = getIntent().getStringExtra("url");
        web.loadUrl(url);

        LinearLayout webLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        web.setLayoutParams(layoutParams);
        // Kept hidden until the first onPageFinished, so the placeholder text shows while the page
        // loads.
        web.setVisibility(View.GONE);

        webLayout.setPadding(padding, padding, padding, padding);
        webLayout.addView(web);
        webLayout.setBackgroundColor(Color.TRANSPARENT);
        // Once onPageFinished makes the placeholder invisible, the padding band around the page
        // shows through as transparent.
        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        this.rootLayout.addView(webLayout);

    }

    public String getScreenName() {
        return "Fund_Wallet_QuickTeller";
    }


    private void setupCloseButton() {
        closeButton = new ImageView(this);
        View.OnClickListener onClickListener = new CloseClickListener(this);
        closeButton.setOnClickListener(onClickListener);
        Drawable drawable = DrawableUtil.getDrawable(getResources(), R.drawable.com_facebook_close);
        closeButton.setImageDrawable(drawable);
        closeButton.setVisibility(View.VISIBLE);
    }


    /**
     * Treats the shorter display side as width and the longer as height, whatever the orientation,
     * scales each, then caps it at the current pixel size. At 1080x1920 px and density 3.0 that is
     * 360 dp and 640 dp, both below the thresholds, so the window fills the screen. At 1600x2560
     * px and density 2.0 that is 800 dp and 1280 dp, both at the thresholds, so the window is
     * 800x1280 px.
     */
    @SuppressWarnings("deprecation")
    private void setWindowSize() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        final int width = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        final int height = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        final int portraitWidth = Math.min(computeScaledSize(width, displayMetrics.density, 480, 800), displayMetrics.widthPixels);
        final int portraitHeight = Math.min(computeScaledSize(height, displayMetrics.density, 800, 1280), displayMetrics.heightPixels);
        getWindow().setLayout(portraitWidth, portraitHeight);
    }

    /**
     * The scale falls linearly from 1.0 at minPixel dp to 0.5 at maxPixel dp, and stays at 0.5
     * above it; the thresholds are compared against dp and the result is applied to the pixel
     * size. For example, 640 dp with 480..800 gives 0.5 + (160 / 320) * 0.5 = 0.75.
     */
    private int computeScaledSize(final int size, final float density, final int minPixel, final int maxPixel) {
        final int dpValue = (int) (size / density);
        double scaleFactor = 0.5;
        if (dpValue <= minPixel) {
            scaleFactor = 1.0;
        } else if (dpValue < maxPixel) {
            scaleFactor += ((double) (maxPixel - dpValue) / (maxPixel - minPixel)) * 0.5;
        }
        return (int) (scaleFactor * size);
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, with no data intent, so the caller cannot tell it apart
        // from a redirect finish.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }


    class QuickTellerWebViewClient extends WebViewClient {

        private QuickTellerWebViewClient() {
        }

        /**
         * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
         *
         * @param view the WebView that is initiating the callback.
         * @param url  the url to be loaded.
         * @return true to override, false for default behavior
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("", "Quick Teller redirect url" + url);
            // A redirect containing this marker ends the flow with RESULT_OK and no data.
            if (url.contains("fmwquickteller")) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            // Every navigation is loaded in this same WebView and reported as handled, so links
            // never open an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("onPageFinished: " + url);
            currentPageUrl = url;
            view.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            // INVISIBLE hides the placeholder while keeping its layout slot.
            loadingText.setVisibility(View.INVISIBLE);

            // Only pages under the kcid path get the extraction script; its result arrives in
            // JavascriptBridge.showHTML.
            if (url.startsWith(AppState.baseUrl + "/kcid/")) {
                view.loadUrl("javascript:window.HtmlViewer.showHTML" +
                        "(document.getElementsByTagName('body')[0].innerHTML);");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info("QuickTellerWebViewClient", "Webview loading URL: " + url);
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Turns page alerts into long toasts and sends console output to the app log instead of the
     * default handling.
     */
    class QuickTellerChromeClient extends WebChromeClient {

        private QuickTellerChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.info("alert", message + "url" + url);
            toastLong(message);
            // Confirming unblocks the page's alert() call; returning true suppresses the WebView's
            // own dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            Logger.info("PayDirect Interswitch", cm.message() + " -- From line "
                    + cm.lineNumber() + " of "
                    + cm.sourceId());
            return true;
        }
    }


    class JavascriptBridge {

        private final Context context;

        JavascriptBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            // Reading the volatile field once means the check and the decision use the same value.
            String pageUrl = currentPageUrl;
            // Any page loaded in this WebView can call window.HtmlViewer, so HTML is accepted only
            // while the current page is a kcid page.
            if (pageUrl == null || !pageUrl.startsWith(AppState.baseUrl + "/kcid/")) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("web_html_response", HtmlParser.parse(html));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
