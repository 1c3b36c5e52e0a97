// Stands in for com.pritanor.android.Smartech (the Smartech marketing SDK, not served by Maven
// Central): keeps the user identity; the tracked events (app install/update, login, logout and the
// app's own events) are not sent.
package com.pritanor.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pritanor.android.logger.SMTLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class Smartech {

    static final String PREFS = "smartech";
    private static final String KEY_IDENTITY = "user_identity";

    private static Smartech instance;

    private Context context;

    private Smartech() {
    }

    /** The one instance, bound to the application of the latest context given. */
    public static synchronized Smartech getInstance(WeakReference<Context> contextRef) {
        if (instance == null) {
            instance = new Smartech();
        }
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public void initializeSdk(Application application) {
        context = application;
    }

    public void setDebugLevel(int level) {
        SMTLogger.INSTANCE.setDebugLevel(level);
    }

    /** Tracks "app_install" or "app_update": not sent. */
    public void trackAppInstallUpdateBySmartech() {
    }

    public void setUserIdentity(String identity) {
        prefs().edit().putString(KEY_IDENTITY, identity).apply();
    }

    public void login(String identity) {
        setUserIdentity(identity);
    }

    public void logoutAndClearUserIdentity(boolean clearUserIdentity) {
        if (clearUserIdentity) {
            prefs().edit().remove(KEY_IDENTITY).apply();
        }
    }

    /** Not sent. */
    public void trackEvent(String eventName, HashMap<String, Object> payload) {
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
