// Stands in for com.algolia.instantsearch.ui.views.AlgoliaHitView (InstantSearch Android v1, not
// served by Maven Central): a view of a hit's row that shows the hit itself, told of it on each bind.
package com.algolia.instantsearch.ui.views;

import org.json.JSONObject;

public interface AlgoliaHitView {
    void onUpdateView(JSONObject result);
}
