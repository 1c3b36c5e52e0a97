/*
 * Wraps an Activity as a StartActivityDelegate, holding it only through a weak reference so the
 * delegate never keeps it from being garbage-collected.
 */
package com.priralor.paymentgatewayv2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public final class ActivityStartActivityDelegate implements StartActivityDelegate {

    private final WeakReference<Activity> activityRef;

    public ActivityStartActivityDelegate(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public Context getContext() {
        return this.activityRef.get();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        final Activity activity = this.activityRef.get();
        // Once the Activity is collected, get() yields null, so the launch is silently dropped and
        // getContext likewise returns null.
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
