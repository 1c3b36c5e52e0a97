/*
 * Validates a payment request and launches GatewayActivity for a result. The public
 * initiatePayment wraps the caller's Activity in a StartActivityDelegate. The private overload
 * then checks the manifest for GatewayActivity and the INTERNET and ACCESS_NETWORK_STATE
 * permissions, checks the required Params fields, builds the Intent and starts it with the
 * caller's request code. After the flow, getResult reads a PaymentResult from the returned Intent
 * under EXTRA_RESULT.
 */
package com.priralor.paymentgatewayv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.priralor.paymentgatewayv2.ui.ActivityStartActivityDelegate;
import com.priralor.paymentgatewayv2.ui.StartActivityDelegate;

/**
 * Initiates a new payment
 */
public class PaymentGatewaySdk {

    private static final String ACTIVITY_NOT_FOUND =
            "GatewayActivity has not been declared in the AndroidManifest.xml. Please add com.priralor.paymentgateway.GatewayActivity to the AndroidManifest.xml";
    /**
     * Extra key under which getResult looks for the PaymentResult; it is package-private, so only
     * this package can use it directly.
     */
    static final String EXTRA_RESULT = "com.priralor.paymentgatewayv2.EXTRA_RESULT";

    /**
     * Starts the PaymentGateway Flow
     *
     * @param requestCode an integer to identify the payment initialisation
     * @param activity an activity that will receive the result of this payment
     */
    public static void initiatePayment(int requestCode, Activity activity, Params params) {
        initiatePayment(requestCode, new ActivityStartActivityDelegate(activity), params);
    }

    /**
     * All checks run before any Intent is built, so a setup or input problem throws on the
     * caller's thread and no activity starts; environment checks come first, then email,
     * merchantId, publicKey, reference, description and amount in that order, and the first
     * failure is the one reported.
     */
    private static void initiatePayment(int requestCode, StartActivityDelegate delegate, Params params) {

        checkHasActivity(delegate.getContext());
        checkHasInternetPermission(delegate.getContext());
        checkHasAccessNetworkStatePermission(delegate.getContext());

        /*
         * Ensure that the email, merchantId, key, reference and description are not null or at least are not empty
         */

        if (TextUtils.isEmpty(params.getEmail())) {
            throw nullOrEmpty("email");
        }

        if (TextUtils.isEmpty(params.getId())) {
            throw nullOrEmpty("merchantId");
        }

        if (TextUtils.isEmpty(params.getPublicKey())) {
            throw nullOrEmpty("publicKey");
        }

        if (TextUtils.isEmpty(params.getReference())) {
            throw nullOrEmpty("reference");
        }

        if (TextUtils.isEmpty(params.getDescription())) {
            throw nullOrEmpty("description");
        }

        // Only negative amounts throw here; an amount of 0 passes this check.
        if (params.getAmount() < 0) {
            throw new IllegalArgumentException("amount must be greater than 0");
        }

        Intent intent = GatewayActivity.intent(delegate.getContext(), params);

        delegate.startActivityForResult(intent, requestCode);
    }

    /**
     * Scans every activity declared in the app's own package for the exact class name; if none
     * matches, or the package lookup fails, callActivityInfo stays null and an
     * IllegalStateException is thrown.
     */
    private static void checkHasActivity(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        ActivityInfo callActivityInfo = null;
        try {

            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activityInfo : packageInfo.activities) {
                if (activityInfo.name.equals("com.priralor.paymentgatewayv2.GatewayActivity")) {
                    callActivityInfo = activityInfo;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed; the null check below then turns the failed lookup
            // into the missing-activity error.
            e.printStackTrace();
        }

        if (callActivityInfo == null) {
            throw new IllegalStateException(ACTIVITY_NOT_FOUND);
        }
    }

    private static void checkHasInternetPermission(Context context) {
        // checkCallingOrSelfPermission returns PERMISSION_DENIED when neither the calling process
        // nor this app holds the permission.
        int result = context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET);
        if (result == PackageManager.PERMISSION_DENIED) {
            throw new IllegalStateException("Internet permission has been denied. Please ensure that you have added <uses-permission android:name=\"android.permission.INTERNET\" /> to your AndroidManifest.xml file");
        }
    }

    private static void checkHasAccessNetworkStatePermission(Context context) {
        int result = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE);
        if (result == PackageManager.PERMISSION_DENIED) {
            throw new IllegalStateException("Access to network state has been denied. Please ensure that you have added <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> to your AndroidManifest.xml file");
        }
    }

    private static IllegalArgumentException nullOrEmpty(String name) {
        return new IllegalArgumentException(name + " is null or empty");
    }

    /**
     * For use in your {@link Activity#onActivityResult(int, int, Intent)} method
     * to get details about the result of the payment process.
     *
     * @param data which is the Intent provided to your Activity.
     * @return the result of the payment
     */
    public static PaymentResult getResult(Intent data) {
        // getParcelableExtra returns null when the Intent has no such extra, and a null data
        // Intent makes this call throw.
        return data.getParcelableExtra(EXTRA_RESULT);
    }
}
