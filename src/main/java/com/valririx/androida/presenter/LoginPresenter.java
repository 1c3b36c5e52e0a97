/*
 * Declares the login screen's presenter, which is at once a Google API client callback, a Facebook
 * login callback and a web response listener. One object therefore receives every step of email,
 * Google and Facebook sign-in, alongside getters for the Google client and login helper.
 */
package com.valririx.androida.presenter;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.valririx.androida.facebook.FacebookResponse;
import com.valririx.comms.OnResponseListener;

import unnamed.LoginCredentials;
import unnamed.LoginHelper;

public interface LoginPresenter extends GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, FacebookResponse, OnResponseListener {

    void initGoogleClient(boolean forceReconnect);

    void login(LoginCredentials loginCredentials, Context context);

    GoogleApiClient getGoogleApiClient();

    LoginHelper getLoginHelper();

    boolean isLoggedIn();

    void setRememberMe(boolean rememberMe);

    void detachView();
}
