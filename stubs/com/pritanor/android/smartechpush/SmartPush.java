// Stands in for com.pritanor.android.smartechpush.SmartPush (the Smartech push SDK, not served by
// Maven Central): keeps the device's push token and tells Smartech's push messages from others.
// It does not draw Smartech's own notification layouts.
package com.pritanor.android.smartechpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.pritanor.android.logger.SMTLogger;
import com.pritanor.android.smartechpush.notification.SMTNotificationConstants;

import java.lang.ref.WeakReference;

public final class SmartPush {

    private static final String PREFS = "smartech";
    private static final String KEY_PUSH_TOKEN = "push_token";

    private static SmartPush instance;

    private Context context;

    private SmartPush() {
    }

    /** The one instance, bound to the application of the latest context given. */
    public static synchronized SmartPush getInstance(WeakReference<Context> contextRef) {
        if (instance == null) {
            instance = new SmartPush();
        }
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /** Takes the token Firebase already made for this install. */
    public void fetchAlreadyGeneratedTokenFromFCM() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                setDevicePushToken(task.getResult());
            } else {
                SMTLogger.INSTANCE.printStackTrace(task.getException());
            }
        });
    }

    public void setDevicePushToken(String token) {
        if (token != null && !token.isEmpty()) {
            // The token is only kept on the device; the Smartech SDK also registers it with its
            // servers so that pushes can reach this install.
            prefs().edit().putString(KEY_PUSH_TOKEN, token).apply();
        }
    }

    public String getDevicePushToken() {
        return prefs().getString(KEY_PUSH_TOKEN, "");
    }

    /** True when the message is Smartech's: its data names Smartech as source and carries the payload. */
    public boolean handleRemotePushNotification(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return false;
        }
        java.util.Map<String, String> data = remoteMessage.getData();
        return SMTNotificationConstants.NOTIF_SOURCE_VALUE.equals(data.get(SMTNotificationConstants.NOTIF_SOURCE_KEY))
                && data.containsKey(SMTNotificationConstants.NOTIF_DATA_KEY);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
