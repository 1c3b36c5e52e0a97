// Stands in for com.chartbeat.androidsdk.Tracker (the Chartbeat SDK, not served by Maven Central):
// the views tracked and the user's type are not sent.
package com.chartbeat.androidsdk;

import android.content.Context;

public final class Tracker {

    private Tracker() {
    }

    public static void trackView(Context context, String viewId, String title) {
    }

    public static void setUserAnonymous() {
    }

    public static void setUserLoggedIn() {
    }

    public static void setUserPaid() {
    }
}
