/*
 * Parses one GTM value as a JSON object and answers typed reads of its "3.5" entry, returning the
 * caller's default when the value cannot be read.
 */
package com.valririx.androida.gtm;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Helper class that extracts information from a GTM config string meant specifically for
 * use with {@link GtmComplexConfig}
 */
public class GtmComplexConfigHelper {
    // Expected structure of GTM config string (JSON), value read from the "3.5" key:
    // {
    //     "3.5": <value>
    // }

    private boolean hasVersionConfig = false;
    private JSONObject configJson;

    public GtmComplexConfigHelper(String stringJson) {
        // Empty or malformed input throws JSONException, leaving configJson null and
        // hasVersionConfig false, so every getter returns its default.
        try {
            this.configJson = new JSONObject(stringJson);

            // Stops at the first key equal to "3.5"; the flag becomes true only when that exact
            // key exists, whatever its value.
            Iterator<String> keys = this.configJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("3.5")) {
                    this.hasVersionConfig = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getString(String def) {
        return (this.configJson != null) ? configJson.optString("3.5", def) : def;
    }

    public int getInt(int def) {
        // optInt coerces values: {"3.5":"7"} gives 7, {"3.5":2.9} gives 2, and a missing or
        // non-numeric entry gives def.
        return (this.configJson != null) ? configJson.optInt("3.5", def) : def;
    }

    public double getDouble(double def) {
        return (this.configJson != null) ? configJson.optDouble("3.5", def) : def;
    }

    public long getLong(long def) {
        return (this.configJson != null) ? configJson.optLong("3.5", def) : def;
    }

    public boolean getBoolean(boolean def) {
        return (this.configJson != null) ? configJson.optBoolean("3.5", def) : def;
    }

    public boolean hasVersionConfig() {
        return this.hasVersionConfig;
    }
}
