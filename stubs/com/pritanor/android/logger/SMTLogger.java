// Stands in for com.pritanor.android.logger.SMTLogger (the Smartech SDK's logger, not served by
// Maven Central): prints what the SDK reports when Smartech's debug level is above 0.
package com.pritanor.android.logger;

import android.util.Log;

public final class SMTLogger {

    public static final SMTLogger INSTANCE = new SMTLogger();

    private static final String TAG = "Smartech";

    private volatile int debugLevel;

    private SMTLogger() {
    }

    public void setDebugLevel(int level) {
        debugLevel = level;
    }

    public void printStackTrace(Throwable throwable) {
        if (debugLevel > 0) {
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }
}
