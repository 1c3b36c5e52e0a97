// Stands in for com.newrelic.agent.android.instrumentation.ApacheInstrumentation (New Relic
// agent, not served by Maven Central): runs the Apache HTTP request and records it in TraceLog.
package com.newrelic.agent.android.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public final class ApacheInstrumentation {

    private ApacheInstrumentation() {
    }

    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request) throws IOException {
        long start = System.nanoTime();
        String detail = request.getMethod() + " " + request.getURI();
        try {
            HttpResponse response = httpClient.execute(request);
            TraceLog.add("HttpClient#execute", detail + " -> " + response.getStatusLine().getStatusCode(), start, null);
            return response;
        } catch (IOException | RuntimeException e) {
            TraceLog.add("HttpClient#execute", detail, start, e);
            throw e;
        }
    }
}
