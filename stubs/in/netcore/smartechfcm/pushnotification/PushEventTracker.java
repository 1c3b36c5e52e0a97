// Stands in for in.netcore.smartechfcm.pushnotification.PushEventTracker of the Netcore Smartech FCM
// SDK (not served by any registry): queues the notification events (delivered, opened) in the
// request queue for the SDK's workers.
package in.netcore.smartechfcm.pushnotification;

import android.content.Context;

import in.netcore.smartechfcm.constants.GatewaySource;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.tracking.PushSyncManager;
import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.utils.SdkUtils;

import org.json.JSONObject;

public final class PushEventTracker {

    private static final String TAG = PushEventTracker.class.getSimpleName();

    private PushEventTracker() {
    }

    public static void trackEvent(Context context, JSONObject metadata, NotificationEventType type, String trid,
                                  String deeplink, String action, int pushType, GatewaySource gateway) {
        long now = SdkUtils.currentTimeMillis();
        try {
            SdkPreferences prefs = SdkPreferences.getInstance(context);
            JSONObject body = new JSONObject();
            body.put("appid", prefs.getAppId());
            body.put("guid", prefs.getGuid());
            body.put("identity", prefs.getIdentity());
            body.put("eventId", type.getValue());
            body.put("trid", trid == null ? "" : trid);
            body.put("deeplink", deeplink == null ? "" : deeplink);
            body.put("action", action == null ? "" : action);
            body.put("pushType", pushType);
            body.put("gwSource", gateway == null ? GatewaySource.GW_SOURCE_FCM.getValue() : gateway.getValue());
            body.put("pnMeta", metadata == null ? new JSONObject() : metadata);
            body.put("eventTime", now);
            PushSyncManager.queue(context, "notification/events", body,
                    in.netcore.smartechfcm.model.NotificationEventType.NOTIFICATION_EVENT, false);
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
    }
}
