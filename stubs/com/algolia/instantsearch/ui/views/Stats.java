// Stands in for com.algolia.instantsearch.ui.views.Stats (InstantSearch Android v1, not served by
// Maven Central): a text view that shows the figures of the latest results.
package com.algolia.instantsearch.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.algolia.instantsearch.model.AlgoliaResultsListener;
import com.algolia.instantsearch.model.SearchResults;

public class Stats extends TextView implements AlgoliaResultsListener {

    /** Placeholders {nbHits}, {processingTimeMS}, {query}, {page}, {nbPages}, {hitsPerPage}. */
    static final String DEFAULT_TEMPLATE = "{nbHits} results found in {processingTimeMS} ms";

    public Stats(Context context) {
        super(context);
    }

    public Stats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onResults(@NonNull SearchResults results, boolean isLoadingMore) {
        // Always the default template; InstantSearch's Stats reads one from its attributes.
        setText(DEFAULT_TEMPLATE
                .replace("{nbHits}", String.valueOf(results.nbHits))
                .replace("{processingTimeMS}", String.valueOf(results.processingTimeMS))
                .replace("{query}", results.query)
                .replace("{page}", String.valueOf(results.page))
                .replace("{nbPages}", String.valueOf(results.nbPages))
                .replace("{hitsPerPage}", String.valueOf(results.hitsPerPage)));
    }
}
