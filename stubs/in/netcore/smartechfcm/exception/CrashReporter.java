// Stands in for in.netcore.smartechfcm.exception.CrashReporter of the Netcore Smartech FCM SDK (not
// served by any registry): logs an SDK error and keeps it in memory, with the time it happened
// (there is no Netcore server to report it to).
package in.netcore.smartechfcm.exception;

import android.content.Context;

import in.netcore.smartechfcm.logger.NCLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashReporter {

    /** A reported error and when it was reported. */
    public static final class Report {
        public final SdkException exception;
        public final long time;

        Report(SdkException exception, long time) {
            this.exception = exception;
            this.time = time;
        }
    }

    private static final List<Report> reports = new ArrayList<>();

    private CrashReporter() {
    }

    public static void report(Context context, SdkException exception) {
        NCLogger.e(exception.getClassName(), exception.getMethodName() + ": " + exception.getStackTraceText());
        synchronized (reports) {
            reports.add(new Report(exception, System.currentTimeMillis()));
        }
    }

    public static List<Report> getReports() {
        synchronized (reports) {
            return Collections.unmodifiableList(new ArrayList<>(reports));
        }
    }
}
