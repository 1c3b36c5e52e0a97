// Part of the stand-in for the New Relic Android agent (com.newrelic.agent.android, not served by
// Maven Central): where the instrumentation delegates of this package keep the calls they
// measured, instead of sending them to New Relic.
package com.newrelic.agent.android.instrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TraceLog {

    /** One measured call: what was called, on what, how long it took and what it threw. */
    public static final class Trace {
        public final String name;
        public final String detail;
        public final long durationMs;
        public final String error;

        Trace(String name, String detail, long durationMs, String error) {
            this.name = name;
            this.detail = detail;
            this.durationMs = durationMs;
            this.error = error;
        }

        @Override
        public String toString() {
            return name + " " + detail + " " + durationMs + "ms" + (error == null ? "" : " " + error);
        }
    }

    private static final List<Trace> traces = new ArrayList<>();

    private TraceLog() {
    }

    static synchronized void add(String name, String detail, long startNanos, Throwable error) {
        long durationMs = (System.nanoTime() - startNanos) / 1_000_000L;
        traces.add(new Trace(name, detail, durationMs, error == null ? null : error.getClass().getName()));
    }

    /** The calls measured so far, oldest first. */
    public static synchronized List<Trace> getTraces() {
        return Collections.unmodifiableList(new ArrayList<>(traces));
    }
}
