package com.valririx.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** What a device does around the tests: the main looper runs, and the WebView browses pages. */
public final class Browser {

    /** Runs the main looper (bounded) until the app's requests have answered and {@code done} holds. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Checked before the first round, so a condition that already holds returns at once.
        boolean holds = done.getAsBoolean();
        // At most 1000 rounds of 10 ms, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 1000 && !holds; i++) {
            ShadowLooper.idleMainLooper();
            // Gives background threads time to answer and post to the main looper.
            Thread.sleep(10);
            holds = done.getAsBoolean();
        }
        assertTrue(what, holds);
    }

    /** Waits for the WebView to be given a page and returns it. */
    public static String awaitPage(WebView webView) throws InterruptedException {
        await("no page loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Fetches a page that redirects and returns where it sends the browser. */
    public static String redirect(String page) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Not following the redirect keeps the 302 and its Location readable; following it would
        // fetch the target instead.
        connection.setInstanceFollowRedirects(false);
        try {
            assertEquals(302, connection.getResponseCode());
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }

    /** Hands a URL to the WebView's client as the WebView does when a page sends it there. */
    public static void browse(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, url);
        // The page is finished whatever shouldOverrideUrlLoading returned.
        client.onPageFinished(webView, url);
        ShadowLooper.idleMainLooper();
    }

    private Browser() {
    }
}
