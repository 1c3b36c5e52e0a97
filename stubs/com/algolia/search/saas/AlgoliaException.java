// Stands in for com.algolia.search.saas.AlgoliaException (algoliasearch-android 3.x, not served by
// Maven Central): a failed search request, with the HTTP status the search service answered
// (0 when it could not be reached).
package com.algolia.search.saas;

public class AlgoliaException extends Exception {

    private final int statusCode;

    public AlgoliaException(String message) {
        this(message, 0);
    }

    public AlgoliaException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public AlgoliaException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
