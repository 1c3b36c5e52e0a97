// Stands in for in.netcore.smartechfcm.utils.SdkUtils of the Netcore Smartech FCM SDK (not served by
// any registry): the SDK's utilities (manifest meta-data, JSON, time, event kinds, SDK state).
package in.netcore.smartechfcm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.constants.NotificationEventType;
import in.netcore.smartechfcm.logger.NCLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SdkUtils {

    /** App install, launch, login, logout, app update: tracked by the SDK itself. */
    public static final int EVENT_APP_INSTALL = 20;
    public static final int EVENT_APP_LAUNCH = 21;
    public static final int EVENT_LOGIN = 22;
    public static final int EVENT_LOGOUT = 23;
    public static final int EVENT_APP_UPDATE = 83;

    private static volatile Context appContext;

    private SdkUtils() {
    }

    /** Keeps the application context and applies the stored debug level to the log. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NCLogger.setDebugLevel(SdkPreferences.getInstance(appContext).getDebugLevel());
    }

    /** True when the app registered with a non-empty account key (the app id). */
    public static boolean isAppIdValid(Context context) {
        String appId = SdkPreferences.getInstance(context).getAccountKey();
        if (TextUtils.isEmpty(appId)) {
            NCLogger.e("NetcoreSDK", "App id (account key) is empty.");
            return false;
        }
        return true;
    }

    /** The SDK works once the app registered and the panel has not switched the app off. */
    public static boolean isSdkActive(Context context) {
        return context != null
                && !TextUtils.isEmpty(SdkPreferences.getInstance(context).getAccountKey())
                && SdkPreferences.getInstance(context).getPanelStatus() != 0;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                Object value = metaData.get(key);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            NCLogger.e("SdkUtils", getStackTrace(e));
        }
        return null;
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Whole hours from {@code earlier} to {@code later} (both in milliseconds). */
    public static long getHoursDifference(long later, long earlier) {
        return (later - earlier) / (60L * 60L * 1000L);
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isValidJson(String text) {
        if (!isNotNullOrEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A JSON object as a map; nested objects and arrays become maps and lists. */
    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.opt(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static boolean isSystemEvent(int event) {
        return event == EVENT_APP_INSTALL || event == EVENT_APP_LAUNCH || event == EVENT_LOGIN
                || event == EVENT_LOGOUT || event == EVENT_APP_UPDATE;
    }

    public static boolean isNotificationEvent(int event) {
        for (NotificationEventType type : NotificationEventType.values()) {
            if (type.getValue() == event) {
                return true;
            }
        }
        return false;
    }

    /** Whether the Firebase instance-id API is present in the app. */
    public static boolean isFirebaseIidAvailable() {
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
