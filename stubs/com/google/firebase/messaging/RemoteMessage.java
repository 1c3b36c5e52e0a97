// Stands in for com.google.firebase.messaging.RemoteMessage (not served by Maven Central).
// Built, as FCM builds it, from the extras of the delivered intent: "from", the data pairs, and
// the notification part under "gcm.notification.*" (or the short "gcm.n.*") keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data pairs: every string extra except FCM's own keys. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals("from") && !key.equals("message_type")
                        && !key.equals("collapse_key") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            // Any notification key counts here, whereas FCM needs the "gcm.n.e" flag set to "1".
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            String body = bundle.getString("gcm.notification.body");
            this.body = body != null ? body : bundle.getString("gcm.n.body");
        }

        public String getBody() {
            return body;
        }
    }
}
