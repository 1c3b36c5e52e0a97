package com.valririx.comms;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.valririx.comms.error.GeneralError;
import com.valririx.comms.error.NoResponseError;
import com.valririx.comms.util.SlackLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        execute(new WebserviceTask(request));
    }

    /** Runs a request's task: high-priority requests at once, the others one after another. */
    static void execute(AbsCommsServiceTask task) {
        task.executeOnExecutor(task.request.getPriority() == WebserviceRequest.PRIORITY_HIGH
                ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * When this manager's back end authorizes with OAuth and no token is held for it, asks its
     * OAuth URL for an access token with the client credentials and keeps it for the back end's
     * calls and the request.
     *
     * @return null when a token is held, else the error
     */
    WebServiceResponse requestOAuthToken(WebserviceRequest request, SlackLogger slackLogger, boolean debug) {
        if (!(applicationService instanceof OAuthService) || !TextUtils.isEmpty(request.getToken())) {
            return null;
        }
        OAuthService service = (OAuthService) applicationService;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(service.getOAuthURL()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");
            String form = "grant_type=client_credentials"
                    + "&client_id=" + URLEncoder.encode(service.getClientId(), "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(service.getPassword(), "UTF-8")
                    + "&scope=" + URLEncoder.encode(service.getScope(), "UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int responseCode = conn.getResponseCode();
            InputStream is = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = is == null ? "" : WebserviceTask.convertStreamToString(new InputStreamReader(is));
            JsonElement token = responseCode < 400 && body.trim().startsWith("{")
                    ? JsonParser.parseString(body).getAsJsonObject().get("access_token") : null;
            if (token == null || token.isJsonNull() || TextUtils.isEmpty(token.getAsString())) {
                GeneralError tokenError = new GeneralError(null, "No access token: " + body, debug);
                tokenError.setHttpResponseStatusCode(responseCode);
                tokenError.setHttpResponseReason(conn.getResponseMessage());
                slackLogger.addLine("OAuth error", tokenError, responseCode, conn.getResponseMessage());
                return tokenError;
            }
            request.setToken(setOAuthToken(token.getAsString()));
            return null;
        } catch (IOException | IllegalStateException | JsonParseException e) {
            slackLogger.addLine("OAuth error: " + e.getMessage());
            return new NoResponseError(e, debug);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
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
    private String setOAuthToken(String token) {
        oAuthTokens.put(applicationService.getBaseUrl(), token);
        return token;
    }

    ApplicationService getApplicationService() {
        return applicationService;
    }
}
