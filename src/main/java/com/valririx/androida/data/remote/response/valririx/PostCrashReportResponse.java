/*
 * Decides whether a crash report upload succeeded, based on the inherited status.
 */
package com.valririx.androida.data.remote.response.valririx;

import android.text.TextUtils;

import com.valririx.comms.OldWebServiceResponse;

public class PostCrashReportResponse extends OldWebServiceResponse {

    public boolean isSuccess() {
        // A null or empty status means failure; otherwise "queued" or "sent", in any case, means
        // success.
        if (TextUtils.isEmpty(status)) {
            return false;
        } else {
        return status.equalsIgnoreCase("queued")
                || status.equalsIgnoreCase("sent");
        }
    }
}
