package com.valririx.androida.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

    /** Whether the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** The value rounded down to thousands ("12K") or millions ("3M"), or as it is below a thousand. */
    public static String getValueRoundedToKOrM(long value) {
        if (value >= 1000000) {
            return (value / 1000000) + "M";
        }
        if (value >= 1000) {
            return (value / 1000) + "K";
        }
        return String.valueOf(value);
    }
}
