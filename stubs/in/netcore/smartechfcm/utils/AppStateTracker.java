// Stands in for in.netcore.smartechfcm.utils.AppStateTracker of the Netcore Smartech FCM SDK (not
// served by any registry): logs whether the app is in the foreground and keeps the app state the
// SDK's requests carry (app version, OS version, device), read afresh on refresh.
package in.netcore.smartechfcm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import in.netcore.smartechfcm.logger.NCLogger;

import java.util.HashMap;
import java.util.Map;

public final class AppStateTracker {

    private static final Map<String, String> state = new HashMap<>();

    private AppStateTracker() {
    }

    public static void setForeground(Context context, boolean inForeground) {
        NCLogger.d("AppStateTracker", "App in foreground: " + inForeground);
    }

    public static void refresh(Context context) {
        Map<String, String> fresh = new HashMap<>();
        fresh.put("os", "android");
        fresh.put("osVersion", Build.VERSION.RELEASE);
        fresh.put("make", Build.MANUFACTURER);
        fresh.put("model", Build.MODEL);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            fresh.put("appVersion", info.versionName);
        } catch (Exception e) {
            NCLogger.e("AppStateTracker", SdkUtils.getStackTrace(e));
        }
        synchronized (state) {
            state.clear();
            state.putAll(fresh);
        }
    }

    public static Map<String, String> getState() {
        synchronized (state) {
            return new HashMap<>(state);
        }
    }
}
