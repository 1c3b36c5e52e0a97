// Stands in for com.algolia.instantsearch.ui.views.AlgoliaWidget (InstantSearch Android v1, not
// served by Maven Central): a view that shows a searcher's results, given its searcher by
// InstantSearch when the screen is set up.
package com.algolia.instantsearch.ui.views;

import androidx.annotation.NonNull;

import com.algolia.instantsearch.helpers.Searcher;
import com.algolia.instantsearch.model.AlgoliaResultsListener;

public interface AlgoliaWidget extends AlgoliaResultsListener {
    void initWithSearcher(@NonNull Searcher searcher);
}
