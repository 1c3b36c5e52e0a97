/*
 * Base for POST requests. It holds a URL, a JSON object of parameters that ApiClient sends as the
 * body, the classes Gson parses success and error bodies into, and a cancel flag checked before
 * sending. Subclasses supply those classes, the tag and the timeout.
 */
package com.priralor.android.request;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.CancellableRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostRequest<T, W> implements CancellableRequest {

    public PostRequest(String url) {
        this.url = url;
        postParams = new JSONObject();
    }

    @SerializedName("postParams")
    private JSONObject postParams;

    @SerializedName("url")
    private String url;

    private boolean isCanceled;

    /**
     * A JSONException is printed and that parameter is dropped. Putting a repeated key replaces
     * the earlier value.
     */
    public void addStringParam(String key ,String value) {
        try {
            postParams.put(key, value);
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void addIntParam(String key, int value) {
        try {
            postParams.put(key, value);
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For example, after addStringParam("a","b") and addIntParam("n",1) this gives
     * {"a":"b","n":1}.
     */
    public String getParameterString( ) {
        return postParams.toString();
    }

    public String getUrl() {
        return url;
    }

    public abstract Class<T> getSuccessResponse();

    public abstract Class<W> getErrorResponse();

    /**
     * Only sets the flag, which executePost checks before building the call.
     */
    @Override
    public void cancel() {
        isCanceled = true;
    }

    public boolean isCancelled() {
        return isCanceled;
    }

    public String getType() {
        return "POST";
    }

}
