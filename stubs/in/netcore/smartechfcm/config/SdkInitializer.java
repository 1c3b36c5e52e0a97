// Stands in for in.netcore.smartechfcm.config.SdkInitializer of the Netcore Smartech FCM SDK (not
// served by any registry): on register, gives the install its GUID (once) and notes an app update
// (a version other than the one last seen), so the next session start is tracked as install,
// update or launch.
package in.netcore.smartechfcm.config;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.utils.SdkUtils;

import java.util.UUID;

public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void initialize(Application application) {
        SdkPreferences prefs = SdkPreferences.getInstance(application);
        if (TextUtils.isEmpty(prefs.getGuid())) {
            prefs.setGuid(UUID.randomUUID().toString());
        }
        String version = "";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            version = info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            NCLogger.e("SdkInitializer", SdkUtils.getStackTrace(e));
        }
        String seen = prefs.getAppVersion();
        if (!TextUtils.isEmpty(seen) && !seen.equals(version)) {
            prefs.setFirstLaunch(true);
            prefs.setAppUpdated(true);
        }
        prefs.setAppVersion(version);
        NCLogger.setDebugLevel(prefs.getDebugLevel());
    }
}
