// Stands in for com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation (New Relic
// agent, not served by Maven Central): starts the AsyncTask and records the start in TraceLog.
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

import java.util.Arrays;

public final class AsyncTaskInstrumentation {

    private AsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        long start = System.nanoTime();
        try {
            AsyncTask<Params, Progress, Result> started = task.execute(params);
            TraceLog.add("AsyncTask#execute", task.getClass().getName() + " " + Arrays.toString(params), start, null);
            return started;
        } catch (RuntimeException e) {
            TraceLog.add("AsyncTask#execute", task.getClass().getName(), start, e);
            throw e;
        }
    }
}
