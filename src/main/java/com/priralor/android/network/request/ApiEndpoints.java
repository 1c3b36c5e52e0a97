/*
 * Builds server URLs from a base chosen by the configured environment, plus fixed path pieces that
 * the flows join together. The base URLs end in a slash, so relative paths such as login_endpoint
 * start without one, while pieces added after an id, such as merchant or token, start with one.
 */
package com.priralor.android.network.request;

import com.priralor.android.PriraLor;

/*
A class used to encapsulate all request endpoints available in the payment api network.
 */
public class ApiEndpoints {

    private static final String LIVE_BASE_URL = "https://api.payment-service.example/";
    private static final String SANDBOX_BASE_URL = "https://staging-api.payment-service.example/";
    private static final String LIVE_OAUTH_BASE_URL = "https://auth.payment-service.example/";
    private static final String SANDBOX_OAUTH_BASE_URL = "https://staging-auth.payment-service.example/";

    public static final String login_endpoint = "v3/purchase/user/";

    public static final String oauth_authorize = "authorize";
    public static final String oauth_token = "token";

    // environment 200 is production; anything else uses the sandbox
    public static String getBaseUrl() {
        String baseUrl = SANDBOX_BASE_URL;
        if (PriraLor.getConfig().getEnvironment() == 200) {
            baseUrl = LIVE_BASE_URL;
        }
        // When the valririx.server system property is set, it replaces the chosen base; the
        // environment is read on each call.
        return System.getProperty("valririx.server", baseUrl);
    }

    public static String getOauthBaseUrl() {
        String oauthBaseUrl = SANDBOX_OAUTH_BASE_URL;
        if (PriraLor.getConfig().getEnvironment() == 200) {
            oauthBaseUrl = LIVE_OAUTH_BASE_URL;
        }
        // The same valririx.server property overrides this too, so setting it points both REST and
        // OAuth calls at one server.
        return System.getProperty("valririx.server", oauthBaseUrl);
    }

    public static final String merchant = "/merchant";
    public static final String link = "/link";

    public static final String request_validate = "v3/purchase/validate";
    public static final String resend_otp = "v3/purchase/";
    public static final String token = "/token";
    public static final String recipient = "/recipient/";

    public static final String pay = "/pay";

    public static final String link_account = "v3/user/";

}
