/*
 * Gson body for sending a crash report as a message to support. Every field except params is fixed
 * when the object is built, and the recipient comes from AppConstants.
 */
package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.utils.AppConstants;

/**
 * This class handles the post parameter formats for crash reporting to customer support
 *
 */
public class CrashReportdata {


    @SerializedName("sender")
    private String sender = "androidcrash@shop.example";
    @SerializedName("subject")
    private String subject = "Crash Report";
    @SerializedName("sender_id")
    private String sender_id = "Android Crash";
    @SerializedName("name")
    private String name = "generic";
    @SerializedName("medium")
    private String medium = "email";
    @SerializedName("params")
    private String params = "";
    /**
     * Read each time an object is created, so a change to the constant affects only reports built
     * afterwards.
     */
    @SerializedName("recipient")
    private String recipient = AppConstants.INSTANCE.getCRASH_SUPPORT_EMAIL();

    /**
     * Constructor
     */
    public CrashReportdata(String parms) {
        // Replaces the empty default; a null argument leaves params null, and Gson by default
        // leaves null fields out of the JSON.
        this.params = parms;
    }
}
