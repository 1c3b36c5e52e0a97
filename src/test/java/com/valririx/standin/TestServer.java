package com.valririx.standin;

import android.os.Handler;
import android.os.Looper;

import com.priralor.paymentgatewayv2.api.ApiKt;

import java.io.IOException;
import java.net.URI;

/**
 * The stand-in server that tests run against, started once on the port that the build reserved
 * and named in the app's server setting {@code valririx.server}.
 */
public final class TestServer {

    public static final ShopServer SERVER;

    static {
        try {
            // Only the port of the setting is used; a setting without a port gives -1.
            SERVER = new ShopServer(URI.create(System.getProperty("valririx.server")).getPort()).start();
        } catch (IOException e) {
            // A failed start fails this class's initialisation, so every test that uses SERVER
            // fails.
            throw new ExceptionInInitializerError(e);
        }
        // Retrofit answers on the main thread on a device; on the JVM it does not detect Android,
        // so the payment gateway's Retrofit builder gets the main-thread executor Retrofit uses there.
        ApiKt.getBuilder().callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
    }

    private TestServer() {
    }
}
