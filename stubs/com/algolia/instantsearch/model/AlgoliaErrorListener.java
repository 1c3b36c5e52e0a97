// Stands in for com.algolia.instantsearch.model.AlgoliaErrorListener (InstantSearch Android v1,
// not served by Maven Central): told of each search that failed.
package com.algolia.instantsearch.model;

import androidx.annotation.NonNull;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Query;

public interface AlgoliaErrorListener {
    void onError(@NonNull Query query, @NonNull AlgoliaException error);
}
