// Stands in for com.newrelic.agent.android.instrumentation.GsonInstrumentation (New Relic agent,
// not served by Maven Central): converts through the given Gson and records it in TraceLog.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class GsonInstrumentation {

    private GsonInstrumentation() {
    }

    public static String toJson(Gson gson, Object src) {
        long start = System.nanoTime();
        try {
            String json = gson.toJson(src);
            TraceLog.add("Gson#toJson", src == null ? "null" : src.getClass().getName(), start, null);
            return json;
        } catch (RuntimeException e) {
            TraceLog.add("Gson#toJson", src.getClass().getName(), start, e);
            throw e;
        }
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
        long start = System.nanoTime();
        try {
            T value = gson.fromJson(json, classOfT);
            TraceLog.add("Gson#fromJson", classOfT.getName(), start, null);
            return value;
        } catch (RuntimeException e) {
            TraceLog.add("Gson#fromJson", classOfT.getName(), start, e);
            throw e;
        }
    }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) throws JsonSyntaxException {
        long start = System.nanoTime();
        try {
            T value = gson.fromJson(json, typeOfT);
            TraceLog.add("Gson#fromJson", typeOfT.getTypeName(), start, null);
            return value;
        } catch (RuntimeException e) {
            TraceLog.add("Gson#fromJson", typeOfT.getTypeName(), start, e);
            throw e;
        }
    }
}
