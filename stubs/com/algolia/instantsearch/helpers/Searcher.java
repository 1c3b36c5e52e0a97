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

    private Index index;
    private final Client client;
    private Query query = new Query();
    private final List<AlgoliaResultsListener> resultListeners = new ArrayList<>();
    private final List<AlgoliaErrorListener> errorListeners = new ArrayList<>();
    private int lastRequestId;
    private int lastResponseId;
    private SearchResults lastResults;

    private Searcher(Client client, Index index) {
        this.client = client;
        this.index = index;
    }

    public static Searcher create(String appId, String apiKey, String indexName) {
        return create(appId, apiKey, indexName, indexName);
    }

    /** A searcher of the index; the variant names it among the app's searchers (for data-bound hits). */
    public static Searcher create(String appId, String apiKey, String indexName, String variant) {
        Client client = new Client(appId, apiKey);
        return new Searcher(client, client.getIndex(indexName));
    }

    public Index getIndex() {
        return index;
    }

    /** Searches another index (a sort replica, say) of the same application from now on. */
    public Searcher setIndex(String indexName) {
        this.index = client.getIndex(indexName);
        return this;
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

    /** Searches with the current query, from its first page. */
    public Searcher search() {
        query.setPage(null);
        return send(false);
    }

    /** Whether the latest results have pages after theirs. */
    public boolean hasMoreHits() {
        return lastResults != null && lastResults.page + 1 < lastResults.nbPages;
    }

    /** Asks for the page after the latest results' one; its listeners are told it is loading more. */
    public Searcher loadMore() {
        if (hasMoreHits()) {
            query.setPage(lastResults.page + 1);
            send(true);
        }
        return this;
    }

    private Searcher send(final boolean isLoadingMore) {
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
                    lastResults = results;
                    for (AlgoliaResultsListener listener : new ArrayList<>(resultListeners)) {
                        listener.onResults(results, isLoadingMore);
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
