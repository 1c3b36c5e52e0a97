// Stands in for com.algolia.search.saas.CompletionHandler (algoliasearch-android 3.x, not served by
// Maven Central): receives a request's answer, or its error, on the main thread.
package com.algolia.search.saas;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface CompletionHandler {
    void requestCompleted(@Nullable JSONObject content, @Nullable AlgoliaException error);
}
