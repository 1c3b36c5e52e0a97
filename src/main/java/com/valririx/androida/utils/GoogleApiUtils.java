package com.valririx.androida.utils;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

/** Messages for the results of Google Play services calls. */
public class GoogleApiUtils {

    /** Why a Google sign-in did not succeed: the status message, else the name of its status code. */
    public static String getErrorMessage(GoogleSignInResult result) {
        // A null result or status gives an empty message rather than an exception.
        Status status = result == null ? null : result.getStatus();
        if (status == null) return "";
        if (!TextUtils.isEmpty(status.getStatusMessage())) return status.getStatusMessage();
        // Falls back to the status code's name when the service sends no message.
        return GoogleSignInStatusCodes.getStatusCodeString(status.getStatusCode());
    }
}
