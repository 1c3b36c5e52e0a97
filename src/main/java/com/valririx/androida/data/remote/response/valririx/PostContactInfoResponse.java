/*
 * Result of submitting contact information: an error string and a success message string, read as
 * sent and null when absent.
 */
package com.valririx.androida.data.remote.response.valririx;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.OldWebServiceResponse;

public class PostContactInfoResponse extends OldWebServiceResponse {
    @SerializedName("error")
    String error;

    @SerializedName("successMsg")
    String successMsg;

    public String getError() {
        return error;
    }

    public String getSuccessMsg() {
        return successMsg;
    }
}
