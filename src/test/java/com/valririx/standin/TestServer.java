package com.valririx.standin;

import java.io.IOException;

/**
 * The stand-in server that tests run against, started once and named in the app's server setting
 * before the app's constants read it: touch {@link #SERVER} before anything loads AppConstants.
 */
public final class TestServer {

    public static final ShopServer SERVER;

    static {
        try {
            SERVER = new ShopServer(0).start();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("valririx.server", SERVER.url());
    }

    private TestServer() {
    }
}
