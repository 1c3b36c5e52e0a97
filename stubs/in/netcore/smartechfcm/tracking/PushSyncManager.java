// Stands in for in.netcore.smartechfcm.tracking.PushSyncManager of the Netcore Smartech FCM SDK (not
// served by any registry): queues the SDK's requests - push token registration, identity, profile,
// the events the app tracks - in the request queue, from which the SDK's workers send them.
package in.netcore.smartechfcm.tracking;

import android.content.Context;
import android.text.TextUtils;

import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.constants.GatewaySource;
import in.netcore.smartechfcm.db.NotificationStore;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.model.NotificationEventType;
import in.netcore.smartechfcm.utils.AppStateTracker;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.workmanager.WorkScheduler;

import org.json.JSONObject;

public final class PushSyncManager {

    private static final String TAG = PushSyncManager.class.getSimpleName();
    static final String SDK_VERSION = "2.2.27";

    private static PushSyncManager instance;

    private PushSyncManager() {
    }

    public static synchronized PushSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushSyncManager();
        }
        return instance;
    }

    /** Queues the registration of the gateway's token when it is set and not yet queued. */
    public synchronized void syncPushToken(Context context, GatewaySource source) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        boolean fcm = source == GatewaySource.GW_SOURCE_FCM;
        String token = fcm ? prefs.getPushToken() : prefs.getXiaomiToken();
        int syncFlag = fcm ? prefs.getFcmTokenSyncFlag() : prefs.getXiaomiTokenSyncFlag();
        if (TextUtils.isEmpty(token) || syncFlag != 1) {
            return;
        }
        if (!SdkUtils.isSdkActive(context)) {
            NCLogger.d(TAG, "SDK not registered yet: token kept for a later sync.");
            return;
        }
        try {
            JSONObject body = baseRequest(context);
            body.put("token", token);
            body.put("gwSource", source.getValue());
            body.put("appState", new JSONObject(AppStateTracker.getState()));
            NotificationEventType type = fcm ? NotificationEventType.REGISTER : NotificationEventType.REGISTER_XIAOMI;
            queue(context, "register", body, type, true);
            if (fcm) {
                prefs.setFcmTokenSyncFlag(0);
                prefs.setRegisterPending(1);
            } else {
                prefs.setXiaomiTokenSyncFlag(0);
                prefs.setXiaomiRegisterPending(1);
            }
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
    }

    /** Queues the user's identity; a changed identity also registers the tokens again. */
    public synchronized void syncIdentity(Context context) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        try {
            queue(context, "identity", baseRequest(context), NotificationEventType.UPDATE, true);
            if (prefs.isIdentityChanged()) {
                prefs.setIdentityChanged(false);
                syncPushToken(context, GatewaySource.GW_SOURCE_FCM);
                syncPushToken(context, GatewaySource.GW_SOURCE_XIAOMI);
            }
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
    }

    public synchronized void updateProfile(Context context, JSONObject profile) {
        try {
            JSONObject body = baseRequest(context);
            body.put("profile", profile == null ? new JSONObject() : profile);
            queue(context, "profile", body, NotificationEventType.PROFILE_PUSH, true);
            SdkPreferences.getInstance(context).setProfilePushPending(true);
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
    }

    public void login(Context context) {
        trackEvent(context, SdkUtils.EVENT_LOGIN, "");
    }

    public void logout(Context context) {
        trackEvent(context, SdkUtils.EVENT_LOGOUT, "");
    }

    /** Starts a session when none is running. */
    public synchronized void updateSession(Context context) {
        long now = SdkUtils.currentTimeMillis();
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        if (prefs.getSessionStartTime() == 0L) {
            prefs.setSessionStartTime(now);
        }
    }

    public void trackEvent(Context context, int eventId, String jsonString) {
        record(context, eventId, "", jsonString);
    }

    public void trackCustomEvent(Context context, String eventName, String jsonString) {
        record(context, 0, eventName, jsonString);
    }

    private synchronized void record(Context context, int eventId, String eventName, String jsonString) {
        long now = SdkUtils.currentTimeMillis();
        try {
            JSONObject body = baseRequest(context);
            body.put("eventId", eventId);
            body.put("eventName", eventName);
            body.put("eventTime", now);
            if (SdkUtils.isValidJson(jsonString)) {
                body.put("eventData", new JSONObject(jsonString));
            }
            queue(context, "events", body, NotificationEventType.EVENT, false);
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
    }

    /** The fields every request carries. */
    static JSONObject baseRequest(Context context) throws org.json.JSONException {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        JSONObject body = new JSONObject();
        body.put("appid", prefs.getAppId());
        body.put("guid", prefs.getGuid());
        body.put("identity", prefs.getIdentity());
        body.put("type", "android");
        body.put("sdkversion", SDK_VERSION);
        if (!TextUtils.isEmpty(prefs.getLatitude())) {
            body.put("lat", prefs.getLatitude());
            body.put("long", prefs.getLongitude());
        }
        return body;
    }

    /**
     * Puts a request in the request queue. Sent now: handed to a network worker at once; else it
     * waits (status 0) for the next queue sync.
     */
    public static long queue(Context context, String url, JSONObject body, NotificationEventType type, boolean sendNow) {
        NotificationStore store = NotificationStore.getInstance(context);
        String data = body.toString();
        long rowId = store.addRequest(url, data, type.getValue(), sendNow ? 1 : 0);
        if (sendNow) {
            WorkScheduler.scheduleNetworkRequest(context, url, data, rowId, type.getValue());
        }
        return rowId;
    }
}
