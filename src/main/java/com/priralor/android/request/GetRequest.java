/*
 * Base for GET requests. It holds a URL, the query parameters ApiClient adds to it, the classes
 * Gson parses success and error bodies into, and a cancel flag checked before sending.
 */
package com.priralor.android.request;

import com.priralor.android.contract.CancellableRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class GetRequest<T, W> implements CancellableRequest {

    private Map<String, String> requestParams;
    private String requestUrl;
    private boolean isCanceled;

    /**
     * The given map is stored as is, not copied. Later addRequestParams calls write into it.
     */
    public GetRequest(String url, HashMap<String, String> params) {
        this.requestUrl = url;
        this.requestParams = params;
    }

    public GetRequest(String url) {
        this.requestUrl = url;

        requestParams = new HashMap<>();
    }

    public void addRequestParams(String key, String value) {
        requestParams.put(key, value);
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public abstract Class<T> getSuccessResponse();

    public abstract Class<W> getErrorResponse();

    /**
     * Only sets the flag; it takes effect if set before ApiClient sends the request.
     */
    @Override
    public void cancel() {
        isCanceled = true;
    }

    public boolean isCancelled() {
        return isCanceled;
    }

    public String getType() {
        return "GET";
    }

}
