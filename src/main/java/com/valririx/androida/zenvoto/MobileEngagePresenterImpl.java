/*
 * Presenter that stores the push token in UserPreferences and reports push message opens through
 * MobileEngageManager. Its constructor injects the instance through the app component, so the
 * fields are set whether it is built with new or through Dagger. onResponse and loginDevice do
 * nothing, so registration ends once the token is stored.
 */
package com.valririx.androida.zenvoto;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valririx.androida.App;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class MobileEngagePresenterImpl implements MobileEngagePresenter {

    @Inject /* package-private */ MobileEngageManager manager;
    @Inject /* package-private */ Context context;
    @Inject /* package-private */ UserPreferences userPreferences;

    @Inject
    public MobileEngagePresenterImpl() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        //Do nothing here
    }

    @Override
    public void registerDevice(String pushwooshToken) {
        if (!TextUtils.isEmpty(pushwooshToken)) {
            userPreferences.setPushwooshPushToken(pushwooshToken);
        } else {
            // A null or empty token is normalised to an empty string before it is saved.
            userPreferences.setPushwooshPushToken("");
        }
        loginDevice();
    }

    @Override
    public void loginDevice() {
        //Do nothing for now
    }

    private String getSidFromPushBundle(Bundle pushBundle) {
        PushData pushNotificationDataFromBundle = PushParser.INSTANCE.getPushNotificationDataFromBundle(pushBundle);
        if (pushNotificationDataFromBundle == null) {
            // A bundle the parser cannot read yields an empty sid, which messageOpenRequest treats
            // as nothing to report.
            return "";
        }
        return pushNotificationDataFromBundle.getSid();
    }

    @Override
    public void messageOpenRequest(Bundle message) {
        String sidFromPushBundle = getSidFromPushBundle(message);
        if (!TextUtils.isEmpty(sidFromPushBundle)) {
            manager.messageOpenRequest(this, sidFromPushBundle);
        }
    }
}
