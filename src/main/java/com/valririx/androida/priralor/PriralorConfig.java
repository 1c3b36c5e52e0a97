package com.valririx.androida.priralor;

/** How the app is set up around the payment SDK. */
public final class PriralorConfig {

    /** Whether screens and features are switched by the tag manager's configuration values. */
    private static final boolean USE_GTM_CONFIGURATIONS = true;

    private PriralorConfig() {
    }

    /**
     * The value is fixed at build time and is always true here.
     */
    public static boolean useGtmConfigurations() {
        return USE_GTM_CONFIGURATIONS;
    }
}
