// Stands in for in.netcore.smartechfcm.config.SdkPreferences of the Netcore Smartech FCM SDK
// (not served by any registry): the SDK's settings and user state, kept in SharedPreferences.
package in.netcore.smartechfcm.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferences {

    static final String PREFS = "netcore_sdk_prefs";

    private static SdkPreferences instance;

    private final SharedPreferences prefs;

    protected SdkPreferences(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    private String str(String key, String def) {
        return prefs.getString(key, def);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // Account and install

    public String getAccountKey() { return str("account_key", ""); }
    public void setAccountKey(String accountKey) { put("account_key", accountKey == null ? "" : accountKey); }

    /** The app id the requests carry: the account key the app registered with. */
    public String getAppId() { return getAccountKey(); }

    public String getGuid() { return str("guid", ""); }
    public void setGuid(String guid) { put("guid", guid); }

    public String getAppVersion() { return str("app_version", ""); }
    public void setAppVersion(String appVersion) { put("app_version", appVersion); }

    public boolean isFirstLaunch() { return prefs.getBoolean("first_launch", true); }
    public void setFirstLaunch(boolean firstLaunch) { put("first_launch", firstLaunch); }

    public boolean isAppUpdated() { return prefs.getBoolean("app_updated", false); }
    public void setAppUpdated(boolean appUpdated) { put("app_updated", appUpdated); }

    public String getPackageName() { return str("package_name", ""); }
    public void setPackageName(String packageName) { put("package_name", packageName); }

    public String getActivityClassName() { return str("activity_class_name", ""); }
    public void setActivityClassName(String activityClassName) { put("activity_class_name", activityClassName); }

    // Session

    public long getSessionStartTime() { return prefs.getLong("session_start_time", 0L); }
    public void setSessionStartTime(long time) { put("session_start_time", time); }

    public long getLastTransactionTime() { return prefs.getLong("last_transaction_time", 0L); }
    public void setLastTransactionTime(long time) { put("last_transaction_time", time); }

    public int getDebugLevel() { return prefs.getInt("debug_level", 0); }
    public void setDebugLevel(int debugLevel) { put("debug_level", debugLevel); }

    // Push tokens and their sync state

    public String getPushToken() { return str("push_token", ""); }
    public void setPushToken(String token) { put("push_token", token); }

    public String getXiaomiToken() { return str("xiaomi_token", ""); }
    public void setXiaomiToken(String token) { put("xiaomi_token", token); }

    public int getFcmTokenSyncFlag() { return prefs.getInt("fcm_token_sync_flag", 1); }
    public void setFcmTokenSyncFlag(int flag) { put("fcm_token_sync_flag", flag); }

    public int getXiaomiTokenSyncFlag() { return prefs.getInt("xiaomi_token_sync_flag", 1); }
    public void setXiaomiTokenSyncFlag(int flag) { put("xiaomi_token_sync_flag", flag); }

    public void setRegisterPending(int pending) { put("register_pending", pending); }

    public void setXiaomiRegisterPending(int pending) { put("xiaomi_register_pending", pending); }

    public void setProfilePushPending(boolean pending) { put("profile_push_pending", pending); }

    // Settings the register answer carries

    public int getPanelStatus() { return prefs.getInt("panel_status", 1); }
    public void setPanelStatus(int panelStatus) { put("panel_status", panelStatus); }

    public void setBar(int bar) { put("bar", bar); }

    public int getBoxxStatus() { return prefs.getInt("boxx_status", 0); }

    // User

    public String getIdentity() { return str("identity", ""); }
    public void setIdentity(String identity) { put("identity", identity); }

    public boolean isIdentityChanged() { return prefs.getBoolean("identity_changed", false); }
    public void setIdentityChanged(boolean changed) { put("identity_changed", changed); }

    public String getLatitude() { return str("latitude", ""); }
    public void setLatitude(String latitude) { put("latitude", latitude); }

    public String getLongitude() { return str("longitude", ""); }
    public void setLongitude(String longitude) { put("longitude", longitude); }

    public boolean isOptedOut() { return prefs.getBoolean("opt_out", false); }
    public void setOptOut(boolean optOut) { put("opt_out", optOut); }

    // Notifications

    public void setNotificationListenerEnabled(boolean enabled) { put("notification_listener_enabled", enabled); }

    public void setLaunchedFromNotification(boolean launched) { put("launched_from_notification", launched); }

    public void setLastDeeplink(String deeplink) { put("last_deeplink", deeplink); }

    public void setNotificationOpenTime(String time) { put("notification_open_time", time); }

    public int getPushIconColor() { return prefs.getInt("push_icon_color", -7829368); }
    public void setPushIconColor(int color) { put("push_icon_color", color); }
}
