// Stands in for com.algolia.search.saas.Index (algoliasearch-android 3.x, not served by Maven
// Central): searches one index of the search service through its Client.
package com.algolia.search.saas;

import org.json.JSONException;
import org.json.JSONObject;

public class Index {

    private final Client client;
    private final String indexName;

    Index(Client client, String indexName) {
        this.client = client;
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    /** Searches on a background thread; the handler gets the answer on the main thread. */
    public void searchAsync(Query query, CompletionHandler completionHandler) {
        // Returns nothing; the library returns a Request able to cancel the search.
        final Query sent = new Query(query);
        client.runAsync(new Client.Request() {
            @Override
            public JSONObject run() throws AlgoliaException {
                return searchSync(sent);
            }
        }, completionHandler);
    }

    /** Searches on the calling thread. */
    public JSONObject searchSync(Query query) throws AlgoliaException {
        JSONObject body = new JSONObject();
        try {
            body.put("params", query.build());
        } catch (JSONException e) {
            throw new AlgoliaException("Cannot build the request", e);
        }
        return client.postIndexRequest(indexName, "query", body);
    }
}
