// Part of the stand-in for the New Relic Android agent (com.newrelic.agent.android, not served by
// Maven Central): where the instrumentation delegates of this package report the calls they
// measured; nothing is sent to New Relic.
package com.newrelic.agent.android.instrumentation;

public final class TraceLog {

    private TraceLog() {
    }

    /**
     * The empty body keeps nothing, not even on the device; the agent itself queues each
     * measurement to report it.
     */
    static void add(String name, String detail, long startNanos, Throwable error) {
    }
}
