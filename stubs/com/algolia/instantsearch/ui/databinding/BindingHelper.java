// Stands in for com.algolia.instantsearch.ui.databinding.BindingHelper (InstantSearch Android v1,
// not served by Maven Central): the binding adapter behind the algolia:attribute layout attribute.
// Each bound view is given an id if it has none and is recorded with the hit attribute it shows,
// its highlighting, prefix and suffix, under the searcher variant it belongs to.
package com.algolia.instantsearch.ui.databinding;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BindingHelper {

    /** How one view shows one attribute of a hit. */
    public static final class Binding {
        public final String attribute;
        public final boolean highlighted;
        public final Integer highlightColor;
        public final String prefix;
        public final String suffix;

        Binding(String attribute, boolean highlighted, Integer highlightColor, String prefix, String suffix) {
            this.attribute = attribute;
            this.highlighted = highlighted;
            this.highlightColor = highlightColor;
            this.prefix = prefix;
            this.suffix = suffix;
        }
    }

    /** Variant ("" when none was given) → view id → binding. */
    private static final Map<String, Map<Integer, Binding>> bindings = new HashMap<>();

    private BindingHelper() {
    }

    public static synchronized void bindAttribute(View view, String attribute, Boolean highlighted, Integer highlightColor,
                                                  String prefix, String suffix, String variant) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        String key = variant == null ? "" : variant;
        Map<Integer, Binding> forVariant = bindings.get(key);
        if (forVariant == null) {
            forVariant = new LinkedHashMap<>();
            bindings.put(key, forVariant);
        }
        forVariant.put(view.getId(), new Binding(attribute, Boolean.TRUE.equals(highlighted), highlightColor, prefix, suffix));
    }

    /** The views bound for a variant (null: those bound without one), by view id. */
    public static synchronized Map<Integer, Binding> getBindings(String variant) {
        Map<Integer, Binding> forVariant = bindings.get(variant == null ? "" : variant);
        return forVariant == null ? Collections.<Integer, Binding>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(forVariant));
    }
}
