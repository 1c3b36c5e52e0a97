package com.priralor.paymentgatewayv2.api.model

import com.google.gson.annotations.SerializedName

/**
 * Model class for all api responses.
 * @param status : [String] -  status of the response.
 * @param data : [T] Data of the response.
 * @param message : [String] Message from the api.
 */
internal data class Response<T>(
    @SerializedName("status")
    var status: String,
    @SerializedName("data")
    var data: T? = null,
    @SerializedName("message")
    var message: String
) {

    /**
     * Object class containing codes for handling responses.
     */
    companion object Codes {
        /**
         * Exposed to Java as a plain static field; being a var, changing it changes what
         * isSuccessful accepts.
         */
        @JvmField
        var SUCCESSFUL = "success"
        const val ERROR = "An error occurred, please try again"
        const val FAILED = "failed"
        const val CANCELLED = "cancelled"
    }

    /**
     * Identify if response is successful.
     * @return True if successful.
     */
    fun isSuccessful(): Boolean {
        // Case-sensitive exact match; any other status counts as unsuccessful.
        return status == Codes.SUCCESSFUL
    }

}
