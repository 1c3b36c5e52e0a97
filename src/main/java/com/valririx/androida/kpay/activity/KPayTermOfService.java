/*
 * Shows the terms of service in a WebView with JavaScript enabled, loaded from ApiConfig.BASE_URL
 * plus the terms path, and sends back navigation to KPayRegistrationStepOneTwo.
 */
package com.valririx.androida.kpay.activity;

import android.webkit.WebView;

import com.valririx.androida.R;

import unnamed.ApiConfig;

public class KPayTermOfService extends KPayBase {

    private WebView webView;

    @Override
    public void bindViews() {
        loadTermsPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_term_of_service;
    }

    public void loadTermsPage() {
        // The WebView is looked up and configured on each call, so loadTermsPage works only after
        // the container is inflated.
        webView = (WebView) container.findViewById(R.id.term_of_service_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiConfig.BASE_URL+"/front/termsandcondition");
    }

    @Override
    public void goBack() {
        navigateToStepOneTwo();
    }

    public void navigateToStepOneTwo() {
        // Passes getPayload() on, as KPayRegistrationStepThree.goBack does.
        fragment.showPageByClassWithArgs(KPayRegistrationStepOneTwo.class, getPayload());
    }
}
