// Stands in for in.netcore.smartechfcm.pushnotification.PushEventTracker of the Netcore Smartech FCM
// SDK (not served by any registry): keeps the notification events (delivered, opened) in memory,
// readable through getEvents, and queues them in the request queue for the SDK's workers.
package in.netcore.smartechfcm.pushnotification;

import android.content.Context;

import in.netcore.smartechfcm.constants.GatewaySource;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.tracking.PushSyncManager;
import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.utils.SdkUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushEventTracker {

    private static final String TAG = PushEventTracker.class.getSimpleName();

    /** A notification event as tracked. */
    public static final class Event {
        public final NotificationEventType type;
        public final String trid;
        public final String deeplink;
        public final String action;
        public final int pushType;
        public final GatewaySource gateway;
        public final JSONObject metadata;
        public final long time;

        Event(NotificationEventType type, String trid, String deeplink, String action, int pushType,
              GatewaySource gateway, JSONObject metadata, long time) {
            this.type = type;
            this.trid = trid;
            this.deeplink = deeplink;
            this.action = action;
            this.pushType = pushType;
            this.gateway = gateway;
            this.metadata = metadata;
            this.time = time;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    private PushEventTracker() {
    }

    public static void trackEvent(Context context, JSONObject metadata, NotificationEventType type, String trid,
                                  String deeplink, String action, int pushType, GatewaySource gateway) {
        long now = SdkUtils.currentTimeMillis();
        synchronized (events) {
            events.add(new Event(type, trid, deeplink, action, pushType, gateway, metadata, now));
        }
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

    public static List<Event> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
