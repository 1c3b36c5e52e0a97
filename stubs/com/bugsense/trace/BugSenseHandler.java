// Stands in for com.bugsense.trace.BugSenseHandler (the BugSense crash reporter, not served by
// Maven Central): keeps the handled exceptions the app sends, each with the crash extras set at
// that moment, instead of sending them.
package com.bugsense.trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BugSenseHandler {

    /** A handled exception as it was sent, with a copy of the extras at that time. */
    public static final class Report {
        public final Exception exception;
        public final Map<String, String> extras;

        Report(Exception exception, Map<String, String> extras) {
            this.exception = exception;
            this.extras = extras;
        }
    }

    private static final Map<String, String> extras = new HashMap<>();
    private static final List<Report> reports = new ArrayList<>();

    private BugSenseHandler() {
    }

    /** Adds a key/value pair to every report sent from now on; a key given again is replaced. */
    public static synchronized void addCrashExtraData(String key, String value) {
        extras.put(key, value);
    }

    public static synchronized void sendException(Exception exception) {
        // Kept only in memory; BugSense sends each handled exception to its service.
        reports.add(new Report(exception, Collections.unmodifiableMap(new HashMap<>(extras))));
    }

    /** The exceptions sent so far, oldest first. */
    public static synchronized List<Report> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }
}
