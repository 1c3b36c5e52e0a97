// Stands in for com.chartbeat.androidsdk.Tracker (the Chartbeat SDK, not served by Maven Central):
// keeps the views tracked and the user's current type instead of sending them.
package com.chartbeat.androidsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tracker {

    /** A view as it was tracked. */
    public static final class View {
        public final String viewId;
        public final String title;
        public final String userType;

        View(String viewId, String title, String userType) {
            this.viewId = viewId;
            this.title = title;
            this.userType = userType;
        }
    }

    private static final List<View> views = new ArrayList<>();
    private static String userType = "anon";

    private Tracker() {
    }

    public static synchronized void trackView(Context context, String viewId, String title) {
        views.add(new View(viewId, title, userType));
    }

    public static synchronized void setUserAnonymous() {
        userType = "anon";
    }

    public static synchronized void setUserLoggedIn() {
        userType = "lgdin";
    }

    public static synchronized void setUserPaid() {
        userType = "paid";
    }

    /** The views tracked so far, oldest first, each with the user type it was tracked under. */
    public static synchronized List<View> getTrackedViews() {
        return Collections.unmodifiableList(new ArrayList<>(views));
    }

    public static synchronized String getUserType() {
        return userType;
    }
}
