/*
 * Carries contact details as one content string, plus any error text the server sent, exposed
 * through getErrorMessage; both are null when absent.
 */
package com.valririx.androida.data.remote.response.valririx;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.OldWebServiceResponse;

public class GetContactDetailsResponse extends OldWebServiceResponse {
    @SerializedName("error")
    String error;

    @SerializedName("content")
    String content;


    public String getErrorMessage() {
        return error;
    }

    public String getContent() {
        return content;
    }
}
