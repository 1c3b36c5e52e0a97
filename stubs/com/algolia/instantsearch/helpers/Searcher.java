// Stands in for com.algolia.instantsearch.helpers.Searcher (InstantSearch Android v1, not served by
// Maven Central): runs the searches of one index with its current query and tells the registered
// listeners of the results or errors; an answer older than one already delivered is dropped.
package com.algolia.instantsearch.helpers;

import androidx.annotation.Nullable;

import com.algolia.instantsearch.model.AlgoliaErrorListener;
import com.algolia.instantsearch.model.AlgoliaResultsListener;
import com.algolia.instantsearch.model.SearchResults;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Searcher {

    private final Index index;
    private Query query = new Query();
    private final List<AlgoliaResultsListener> resultListeners = new ArrayList<>();
    private final List<AlgoliaErrorListener> errorListeners = new ArrayList<>();
    private int lastRequestId;
    private int lastResponseId;

    private Searcher(Index index) {
        this.index = index;
    }

    public static Searcher create(String appId, String apiKey, String indexName) {
        return create(appId, apiKey, indexName, indexName);
    }

    /** A searcher of the index; the variant names it among the app's searchers (for data-bound hits). */
    public static Searcher create(String appId, String apiKey, String indexName, String variant) {
        return new Searcher(new Client(appId, apiKey).getIndex(indexName));
    }

    public Index getIndex() {
        return index;
    }

    public Query getQuery() {
        return query;
    }

    public Searcher setQuery(Query query) {
        this.query = query;
        return this;
    }

    public Searcher registerResultListener(AlgoliaResultsListener listener) {
        if (!resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
        return this;
    }

    public Searcher registerErrorListener(AlgoliaErrorListener listener) {
        if (!errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
        return this;
    }

    /** Searches with the current query. */
    public Searcher search() {
        final int requestId = ++lastRequestId;
        final Query sent = new Query(query);
        index.searchAsync(sent, new CompletionHandler() {
            @Override
            public void requestCompleted(@Nullable JSONObject content, @Nullable AlgoliaException error) {
                if (requestId <= lastResponseId) {
                    return;
                }
                lastResponseId = requestId;
                if (error != null || content == null) {
                    AlgoliaException failure = error != null ? error : new AlgoliaException("Empty answer");
                    for (AlgoliaErrorListener listener : new ArrayList<>(errorListeners)) {
                        listener.onError(sent, failure);
                    }
                } else {
                    SearchResults results = new SearchResults(content);
                    for (AlgoliaResultsListener listener : new ArrayList<>(resultListeners)) {
                        listener.onResults(results, false);
                    }
                }
            }
        });
        return this;
    }

    /** Searches for the text (null: any). */
    public Searcher search(@Nullable String queryString) {
        return search(queryString, null);
    }

    /** Searches for the text (null: any); origin names what started the search, for its listeners' sake. */
    public Searcher search(@Nullable String queryString, @Nullable Object origin) {
        query.setQuery(queryString);
        return search();
    }
}
