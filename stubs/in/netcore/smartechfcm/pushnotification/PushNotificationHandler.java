// Stands in for in.netcore.smartechfcm.pushnotification.PushNotificationHandler of the Netcore
// Smartech FCM SDK (not served by any registry): tells Netcore's push messages (a "data" object with
// a "trid") from others, keeps them in the notification store, tracks their delivery and shows them
// as a plain system notification whose tap goes to the SDK's StateListener (the SDK's rich layouts,
// carousels and action buttons are not part of this stand-in).
package in.netcore.smartechfcm.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import in.netcore.smartechfcm.StateListener;
import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.constants.GatewaySource;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.constants.PayloadKeys;
import in.netcore.smartechfcm.database.NotificationStore;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.pushnotification.channel.NotificationChannelHelper;
import in.netcore.smartechfcm.pushnotification.channel.SMTNotificationChannel;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.workmanager.WorkScheduler;

import org.json.JSONObject;

public final class PushNotificationHandler {

    private static final String TAG = PushNotificationHandler.class.getSimpleName();
    static final String DEFAULT_CHANNEL_ID = "smt_default_channel";
    static final String DEFAULT_CHANNEL_NAME = "Notifications";

    private PushNotificationHandler() {
    }

    /** The notification's "data" object (given as an object or as JSON text), or the payload itself when it holds the fields. */
    static JSONObject getData(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        Object data = payload.opt(PayloadKeys.DATA);
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String && SdkUtils.isValidJson((String) data)) {
            try {
                return new JSONObject((String) data);
            } catch (Exception ignored) {
                // checked above
            }
        }
        return payload.has(PayloadKeys.TRID) ? payload : null;
    }

    public static boolean isNetcoreNotification(JSONObject payload) {
        JSONObject data = getData(payload);
        return data != null && !TextUtils.isEmpty(data.optString(PayloadKeys.TRID, ""));
    }

    /** Keeps, tracks and shows a Netcore notification; false for any other message. */
    public static boolean handleNotification(Context context, JSONObject payload, int pushSource) {
        if (!isNetcoreNotification(payload)) {
            return false;
        }
        if (!store(context, payload)) {
            return true;
        }
        deliverNotificationEvent(context, payload, pushSource);
        if (SdkPreferences.getInstance(context).isOptedOut()) {
            NCLogger.d(TAG, "Notifications opted out: not shown.");
            return true;
        }
        try {
            JSONObject data = getData(payload);
            data.put(PayloadKeys.PUSH_SOURCE, pushSource);
            JSONObject meta = getMetadata(payload);
            if (meta.length() > 0 && !data.has("pnMeta")) {
                data.put("pnMeta", meta);
            }
            renderNotification(context, data);
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
        return true;
    }

    /** The app shows the notification itself: it is kept and its delivery tracked. */
    public static void getNotificationControl(Context context, JSONObject payload, int pushSource) {
        if (isNetcoreNotification(payload) && store(context, payload)) {
            deliverNotificationEvent(context, payload, pushSource);
        }
    }

    public static void deliverNotificationEvent(Context context, JSONObject payload, int pushSource) {
        JSONObject data = getData(payload);
        if (data == null) {
            return;
        }
        GatewaySource gateway = GatewaySource.fromValue(data.optInt(PayloadKeys.GATEWAY_SOURCE, GatewaySource.GW_SOURCE_FCM.getValue()));
        PushEventTracker.trackEvent(context, getMetadata(payload), NotificationEventType.NOTIFICATION_DELIVERED,
                getTrid(payload), getDeeplink(payload), null, pushSource, gateway);
    }

    /** Shows the notification's title and message; a tap goes to StateListener with its trid, deeplink and payload. */
    public static void renderNotification(Context context, JSONObject payload) {
        JSONObject data = getData(payload) != null ? getData(payload) : payload;
        String trid = data.optString(PayloadKeys.TRID, "");
        int pushId = trid.hashCode();
        NotificationChannelHelper.createChannel(context, new SMTNotificationChannel.Builder(
                DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT).build());

        Intent tap = new Intent(context, StateListener.class);
        tap.putExtra("trid", trid);
        tap.putExtra("deeplink", data.optString(PayloadKeys.DEEPLINK, ""));
        tap.putExtra("customPayload", data.optString(PayloadKeys.CUSTOM_PAYLOAD, ""));
        JSONObject meta = data.optJSONObject("pnMeta");
        tap.putExtra("pnMeta", meta == null ? "" : meta.toString());
        tap.putExtra("pushid", pushId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, pushId, tap, flags);

        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_more;
        Notification notification = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(icon)
                .setColor(SdkPreferences.getInstance(context).getPushIconColor())
                .setContentTitle(data.optString(PayloadKeys.TITLE, ""))
                .setContentText(data.optString(PayloadKeys.MESSAGE, ""))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.optString(PayloadKeys.MESSAGE, "")))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(pushId, notification);
        }
    }

    /** The push source a payload carries ("pushSource", at its top or in its "data"); 0 when none. */
    public static int getSourceType(String payloadText) {
        if (!SdkUtils.isValidJson(payloadText)) {
            return 0;
        }
        try {
            JSONObject payload = new JSONObject(payloadText);
            if (payload.has(PayloadKeys.PUSH_SOURCE)) {
                return payload.optInt(PayloadKeys.PUSH_SOURCE, 0);
            }
            JSONObject data = getData(payload);
            return data == null ? 0 : data.optInt(PayloadKeys.PUSH_SOURCE, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getTrid(JSONObject payload) {
        JSONObject data = getData(payload);
        return data == null ? "" : data.optString(PayloadKeys.TRID, "");
    }

    public static String getDeeplink(JSONObject payload) {
        JSONObject data = getData(payload);
        return data == null ? "" : data.optString(PayloadKeys.DEEPLINK, "");
    }

    /** The notification's "pnMeta" object (the campaign data its events carry back); empty when none. */
    public static JSONObject getMetadata(JSONObject payload) {
        JSONObject data = getData(payload);
        JSONObject meta = data == null ? null : data.optJSONObject("pnMeta");
        if (meta == null && payload != null) {
            meta = payload.optJSONObject("pnMeta");
        }
        return meta == null ? new JSONObject() : meta;
    }

    /** When the app comes to the foreground, the requests that waited are synced. */
    public static void onAppForeground(Context context) {
        WorkScheduler.scheduleSync(context);
    }

    /** Keeps the notification as {"data": ...}; false when its trid is already kept. */
    private static boolean store(Context context, JSONObject payload) {
        try {
            JSONObject data = getData(payload);
            JSONObject kept = new JSONObject();
            kept.put(PayloadKeys.DATA, new JSONObject(data.toString()));
            return NotificationStore.getInstance(context).addNotification(getTrid(payload), kept,
                    SdkPreferences.getInstance(context).getIdentity());
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
            return false;
        }
    }
}
