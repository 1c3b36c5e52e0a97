/*
 * Checks device connectivity and builds checkout web URLs whose subdomain follows the environment
 * in PriraLor's global config.
 */
package com.priralor.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionHelper {

    /**
     * Returns true only when an active network exists and reports both connected and available;
     * the lookup needs the ACCESS_NETWORK_STATE permission that initialize verifies.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    private static String getEnvironmentSubdomain() {
        if(PriraLor.getConfig().getEnvironment() == Config.ENVIRONMENT_SANDBOX) {
            return "staging";
        } else {
            return "www";
        }
    }

    public static String getForgotPasswordUrl(Config config){
        String url = null;
        if(!StringUtils.isEmpty(getEnvironmentSubdomain())) {
            url = String.format("https://%s.checkout.example/user/forgotpassword", getEnvironmentSubdomain());
        }
        return url;
    }

    public static String getSignupUrl(Config config) {
        String url = null;
        if(!StringUtils.isEmpty(getEnvironmentSubdomain())) {
            url = String.format(getBaseUrl() + "signup?ref=%s", config.getClientId());
        }
        return url;
    }

    public static String getBaseUrl(){
        return String.format("https://%s.checkout.example/", getEnvironmentSubdomain());
    }

}
