package com.priralor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.ErrorInfo;

/** An error answer of the API: its code and message. */
public class ErrorResponse implements ErrorInfo {

    /**
     * The code is kept as a string; both fields are null when the answer lacks them.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @Override
    public String getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }
}
