/*
 * Guard checks that PriraLor runs before initializing and before launching payments. Each method
 * returns quietly when its rule holds and otherwise throws, either a standard exception or one of
 * the SDK's own. The checks cover null arguments, the initialized flag, config validity, two
 * manifest permissions and whether PriraLorActivity is declared.
 */
package com.priralor.android;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.priralor.android.activities.PriraLorActivity;
import com.priralor.android.exceptions.PriraLorActivityNotFoundException;
import com.priralor.android.exceptions.PriraLorConfigException;
import com.priralor.android.exceptions.PriraLorSdkNotInitializedException;

class Preconditions {

    /**
     * Throws NullPointerException naming the argument, so the name context gives Argument context
     * cannot be null.
     */
    public static void checkNotNull(Object arg, String name){
        if (arg == null){
            throw new NullPointerException("Argument " + name + " cannot be null");
        }
    }

    /**
     * Reads PriraLor's static flag, which only initialize sets, and only after all of its checks
     * pass.
     */
    public static void checkSdkInitialized(){
        if(!PriraLor.isIsSdkInitialized()){
            throw new PriraLorSdkNotInitializedException("You have to initialize the SDK before you can make this call");
        }
    }

    /**
     * Treats a null config the same as one that fails isValid.
     */
    public static void checkConfigValid(Config config){
        if(config == null || !config.isValid()){
            throw new PriraLorConfigException("SDK has been improperly configured, ensure " +
                    "that you've passed all required fields into " +
                    "the Config class");
        }
    }

    public static void checkInternetPermission(Context context){
        checkNotNull(context, "context");
        // checkCallingOrSelfPermission also covers the app's own process, so a missing manifest
        // entry shows up here as PERMISSION_DENIED.
        int permissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        if(permissionCheck == PackageManager.PERMISSION_DENIED){
            throw new IllegalStateException("Internet permission has been denied. Please ensure that " +
                    "you have added <uses-permission android:name=\"android.permission.INTERNET\" /> " +
                    "to your AndroidManifest.xml file");
        }
    }

    public static void checkNetworkStatePermission(Context context){
        checkNotNull(context, "context");
        // Follows the same pattern as the internet check; this permission matters because
        // ConnectionHelper.isNetworkAvailable queries ConnectivityManager.
        int permissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        if(permissionCheck == PackageManager.PERMISSION_DENIED){
            throw new IllegalStateException("Access to network state has been denied. Please ensure that " +
                    "you have added <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> " +
                    "to your AndroidManifest.xml file");
        }
    }

    /**
     * Looks up PriraLorActivity as a component of the calling app's package. A null PackageManager
     * and a NameNotFoundException both leave activityInfo null, which leads to the thrown
     * exception.
     */
    public static void checkActivityDeclared(Context context){
        checkNotNull(context, "context");
        PackageManager pm = context.getPackageManager();
        ActivityInfo activityInfo = null;
        if(pm != null){
            ComponentName componentName = new ComponentName(context, PriraLorActivity.class);
            try {
                activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }
        if(activityInfo == null){
            throw new PriraLorActivityNotFoundException("PriraLorActivity has not been declared in " +
                    "the AndroidManifest.xml. Please add com.priralor.android.activities.PriraLorActivity " +
                    "to the AndroidManifest.xml");
        }
    }

}
