package com.valririx.comms;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends requests to one back end ({@link ApplicationService}): each call runs as a
 * {@link WebserviceTask} and its response is handed back to the request.
 */
public class CommsManager {

    private static final String APP_SOURCE = "Android";

    /** The access tokens given for each back end, by base URL, until the back end refuses one. */
    private static final Map<String, String> oAuthTokens = new ConcurrentHashMap<>();

    private static String appVersion;
    private static boolean useSslPinning = true;

    private final Context context;
    private final ApplicationService applicationService;

    /** Told about failed calls when set. */
    public CommsManagerListener commsManagerListener;

    public CommsManager(Context context, ApplicationService applicationService) {
        this.context = context;
        this.applicationService = applicationService;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static boolean isUseSslPinning() {
        return useSslPinning;
    }

    /**
     * Sends the request to this manager's back end. High-priority requests run at once, the
     * others one after another.
     *
     * @param accessToken the token that authorizes the call, or null to use the one last given
     */
    public void call(Context context, OnResponseListener listener, WebserviceRequest request, String accessToken) {
        String baseUrl = applicationService.getBaseUrl();
        if (!TextUtils.isEmpty(accessToken)) {
            oAuthTokens.put(baseUrl, accessToken);
        }
        request.setContext(context != null ? context : this.context);
        request.setOnResponseListener(listener);
        request.setCommsManagerInstance(this);
        request.setBaseUrl(baseUrl);
        request.setAppVersion(appVersion);
        request.setAppSource(APP_SOURCE);
        request.setToken(oAuthTokens.get(baseUrl));
        new WebserviceTask(request).executeOnExecutor(
                request.getPriority() == WebserviceRequest.PRIORITY_HIGH ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Sends the request with the token last given and hands its response to the listener; the
     * request keeps its own listener (a request queue hears the response, then passes it on).
     */
    public void sendRequest(Context context, final OnResponseListener listener, WebserviceRequest request) {
        final OnResponseListener owner = request.getOnResponseListener();
        call(context, new OnResponseListener() {
            @Override
            public void onResponse(WebServiceResponse response, WebserviceRequest webRequest) {
                webRequest.setOnResponseListener(owner);
                listener.onResponse(response, webRequest);
            }
        }, request, null);
    }

    /** Forgets the access token of this manager's back end, after the back end refused it. */
    public void clearOAuthData() {
        oAuthTokens.remove(applicationService.getBaseUrl());
    }

    /** Keeps the access token that this manager's back end gave, for its later calls. */
    String setOAuthToken(String token) {
        oAuthTokens.put(applicationService.getBaseUrl(), token);
        return token;
    }

    ApplicationService getApplicationService() {
        return applicationService;
    }
}
