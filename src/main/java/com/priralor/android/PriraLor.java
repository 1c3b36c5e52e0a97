/*
 * Entry point of the SDK. initialize checks and stores a process-wide application context and
 * Config. The startPayment and startPreApprovedPayment overloads wrap an Activity or either kind
 * of Fragment in an ActivityLauncher, validate the params Bundle, tag it with a PaymentType and
 * launch PriraLorActivity for a result. Because all state is static, initialize must run before
 * any launch.
 */
package com.priralor.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priralor.android.activities.PriraLorActivity;
import com.priralor.android.exceptions.PriraLorActivityNotFoundException;

public final class PriraLor {

    public static String EXTRA_RESULT = "extra_result";
    /**
     * Key under which the caller's params Bundle is attached to the launch Intent.
     */
    public static String EXTRA_PARAMS = "extra_params";

    /**
     * For regular payments, must map to a String that parses as a double greater than zero.
     */
    public static String ARG_AMOUNT = "arg_amount";
    public static String ARG_TRANSACTION_ID = "arg_transaction_id";
    public static String ARG_PHONE_NUMBER = "arg_phone";

    /**
     * The launch methods fill this in with the request's PaymentType, overwriting any value the
     * caller set.
     */
    public static String ARG_TYPE = "payment_type";

    public enum PaymentType{
        PAYMENT,
        PRE_APPROVED
    }

    private static boolean isSdkInitialized;

    private static Context applicationContext;
    private static Config config;
    /**
     * Stays -1 until a launch completes without ActivityNotFoundException, and then holds the code
     * passed to that launch.
     */
    private static int requestCode = -1;

    /**
     * Stores the context and config before the manifest and permission checks, so if one of those
     * checks throws, both stay set while the flag is not set by this call.
     */
    public static synchronized void initialize(Context applicationContext, Config config) {
        Preconditions.checkNotNull(applicationContext, "context");
        Preconditions.checkNotNull(config, "config");
        setApplicationContext(applicationContext);
        setConfig(config);
        Preconditions.checkConfigValid(config);
        Preconditions.checkActivityDeclared(applicationContext);
        Preconditions.checkInternetPermission(applicationContext);
        Preconditions.checkNetworkStatePermission(applicationContext);
        isSdkInitialized = true;
    }

    public static void startPayment(Activity activity, Bundle params, int requestCode){
        startPayment(new ActivityTarget(activity), params, requestCode);
    }

    public static void startPayment(Fragment fragment, Bundle params, int requestCode){
        startPayment(new FragmentTarget(new FragmentWrapper(fragment)), params, requestCode);
    }

    public static void startPayment(android.app.Fragment fragment, Bundle params, int requestCode){
        startPayment(new FragmentTarget(new FragmentWrapper(fragment)), params, requestCode);
    }

    public static void startPreApprovedPayment(Activity activity, Bundle params, int requestCode) {
        startPreApprovedPayment(new ActivityTarget(activity), params, requestCode);
    }

    /**
     * Overloads without params pass a fresh empty Bundle, which the pre-approved path accepts
     * because it requires no keys.
     */
    public static void startPreApprovedPayment(Activity activity, int requestCode) {
        startPreApprovedPayment(new ActivityTarget(activity), new Bundle(), requestCode);
    }

    public static void startPreApprovedPayment(Fragment fragment, Bundle params, int requestCode) {
        startPreApprovedPayment(new FragmentTarget(new FragmentWrapper(fragment)), params, requestCode );
    }

    public static void startPreApprovedPayment(Fragment fragment, int requestCode) {
        startPreApprovedPayment(new FragmentTarget(new FragmentWrapper(fragment)), new Bundle(), requestCode );
    }

    public static void startPreApprovedPayment(android.app.Fragment fragment, Bundle params, int requestCode) {
        startPreApprovedPayment(new FragmentTarget(new FragmentWrapper(fragment)), params, requestCode  );
    }

    public static void startPreApprovedPayment(android.app.Fragment fragment, int requestCode) {
        startPreApprovedPayment(new FragmentTarget(new FragmentWrapper(fragment)), new Bundle(), requestCode  );
    }

    /**
     * Checks, in order, a non-negative request code, non-null params, an initialized SDK and a
     * valid config; no payment keys are required. The caller's Bundle is changed in place with
     * ARG_TYPE.
     */
    private static void startPreApprovedPayment(ActivityLauncher launcher, Bundle params, int requestCode){
        if(requestCode < 0){
            throw new IllegalArgumentException("RequestCode to startPayment cannot be negative");
        }
        Preconditions.checkNotNull(params, "params");
        Preconditions.checkSdkInitialized();
        Preconditions.checkConfigValid(config);
        params.putSerializable(PriraLor.ARG_TYPE, PaymentType.PRE_APPROVED);
        Intent intent = new Intent(launcher.getActivity(), PriraLorActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        // resolveIntent goes through getApplicationContext, so the intent is resolved against the
        // app's own PackageManager, and an undeclared activity becomes
        // PriraLorActivityNotFoundException before any launch.
        if(!resolveIntent(intent)){
            throw new PriraLorActivityNotFoundException("Can't find PriraLorActivity, please add PriraLorActivity to your AndroidManifest.xml");
        }
        // If the launch throws ActivityNotFoundException, the exception is swallowed and
        // requestCode keeps its previous value, so the caller gets neither a result nor an error.
        try {
            launcher.startForResult(intent, requestCode);
            PriraLor.requestCode = requestCode;
        } catch (ActivityNotFoundException ignored){

        }
    }

    /**
     * The argument checks run before the initialization and config checks, so a bad Bundle is
     * reported even when the SDK is not initialized.
     */
    private static void startPayment(ActivityLauncher launcher, Bundle params, int requestCode){
        Preconditions.checkNotNull(params, "params");
        if(requestCode < 0){
            throw new IllegalArgumentException("RequestCode to startPayment cannot be negative");
        }
        if(!params.containsKey(ARG_AMOUNT)){
            throw new IllegalArgumentException("Required parameter: params must contain PriraLor.ARG_AMOUNT");
        } else {
            try {
                // Reads the amount with getString and joins it to text, so a null or non-String
                // value becomes the text null and fails parsing. For example 12.50 passes, 0
                // throws the greater-than-zero error and abc throws the not-a-valid-double error.
                if (Double.valueOf(Double.parseDouble(""+params.getString(ARG_AMOUNT))) <= 0) {
                    throw new IllegalArgumentException("Invalid parameter: params must be double and greater than 0");
                }
            } catch (NumberFormatException e){
                throw new IllegalArgumentException("Invalid parameter: PriraLor.ARG_AMOUNT is not a valid double");
            }
        }
        // Checks only that the transaction id key is present, not its type or value.
        if(!params.containsKey(ARG_TRANSACTION_ID)){
            throw new IllegalArgumentException("Required parameter: params must contain PriraLor.ARG_TRANSACTION_ID");
        }
        Preconditions.checkSdkInitialized();
        Preconditions.checkConfigValid(config);
        params.putSerializable(PriraLor.ARG_TYPE, PaymentType.PAYMENT);
        Intent intent = new Intent(launcher.getActivity(), PriraLorActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        if(!resolveIntent(intent)){
            throw new PriraLorActivityNotFoundException("Can't find PriraLorActivity, please add PriraLorActivity to your AndroidManifest.xml");
        }
        try {
            launcher.startForResult(intent, requestCode);
            PriraLor.requestCode = requestCode;
        } catch (ActivityNotFoundException ignored){

        }
    }

    public static boolean isIsSdkInitialized() {
        return isSdkInitialized;
    }

    public static void setApplicationContext(Context applicationContext) {
        Preconditions.checkNotNull(applicationContext, "context");
        PriraLor.applicationContext = applicationContext;
    }

    /**
     * Throws until initialize has completed.
     */
    public static Context getApplicationContext() {
        Preconditions.checkSdkInitialized();
        return applicationContext;
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static void setRequestCode(int requestCode) {
        PriraLor.requestCode = requestCode;
    }

    /**
     * Rejects null and invalid configs, so any stored config passed isValid when it was set.
     */
    public static void setConfig(Config config) {
        Preconditions.checkNotNull(config, "config");
        Preconditions.checkConfigValid(config);
        PriraLor.config = config;
    }

    public static Config getConfig() {
        Preconditions.checkSdkInitialized();
        return config;
    }

    /**
     * Because the intent names an explicit component, a null result means that component could not
     * be resolved.
     */
    private static boolean resolveIntent(Intent intent) {
        return getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Sends launches through a FragmentWrapper so the result goes to the fragment rather than to
     * its host activity.
     */
    private static class FragmentTarget implements ActivityLauncher {

        private FragmentWrapper wrapper;

        public FragmentTarget(FragmentWrapper wrapper) {
            Preconditions.checkNotNull(wrapper, "fragment");
            this.wrapper = wrapper;
        }

        @Override
        public void startForResult(Intent intent, int requestCode) {
            wrapper.launchForResult(intent, requestCode);
        }

        @Override
        public Activity getActivity() {
            return wrapper.getActivity();
        }
    }

    /**
     * Launches directly from the activity, so the result arrives at that activity.
     */
    private static class ActivityTarget implements ActivityLauncher {

        private Activity activity;

        public ActivityTarget(Activity activity) {
            Preconditions.checkNotNull(activity, "activity");
            this.activity = activity;
        }

        @Override
        public void startForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }
}
