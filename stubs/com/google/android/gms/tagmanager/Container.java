// Stands in for com.google.android.gms.tagmanager.Container (Google Tag Manager v4, not served by
// Maven Central): the values of one container version. A key that the container does not hold
// gives Tag Manager's defaults ("", false, 0); other values are converted as Tag Manager does.
package com.google.android.gms.tagmanager;

import java.util.Collections;
import java.util.Map;

public class Container {

    private final String containerId;
    private final Map<String, Object> values;

    Container(String containerId, Map<String, Object> values) {
        this.containerId = containerId;
        this.values = Collections.unmodifiableMap(values);
    }

    Map<String, Object> values() {
        return values;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && "true".equalsIgnoreCase(value.toString().trim());
    }

    public long getLong(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return (long) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // not a number: the default
            }
        }
        return 0L;
    }

    public double getDouble(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // not a number: the default
            }
        }
        return 0.0;
    }
}
