// Stands in for in.netcore.smartechfcm.logger.NCLogger of the Netcore Smartech FCM SDK (not served
// by any registry): the SDK's log, written to android.util.Log. Errors and warnings are always
// logged; debug messages once the app sets a debug level above 0.
package in.netcore.smartechfcm.logger;

import android.util.Log;

public final class NCLogger {

    private static volatile int debugLevel = 0;

    private NCLogger() {
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        if (debugLevel > 0) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
