/*
 * Gson wrapper for the approved list of ApprovedMandate entries; the list stays null when the JSON
 * omits it.
 */
package com.priralor.android.network.data.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmandateStatus {
    @SerializedName("approved")
    List<ApprovedMandate> approved;

    public List<ApprovedMandate> getApprovedMandate() {
        return approved;
    }
}
