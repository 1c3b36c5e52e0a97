/*
 * Abstracts a target that can start an activity for a result and supply its host Activity.
 */
package com.priralor.android;

import android.app.Activity;
import android.content.Intent;

interface ActivityLauncher {
    void startForResult(Intent intent, int requestCode);

    Activity getActivity();
}
