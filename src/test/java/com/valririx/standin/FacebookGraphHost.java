package com.valririx.standin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Facebook SDK's Graph API requests under the tests ({@code robolectric.properties} names this
 * shadow): they go to the stand-in's Graph API ({@link Facebook}) on the app's server setting
 * {@code valririx.server} instead of Facebook's https host, on a connection as Android's: the SDK
 * asks every request for chunked streaming, which Android ignores for a GET and the JVM's
 * connection refuses to read. The SDK's requests, answers and callbacks run as they are.
 */
@Implements(className = "com.facebook.GraphRequest", isInAndroidSdk = false)
public class FacebookGraphHost {

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        // getFile keeps the path and query: a request for /me?fields=id goes to the server setting
        // followed by facebook/me?fields=id, so the setting must end with "/".
        return (HttpURLConnection) new URL(System.getProperty("valririx.server") + "facebook" + url.getFile()).openConnection();
    }
}
