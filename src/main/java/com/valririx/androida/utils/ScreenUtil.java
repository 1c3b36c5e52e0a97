/*
 * Answers questions about the device screen from a Context. The size methods mask the
 * configuration's screenLayout down to its size bits and compare the result with one Android size
 * bucket, and the density methods compare densityDpi from getDisplayMetrics with one
 * DisplayMetrics constant. getDisplayMetrics prefers the activity window's default display and
 * falls back to resource metrics for any other context. A null context makes each boolean method
 * return false and each int method return -1.
 */
package com.valririx.androida.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Utility methods for getting information about the user's screen
 */
public class ScreenUtil {

    /**
     * The mask keeps only the size field, so other layout bits do not matter; a device in the
     * xlarge bucket returns false here and true only from isXLargeScreen.
     */
    public static boolean isLargeScreen(Context context){
        return (
                context != null &&(context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_LARGE
        );
    }

    public static boolean isNormalScreen(Context context){
        return (
                context!= null && (context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL
        );
    }

    public static boolean isSmallScreen(Context context){
        return (
                context != null && (context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_SMALL
        );
    }

    public static boolean isXLargeScreen(Context context) {
        return (
                context != null && (context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE
        );
    }

    /**
     * -1 comes only from a null context, since getDisplayMetrics returns null only then.
     */
    public static int getDPI(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics == null ? -1 : metrics.densityDpi;
    }

    /**
     * Matches are exact, so a device between buckets, for example 420 dpi, counts as none of low,
     * medium, high, xhigh or xxhigh.
     */
    public static boolean isDpiHigh(Context context) {
        return context != null && getDPI(context) == DisplayMetrics.DENSITY_HIGH;
    }

    public static boolean isDpiLow(Context context) {
        return context != null && getDPI(context) == DisplayMetrics.DENSITY_LOW;
    }

    public static boolean isDpiMedium(Context context) {
        return context != null && getDPI(context) == DisplayMetrics.DENSITY_MEDIUM;
    }

    public static boolean isDpiXHigh(Context context) {
        if(context != null){
            // Older releases fall back to the high density check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                return getDPI(context) == DisplayMetrics.DENSITY_XHIGH;
            }
            else {
                return isDpiHigh(context);
            }
        }
        return false;
    }

    public static boolean isDpiXXHigh(Context context) {
        if(context != null){
            // At or below this level the check falls back to isDpiXHigh, which can in turn fall
            // back to isDpiHigh.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                return getDPI(context) == DisplayMetrics.DENSITY_XXHIGH;
            }
            else {
                return isDpiXHigh(context);
            }
        }
        return false;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) return null;
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            // A non-Activity context makes the cast throw ClassCastException, and the catch then
            // uses the resources' metrics.
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            // Not an Activity: fall back to the resources' metrics
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * Width in pixels from whichever metrics getDisplayMetrics picked, or -1 when there is no
     * context.
     */
    public static int getWidth(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            DisplayMetrics metrics = getDisplayMetrics(context);
            return metrics.widthPixels;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    public static int getHeight(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            DisplayMetrics metrics = getDisplayMetrics(context);
            return metrics.heightPixels;
        } catch (NullPointerException e) {
            return -1;
        }
    }

}
