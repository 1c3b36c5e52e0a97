// Stands in for com.algolia.instantsearch.model.AlgoliaResultsListener (InstantSearch Android v1,
// not served by Maven Central): told of each search's results.
package com.algolia.instantsearch.model;

import androidx.annotation.NonNull;

public interface AlgoliaResultsListener {
    void onResults(@NonNull SearchResults results, boolean isLoadingMore);
}
