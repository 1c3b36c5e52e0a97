package com.valririx.androida.utils;

/**
 * The app's client credentials at the back ends that authorize with OAuth, and where their
 * access tokens are given.
 */
public final class ApiHelper {

    /** Set by {@link AppConstants#setUpConfig(String)} for the picked environment. */
    public static String BASE_AUTH_URL;

    /**
     * These three are compile-time constants inlined where they are used. Reading them doesn't run
     * the static block below, but reading BASE_AUTH_URL does.
     */
    public static final String CLIENT_ID = "valririx_android";
    public static final String CLIENT_PASSWORD = "valririx_android_secret";
    public static final String CLIENT_SCOPE = "mobile";

    static {
        // AppConstants sets up the environment's URLs, this one included, when it is first used
        AppConstants.INSTANCE.getSERVICE_URL();
    }

    private ApiHelper() {
    }
}
