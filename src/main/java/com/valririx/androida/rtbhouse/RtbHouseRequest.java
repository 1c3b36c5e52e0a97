package com.valririx.androida.rtbhouse;

import android.text.TextUtils;
import android.util.Log;

import com.valririx.androida.utils.AppConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells the retargeting service (RTB House) what the customer looks at: a tag URL whose
 * {@code ${NAME}} placeholders are filled from the given variables, sent in the background.
 * Placeholders without a value, such as the advertising id the app does not read, are left empty.
 */
public class RtbHouseRequest {

    private static final String TAG = "RtbHouseRequest";
    private static final String RTB_HOUSE_HOST = "https://creativecdn.com/";
    /**
     * The pattern matches names of word characters only, so "${sku_id}" is filled but "${sku-id}"
     * is left as it is.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");
    /**
     * A single background thread sends the tags one at a time, in the order execute was called.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private String url;

    public RtbHouseRequest url(String url) {
        this.url = url;
        return this;
    }

    public void execute() {
        execute(Collections.<String, String>emptyMap());
    }

    public void execute(Map<String, String> variables) {
        // A null map fills every placeholder with an empty value.
        final String tagUrl = resolve(url, variables == null ? new HashMap<String, String>() : variables);
        // When no URL was set, nothing is sent.
        if (TextUtils.isEmpty(tagUrl)) return;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                send(tagUrl);
            }
        });
    }

    /** The tag URL with its placeholders filled, on the server the app is pointed at. */
    static String resolve(String url, Map<String, String> variables) {
        if (TextUtils.isEmpty(url)) return null;
        Matcher matcher = PLACEHOLDER.matcher(url);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            String value = variables.get(matcher.group(1));
            // quoteReplacement keeps '$' and '\' in values literal. Values are put in as given,
            // without URL encoding.
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(resolved);
        String result = resolved.toString();
        // Only a URL on the service's own host is moved to the configured one, keeping its path
        // and query.
        if (result.startsWith(RTB_HOUSE_HOST)) {
            result = AppConstants.INSTANCE.getRTB_HOUSE_URL() + result.substring(RTB_HOUSE_HOST.length());
        }
        return result;
    }

    private static void send(String tagUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(tagUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Asking for the status sends the request; the answer is not otherwise used.
            connection.getResponseCode();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Could not send " + tagUrl + ": " + e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
