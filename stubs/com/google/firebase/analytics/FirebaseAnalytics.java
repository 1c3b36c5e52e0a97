// Stands in for com.google.firebase.analytics.FirebaseAnalytics (not served by Maven Central):
// checks the name of each event the app logs, and does not send it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Names are 1-40 letters, digits or underscores, start with a letter and use no reserved prefix. */
    public void logEvent(String name, Bundle params) {
        // The params are ignored here, while Firebase also checks their names and values.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            Log.w(TAG, "Invalid event name, event not logged: " + name);
        }
    }
}
