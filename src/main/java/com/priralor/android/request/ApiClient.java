/*
 * Sends GET and POST requests through one shared OkHttp client and adds the stored access token to
 * each queued request. execute picks the path by request subtype. executeGet and executePost check
 * connectivity and cancellation, enqueue the call, and parse the body with Gson into the request's
 * success or error class. Most listener callbacks are posted to the main looper. When no token is
 * stored, fetchTokenThenExecute runs a two-step OAuth exchange (authorize, then token) on an
 * AsyncTask, stores the token in SdkSession and re-runs the original request.
 */
package com.priralor.android.request;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.priralor.android.Config;
import com.priralor.android.EventLogger;
import com.priralor.android.PriraLor;
import com.priralor.android.R;
import com.priralor.android.SdkSession;
import com.priralor.android.ConnectionHelper;
import com.priralor.android.api.request.AuthRequest;
import com.priralor.android.api.request.ChargeRequest;
import com.priralor.android.api.response.StatusResponse;
import com.priralor.android.api.response.TokenResponse;
import com.priralor.android.contract.CancellableRequest;
import com.priralor.android.contract.ErrorInfo;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.error.MessageErrorInfo;
import com.priralor.android.error.NoConnectionErrorInfo;
import com.priralor.android.network.request.ApiEndpoints;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * A single client is shared by every call. Each send path sets its read timeout on this
     * instance just before building the call.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Media type of every POST body, which is the JSON text from PostRequest.getParameterString.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used for the connectivity checks and to load error strings from resources.
     */
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Dispatches on the runtime type. A request that is neither a GetRequest nor a PostRequest is
     * ignored, and the listener is never called.
     */
    @SuppressWarnings("unchecked")
    public void execute(CancellableRequest apiRequest, final ResponseListener listener) {
        if (apiRequest instanceof GetRequest) {
            executeGet((GetRequest) apiRequest, listener);
        } else if (apiRequest instanceof PostRequest) {
            executePost((PostRequest) apiRequest, listener);
        }
    }


    /**
     * Cancels in-flight calls tagged with this request's tag. It does not set the request's own
     * cancelled flag, so a later execute of the same request still runs.
     */
    public void cancel(CancellableRequest request) {
        httpClient.cancel(request.getRequestTag());
    }

    /** Queues the GET request */
    private void executeGet(final GetRequest getRequest, final ResponseListener listener) {
        // With no network, the listener is called at once on the caller's thread, not via the
        // main-looper handler, and before the cancel check.
        if (!ConnectionHelper.isNetworkAvailable(context)) {
            listener.onError(new NoConnectionErrorInfo());
            return;
        }

        // A request whose cancel() was called is dropped silently, and the listener hears nothing.
        if (getRequest.isCancelled()) {
            return;
        }

        // With no stored token, the request is handed to fetchTokenThenExecute, which calls this
        // method again once a token has been stored.
        final String accessToken = SdkSession.getAccessToken();
        if (accessToken != null) {
            // Sets the shared client's timeout from the request just before this call is created.
            httpClient.setReadTimeout(getRequest.getRequestTimeoutInSeconds(), TimeUnit.SECONDS);
            // The request's params become query parameters, with access_token appended last.
            HttpUrl parsedUrl = buildGetUrl(getRequest, accessToken);
            // The tag is what cancel(CancellableRequest) matches against.
            Request request = new Request.Builder()
                    .url(parsedUrl)
                    .tag(getRequest.getRequestTag())
                    .build();
            // The query carries the access token, so only method and path are logged
            EventLogger.log("NetworkRequest", "Request -------> " + request.method() + " " + request.httpUrl().encodedPath());
            httpClient.newCall(request).enqueue(new Callback() {
                // Bound to the main looper, so the posted listener calls run on the UI thread
                // rather than on OkHttp's worker.
                Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Request request, final IOException e) {
                    // A transport failure such as a timeout or a cancelled call reaches the
                    // listener as a MessageErrorInfo holding the exception's message.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new MessageErrorInfo(e.getMessage()));
                        }
                    });
                }

                @Override
                public void onResponse(Response response) {

                    try {
                        // Only status 200 counts as success. Another 2xx such as 201 passes
                        // isSuccessful but still takes this error path and is parsed into
                        // getErrorResponse().
                        if (!response.isSuccessful() || response.code() != 200) {
                            // The body is read on the worker thread before posting, because
                            // string() does blocking I/O and consumes the body.
                            final String responseBody = response.body().string();
                            EventLogger.log("NetworkRequest", "Response -------> " + responseBody);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverResponse(responseBody, getRequest.getErrorResponse(), listener);
                                }
                            });
                            return;
                        }

                        final String responseBody = response.body().string();
                        EventLogger.log("NetworkRequest", "Response -------> " + responseBody);
                        if (responseBody == null) {
                            deliverResponse(responseBody, getRequest.getErrorResponse(), listener);
                        } else {
                            final Gson gson = new Gson();
                            try {
                                // Gson maps the body into the request's success class. The result
                                // is cast to SuccessResponse, so getSuccessResponse() must name a
                                // class that implements it.
                                final SuccessResponse successResponse = (SuccessResponse) gson.fromJson(responseBody, getRequest.getSuccessResponse());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess(successResponse);
                                    }
                                });
                            } catch (JsonSyntaxException ex) {
                                // Malformed JSON reaches the listener as a MessageErrorInfo
                                // carrying Gson's message.
                                deliverError(handler, ex.getMessage(), listener);
                            }
                        }

                    } catch (IOException e) {
                        // Reached when reading the body fails; the failure is posted as an error
                        // like a parse failure.
                        e.printStackTrace();
                        deliverError(handler, e.getMessage(), listener);
                    }
                }
            });
        } else {
            fetchTokenThenExecute(null, getRequest, listener);
        }
    }

    /** Queues the POST request */
    private void executePost(final PostRequest postRequest, final ResponseListener listener) {
        // Same connectivity rule as executeGet: a synchronous error on the caller's thread.
        if (!ConnectionHelper.isNetworkAvailable(context)) {
            listener.onError(new NoConnectionErrorInfo());
            return;
        }

        // A cancelled request is dropped without a callback.
        if (postRequest.isCancelled()) {
            return;
        }

        final String accessToken = SdkSession.getAccessToken();
        if (accessToken != null) {
            // The token is joined with a literal '?', so a url ending in /pay becomes
            // /pay?access_token=T. Any other parameters travel in the JSON body, not in the query.
            HttpUrl parsedUrl = HttpUrl.parse(postRequest.getUrl() + "?access_token=" + accessToken);
            // The body is the JSON text of every parameter added so far.
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, postRequest.getParameterString());
            // Sets the shared client's timeout from this request before the call is created.
            httpClient.setReadTimeout(postRequest.getRequestTimeoutInSeconds(), TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(parsedUrl)
                    .post(body)
                    .tag(postRequest.getRequestTag())
                    .build();
            // The query carries the access token, so only method and path are logged
            EventLogger.log("NetworkRequest", "Request --------->" + request.method() + " " + request.httpUrl().encodedPath());
            EventLogger.log("NetworkRequest", "Request Param -------> " + postRequest.getParameterString());
            httpClient.newCall(request).enqueue(new Callback() {
                Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onFailure(Request request, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new MessageErrorInfo(e.getMessage()));
                        }
                    });
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // Same rule as the GET path: any status other than 200 is parsed as an
                        // error body.
                        if (!response.isSuccessful() || response.code() != 200) {
                            final String responseBody = response.body().string();
                            EventLogger.log("NetworkRequest", "Response -------> " + responseBody);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverResponse(responseBody, postRequest.getErrorResponse(), listener);
                                }
                            });
                            return;
                        }

                        final String responseBody = response.body().string();
                        EventLogger.log("NetworkRequest", "Response -------> " + responseBody);
                        if (responseBody == null) {
                            deliverResponse(responseBody, postRequest.getErrorResponse(), listener);
                        } else {
                            Gson gson = new Gson();
                            try {
                                // getSuccessResponse() must name a class that implements
                                // SuccessResponse for this cast to hold.
                                final SuccessResponse successResponse = (SuccessResponse) gson.fromJson(responseBody, postRequest.getSuccessResponse());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess(successResponse);
                                    }
                                });

                            } catch (JsonSyntaxException ex) {
                                // Malformed JSON becomes a MessageErrorInfo with Gson's message,
                                // posted to the main thread.
                                deliverError(handler, ex.getMessage(), listener);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        deliverError(handler, e.getMessage(), listener);
                    }
                }
            });
        } else {
            // The POST request goes first and the GET slot is null, which tells the token callback
            // to re-run executePost.
            fetchTokenThenExecute(postRequest, null, listener);
        }
    }

    /**
     * Exactly one of postRequest and getRequest is expected to be non-null. If postRequest is set,
     * the POST path is retried; otherwise getRequest is.
     */
    private void fetchTokenThenExecute(final PostRequest postRequest, final GetRequest getRequest, final ResponseListener  listener) {
        // Connectivity is checked again because this is also reached from the token-less branches.
        if (!ConnectionHelper.isNetworkAvailable(context)) {
            listener.onError(new NoConnectionErrorInfo());
            return;
        }
        // doInBackground runs the blocking token exchange on a worker thread. onPostExecute then
        // delivers the result on the main thread, where handleToken runs.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... voids) {
                return fetchToken(voids);
            }

            @Override
            protected void onPostExecute(String s) {
                handleToken(s);
            }

            // A token is stored first, so the re-dispatched executePost or executeGet finds it and
            // enqueues the call. A null token ends the flow with a single error, without retrying.
            protected void handleToken(String token) {
                if (token != null) {
                    SdkSession.setAccessToken(token);

                    if (postRequest != null) {
                        executePost(postRequest, listener);
                    } else {
                        executeGet(getRequest, listener);
                    }
                } else {
                    // Covers every failure in fetchToken: a missing body, malformed JSON or a
                    // non-success status.
                    listener.onError(new MessageErrorInfo(context.getString(R.string.cannot_get_access_token)));
                }
            }

            // Runs two blocking calls. First, a GET to authorize with the client credentials
            // returns a code. Then a POST to token exchanges that code for the access token. Any
            // failure along the way returns null.
            protected String fetchToken(String... voids) {
                Config config = PriraLor.getConfig();

                final String clientId = config.getClientId();
                final String clientSecret = config.getClientSecret();

                // Both endpoints come from the same OAuth base URL returned by ApiEndpoints.
                String authorizeUrl = ApiEndpoints.getOauthBaseUrl() + "authorize";
                String tokenUrl = ApiEndpoints.getOauthBaseUrl() + "token";

                AuthRequest request = new AuthRequest(authorizeUrl);
                request.addRequestParams("client_id", clientId);
                request.addRequestParams("client_secret", clientSecret);
                request.addRequestParams("response_type", "code");
                request.addRequestParams("state", "alive");
                // A blocking call, allowed here only because it runs inside doInBackground.
                String authorizeResponse = sendGet(request);
                if (authorizeResponse == null )
                    return null;

                Gson gson = new Gson();
                StatusResponse authorizeResp;
                try {
                    authorizeResp = gson.fromJson(authorizeResponse, StatusResponse.class);
                } catch (JsonSyntaxException ex) {
                    return null;
                }
                // Comparing with the literal first tolerates a null status. A success status must
                // come with data, because getData() is dereferenced next.
                if (authorizeResp != null && "success".equals(authorizeResp.getStatus())) {
                    String authToken = authorizeResp.getData().getCode();
                    // The token call is sent as a POST whose JSON body carries the grant type, the
                    // code and the client credentials.
                    ChargeRequest tokenRequest = new ChargeRequest(tokenUrl);
                    tokenRequest.addStringParam("grant_type", "authorization_code");
                    tokenRequest.addStringParam("code", authToken);
                    tokenRequest.addStringParam("client_id", clientId);
                    tokenRequest.addStringParam("client_secret", clientSecret);
                    String tokenResponse = sendPost(tokenRequest);
                    if (tokenResponse == null)
                        return null;

                    TokenResponse tokenResp;
                    try {
                        tokenResp = gson.fromJson(tokenResponse, TokenResponse.class);
                    } catch (JsonSyntaxException ex) {
                        return null;
                    }
                    // Only a status of exactly "success" yields the access token; any other status
                    // falls through to null.
                    if (tokenResp != null && "success".equals(tokenResp.status)) {
                        String accessToken = tokenResp.data.accessToken;
                        return accessToken;
                    }
                }
                return null;
            }
        } .execute();
    }

    /**
     * Synchronous POST used only during token fetching. It adds no access token and no tag, so
     * cancel(CancellableRequest) cannot reach it. It returns the body of any HTTP status, or null
     * when I/O fails.
     */
    private String sendPost(PostRequest postRequest) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, postRequest.getParameterString());
        httpClient.setReadTimeout(postRequest.getRequestTimeoutInSeconds(), TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(postRequest.getUrl())
                .post(body)
                .build();
        EventLogger.log("NetworkRequest", "Request -------> " + request.toString());
        String data = null;
        try {
            // execute() blocks the current thread, so this must not run on the main thread.
            Response response = httpClient.newCall(request).execute();
            if (response != null) {
                data = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Synchronous GET used for the authorize step. Passing null to buildGetUrl means no
     * access_token parameter is added. It returns the body of any HTTP status, or null on an
     * IOException.
     */
    private String sendGet(GetRequest getRequest) {
        httpClient.setReadTimeout(getRequest.getRequestTimeoutInSeconds(), TimeUnit.SECONDS);
        HttpUrl parsedUrl = buildGetUrl(getRequest, null);
        Request request = new Request.Builder()
                .url(parsedUrl)
                .build();
        // The query carries the client credentials, so only method and path are logged
        EventLogger.log("NetworkRequest", "Request -------> " + request.method() + " " + request.httpUrl().encodedPath());
        String data = null;
        try {
            Response response = httpClient.newCall(request).execute();
            if (response != null) {
                data = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Parses the base URL, then adds each param as an encoded query parameter. For example, base
     * /authorize with params {client_id=A} and token T gives
     * /authorize?client_id=A&access_token=T. HashMap params follow no fixed order.
     */
    private HttpUrl buildGetUrl(GetRequest getRequest, String accessToken) {
        HttpUrl.Builder builder = HttpUrl.parse(getRequest.getRequestUrl()).newBuilder();
        // The raw casts are needed because callers hold a raw GetRequest. The map's keys and
        // values are Strings, as GetRequest declares.
        for (Map.Entry entry : (Set<Map.Entry>) getRequest.getRequestParams().entrySet()) {
            builder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        if (accessToken != null) {
            builder.addQueryParameter("access_token", accessToken);
        }
        return builder.build();
    }

    /**
     * A null or blank body (for example "  " trims to "") gives the generic connect error from
     * resources. Otherwise the body is parsed into the request's ErrorInfo class, and malformed
     * JSON becomes a MessageErrorInfo.
     */
    private void deliverResponse(String response, Class<ErrorInfo> clazz, ResponseListener deliveryRequest) {
        if (response == null || response.trim().equals("")) {
            deliveryRequest.onError(new MessageErrorInfo(context.getString(R.string.cannot_connect_to_valririx_pay)));
        } else {
            Gson gson = new Gson();
            try {
                ErrorInfo errorInfo = gson.fromJson(response, clazz);
                deliveryRequest.onError(errorInfo);
            } catch (JsonSyntaxException ex) {
                deliveryRequest.onError(new MessageErrorInfo(ex.getMessage()));
            }
        }
    }

    /**
     * Posts to the given handler, so the listener runs on that handler's looper, which is the main
     * one in every caller.
     */
    private void deliverError(Handler handler, final String message, final ResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new MessageErrorInfo(message));
            }
        });
    }

}
