// Stands in for com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation (New Relic
// agent, not served by Maven Central): decodes through BitmapFactory and records it in TraceLog.
package com.newrelic.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapFactoryInstrumentation {

    private BitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return decodeResource(res, id, null);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        long start = System.nanoTime();
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
            TraceLog.add("BitmapFactory#decodeResource", "0x" + Integer.toHexString(id) + describe(bitmap), start, null);
            return bitmap;
        } catch (RuntimeException e) {
            TraceLog.add("BitmapFactory#decodeResource", "0x" + Integer.toHexString(id), start, e);
            throw e;
        }
    }

    public static Bitmap decodeStream(InputStream is) {
        long start = System.nanoTime();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            TraceLog.add("BitmapFactory#decodeStream", "stream" + describe(bitmap), start, null);
            return bitmap;
        } catch (RuntimeException e) {
            TraceLog.add("BitmapFactory#decodeStream", "stream", start, e);
            throw e;
        }
    }

    private static String describe(Bitmap bitmap) {
        return bitmap == null ? " -> null" : " -> " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
