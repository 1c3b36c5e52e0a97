/*
 * Receives push broadcasts and routes them by the "type" extra. A type of refresh_gtm, matched
 * ignoring case, only refreshes the GTM keys. Every other broadcast, including one with a missing
 * or empty type, goes to GcmIntentService.
 */
package com.valririx.androida.zenvoto;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.valririx.androida.Analytics.GtmUtils;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            startGCMService(ctx, intent);
        } else {
            if (type.equalsIgnoreCase("refresh_gtm")) {
                refreshGTMValues(ctx);
            } else {
                startGCMService(ctx, intent);
            }
        }
    }

    private void refreshGTMValues(Context context) {
       GtmUtils.refreshGtmKeys(context);
    }

    private void startGCMService(Context ctx, Intent intent) {
        // setComponent changes the incoming intent itself and returns it, so all its extras reach
        // the service unchanged.
        Intent service = intent.setComponent(new ComponentName(ctx.getPackageName(), GcmIntentService.class.getName()));
        GcmIntentService.enqueueWork(ctx, service);
        // Marks the broadcast as handled for an ordered broadcast, but only on the service path.
        setResultCode(Activity.RESULT_OK);
    }

}
