// Stands in for com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation (New
// Relic agent, not served by Maven Central): hands back the connection unchanged and records its
// URL in TraceLog.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {

    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        // The New Relic agent returns its own wrapper around an HTTP connection here, to time the
        // request; this one hands back the same object.
        TraceLog.add("URLConnection#openConnection", String.valueOf(connection.getURL()), System.nanoTime(), null);
        return connection;
    }
}
