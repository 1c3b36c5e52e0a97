// Stands in for com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation (New Relic
// agent, not served by Maven Central): parses and prints JSONObjects and records it in TraceLog.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        long start = System.nanoTime();
        try {
            JSONObject object = new JSONObject(json);
            TraceLog.add("JSONObject#<init>", object.length() + " names", start, null);
            return object;
        } catch (JSONException | RuntimeException e) {
            TraceLog.add("JSONObject#<init>", json == null ? "null" : json.length() + " chars", start, e);
            throw e;
        }
    }

    public static String toString(JSONObject object) {
        long start = System.nanoTime();
        String json = object.toString();
        TraceLog.add("JSONObject#toString", json.length() + " chars", start, null);
        return json;
    }
}
