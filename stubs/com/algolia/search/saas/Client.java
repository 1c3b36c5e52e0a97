// Stands in for com.algolia.search.saas.Client (algoliasearch-android 3.x, not served by Maven
// Central). Requests go to the app's one server setting, the system property valririx.server
// (the stand-in server), with Algolia's REST paths and headers; never to Algolia's own hosts.
package com.algolia.search.saas;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each search makes exactly one POST to the configured server, and any I/O failure, bad JSON or
 * non-2xx answer becomes an AlgoliaException at once. The library's Client instead tries its
 * fallback hosts in turn before it fails, and nothing here retries.
 */
public class Client {

    static final int CONNECT_TIMEOUT_MS = 2_000;
    static final int SEARCH_TIMEOUT_MS = 5_000;

    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "algolia-request");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String applicationID;
    private final String apiKey;

    public Client(String applicationID, String apiKey) {
        this.applicationID = applicationID;
        this.apiKey = apiKey;
    }

    public Index getIndex(String indexName) {
        return new Index(this, indexName);
    }

    /** Runs a request on a background thread and hands its outcome to the handler on the main thread. */
    void runAsync(final Request request, final CompletionHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject content = null;
                AlgoliaException error = null;
                try {
                    content = request.run();
                } catch (AlgoliaException e) {
                    error = e;
                }
                final JSONObject finalContent = content;
                final AlgoliaException finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.requestCompleted(finalContent, finalError);
                    }
                });
            }
        });
    }

    interface Request {
        JSONObject run() throws AlgoliaException;
    }

    /** POSTs a JSON body to {@code <server>1/indexes/<index>/<action>} and reads the JSON answer. */
    JSONObject postIndexRequest(String indexName, String action, JSONObject body) throws AlgoliaException {
        String server = System.getProperty("valririx.server");
        if (server == null || server.isEmpty()) {
            throw new AlgoliaException("No search server: the setting valririx.server is not set");
        }
        if (!server.endsWith("/")) {
            server += "/";
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(server + "1/indexes/" + URLEncoder.encode(indexName, "UTF-8").replace("+", "%20") + "/" + action);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(SEARCH_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (applicationID != null) {
                connection.setRequestProperty("X-Algolia-Application-Id", applicationID);
            }
            if (apiKey != null) {
                connection.setRequestProperty("X-Algolia-API-Key", apiKey);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status / 100 != 2) {
                String message = connection.getResponseMessage();
                try {
                    message = new JSONObject(text).optString("message", message);
                } catch (JSONException ignored) {
                    // not a JSON error: keep the HTTP message
                }
                throw new AlgoliaException(message, status);
            }
            return new JSONObject(text);
        } catch (IOException e) {
            throw new AlgoliaException(e.getMessage(), e);
        } catch (JSONException e) {
            throw new AlgoliaException("Invalid JSON returned by server", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
