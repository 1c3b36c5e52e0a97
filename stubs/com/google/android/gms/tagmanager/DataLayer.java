// Stands in for com.google.android.gms.tagmanager.DataLayer (Google Tag Manager v4, not served by
// Maven Central): the app's data layer. Each push is merged into the model as Tag Manager does
// (maps merge key by key, a null value removes its key) and kept, in order, as it was pushed.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataLayer {

    /** The key whose value names the event that a push fires. */
    public static final String EVENT_KEY = "event";

    private final Map<String, Object> model = new HashMap<>();
    private final List<Map<String, Object>> pushes = new ArrayList<>();

    DataLayer() {
    }

    /** A map of the given key/value pairs; keys must be strings. */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("expected even number of key-value pairs");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            if (!(objects[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + objects[i]);
            }
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public static List<Object> listOf(Object... objects) {
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, objects);
        return list;
    }

    /** Merges the update into the model and keeps a copy of it. */
    public void push(Map<String, Object> update) {
        // A push holding EVENT_KEY fires no tags here, unlike Tag Manager, which evaluates the
        // container's tags on each event.
        synchronized (model) {
            pushes.add(deepCopy(update));
            merge(update, model);
        }
    }

    /** The pushes so far, oldest first, each as it was pushed. */
    public List<Map<String, Object>> getPushes() {
        synchronized (model) {
            return Collections.unmodifiableList(new ArrayList<>(pushes));
        }
    }

    /** The model's value at a dotted key such as {@code ecommerce.currencyCode}, or null. */
    public Object get(String key) {
        synchronized (model) {
            Object value = model;
            for (String part : key.split("\\.")) {
                if (!(value instanceof Map)) {
                    return null;
                }
                value = ((Map<?, ?>) value).get(part);
            }
            return value;
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                into.remove(entry.getKey());
            } else if (value instanceof Map) {
                Object existing = into.get(entry.getKey());
                Map<String, Object> target = existing instanceof Map
                        ? (Map<String, Object>) existing : new HashMap<String, Object>();
                merge((Map<String, Object>) value, target);
                into.put(entry.getKey(), target);
            } else if (value instanceof List) {
                into.put(entry.getKey(), deepCopyList((List<Object>) value));
            } else {
                into.put(entry.getKey(), value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> deepCopy(Map<String, Object> map) {
        Map<String, Object> copy = new HashMap<>();
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object value = entry.getValue();
            if (value instanceof Map) {
                value = deepCopy((Map<String, Object>) value);
            } else if (value instanceof List) {
                value = deepCopyList((List<Object>) value);
            }
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> deepCopyList(List<Object> list) {
        List<Object> copy = new ArrayList<>();
        for (Object value : list) {
            if (value instanceof Map) {
                value = deepCopy((Map<String, Object>) value);
            } else if (value instanceof List) {
                value = deepCopyList((List<Object>) value);
            }
            copy.add(value);
        }
        return copy;
    }
}
