package com.valririx.androida.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import unnamed.AppState;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a partial wake
 * lock for your app. It passes off the work of processing the GCM message
 * to an {@code IntentService}, while ensuring that the device does not go
 * back to sleep in the transition. The {@code IntentService} calls
 * {@code GcmBroadcastReceiver.completeWakefulIntent()} when it is ready to
 * release the wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	
	    	String type = intent.getStringExtra("type");
	    	// Only "refresh_gtm" messages (any case) are handled here. They never reach
	    	// GcmIntentService, so no wake lock is taken for them.
	    	if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("refresh_gtm"))
	    		refreshGtm(context);
	    	else
	    		// Explicitly specify that GcmIntentService will handle the intent.
	    		startIntentService(context, intent);
	    }
	    /***
	     * Refresh GTM to fetch new values.
	     * @param context
	     */
	    private void refreshGtm(Context context) {
	    	AppState.refreshGtm(context);
		}
	    
		/**
		 * The intent is retargeted to GcmIntentService. That service must call
		 * completeWakefulIntent on this same intent, or the wake lock is never released.
		 */
		private void startIntentService(Context context, Intent intent){
		// Explicitly specify that GcmIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
	}
	
}
