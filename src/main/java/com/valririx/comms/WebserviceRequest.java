/*
 * Abstract base for a single web-service call: it holds per-request settings such as base URL,
 * tokens, app details, tag, context, priority, listener and flags. Subclasses supply what is sent
 * (resource, method, body, parameters, user token) and the onPreExecute/onPostExecute hooks.
 * Callers configure an instance through the setters before handing it off. During that handoff the
 * CommsManager reference, listener, priority and cancel flag travel with the request.
 */
package com.valririx.comms;

import android.content.Context;
import android.text.TextUtils;

public abstract class WebserviceRequest {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_HIGH = 1;

    public enum Method {
        GET,
        POST,
        PUT,
        DELETE,
        POSTNAMEVALUE,
        GRAPHQL
    }
    /**
     * Taken once from System.nanoTime() when the object is built, so it reflects creation order
     * within one JVM run rather than wall-clock time.
     */
    private long id = System.nanoTime();

    private String baseUrl;
    private String accessToken;
    private String appSource;
    private String appVersion;
    /**
     * setPriority only ever stores PRIORITY_DEFAULT or PRIORITY_HIGH, so this field never holds
     * any other value.
     */
    private int priority = PRIORITY_DEFAULT;
    private CommsManager commsManagerInstance = null;
    private OnResponseListener listener = null;
    private String token;

    private Object tag;

    /**
     * Defaults to true, so every request is marked droppable unless the caller passes false to
     * setDropRequestIfExpired.
     */
    private boolean dropRequestIfExpired = true;
    private boolean allowAllSslConnections = false;
    /**
     * Nothing here resets this to false, so once cancel() is called the request stays canceled.
     */
    private boolean isCanceled = false;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public abstract String getUserToken();

    public abstract String getResource();

    protected abstract String getResourceAndQuery();

    public abstract Method getMethod();

    public abstract String getBody();

    public abstract String getParameters();

    /**
     * Returns this so the call can be chained onto other calls on the request.
     */
    public WebserviceRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * Sets an object tag on the webservice request
     * that can be used to associate it with your class.
     *
     * @param tag object tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Get the object tag on the response that can be
     * used to associate it with your class.
     *
     * @return object tag
     */
    public Object getTag() {
        return tag;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a subclass whose getBody returns either
     * reports no body.
     */
    public boolean hasBody() {
        return !TextUtils.isEmpty(getBody());
    }

    /**
     * Public field, so code can read or replace the context directly as well as through the
     * accessor pair.
     */
    public Context context;
    public Context getContext(){ return context; }
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * True only after setOnResponseListener has been given a non-null listener.
     */
    protected boolean hasResponseListener() {
        return listener != null;
    }

    public abstract void onPreExecute();
    public abstract void onPostExecute();

    public boolean isAllowAllSSLConnections() {
        return allowAllSslConnections;
    }

    public void setAllowAllSslConnections(boolean allowAllSslConnections) {
        this.allowAllSslConnections = allowAllSslConnections;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * One-way switch that only raises the flag checked by isCanceled().
     */
    public void cancel() {
        isCanceled = true;
    }

    public long getId() {
        return id;
    }

    /**
     * Any non-zero value collapses to PRIORITY_HIGH: setPriority(5) and setPriority(-1) both store
     * 1, and only 0 stores 0.
     */
    public void setPriority(int newPriority) {
        if (newPriority != PRIORITY_DEFAULT) {
            priority = PRIORITY_HIGH;
        } else {
            priority = PRIORITY_DEFAULT;
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setCommsManagerInstance(CommsManager commsManagerInstance) {
        this.commsManagerInstance = commsManagerInstance;
    }

    public CommsManager getCommsManagerInstance() {
        return commsManagerInstance;
    }

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    public OnResponseListener getOnResponseListener() {
        return listener;
    }

    public boolean shouldDropRequestIfExpired() {
        return dropRequestIfExpired;
    }

    public void setDropRequestIfExpired(boolean dropRequestIfExpired) {
        this.dropRequestIfExpired = dropRequestIfExpired;
    }

    /**
     * Fixed threshold of 150 milliseconds that subclasses may override.
     */
    public long getAcceptedCallTimeInMilliseconds(){
        return 150L;//ms
    }

    /**
     * Fixed limit of 1000 bytes that subclasses may override.
     */
    public int getAcceptedPayloadSizeInBytes(){
        return 1000;//bytes;
    }

}
