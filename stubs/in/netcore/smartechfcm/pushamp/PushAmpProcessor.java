// Stands in for in.netcore.smartechfcm.pushamp.PushAmpProcessor of the Netcore Smartech FCM SDK (not
// served by any registry): reads a push-amp answer - {"paEnabled": bool, "notifications": [...]} -
// and hands each notification to the push handler. An empty or unreadable answer (no server was
// reached) changes nothing: push amp stays on and the next fetch is scheduled.
package in.netcore.smartechfcm.pushamp;

import android.content.Context;

import in.netcore.smartechfcm.pushnotification.PushNotificationHandler;
import in.netcore.smartechfcm.utils.SdkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushAmpProcessor {

    /** The push source the notifications fetched by push amp are handled under. */
    public static final int PUSH_SOURCE_PUSH_AMP = 1;

    private PushAmpProcessor() {
    }

    public static PushAmpResponse process(Context context, String body) {
        if (!SdkUtils.isValidJson(body)) {
            return new PushAmpResponse(true, true, 0);
        }
        try {
            JSONObject answer = new JSONObject(body);
            boolean enabled = answer.optBoolean("paEnabled", true);
            int handed = 0;
            JSONArray notifications = answer.optJSONArray("notifications");
            for (int i = 0; notifications != null && i < notifications.length(); i++) {
                JSONObject notification = notifications.optJSONObject(i);
                if (notification != null && PushNotificationHandler.handleNotification(context, notification, PUSH_SOURCE_PUSH_AMP)) {
                    handed++;
                }
            }
            return new PushAmpResponse(enabled, enabled, handed);
        } catch (Exception e) {
            return new PushAmpResponse(true, true, 0);
        }
    }
}
