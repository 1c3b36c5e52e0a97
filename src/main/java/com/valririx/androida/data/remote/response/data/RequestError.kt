/*
 * Holds an error body parsed by Gson and classifies it by its code. Reading message first strips
 * the code and namespace text out of the stored message, then returns what is left.
 */
package com.valririx.androida.data.remote.response.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class RequestError(message: String?) {

    companion object {
        private const val UNKNOWN_SERVICE_ERROR = "UNKNOWN_SERVICE_ERROR"
        private const val INVALID_TOKEN_ERROR = "INVALID_TOKEN_ERROR"
    }

    @SerializedName("code")
    var code: String? = null
    @SerializedName("message")
    private var rawMessage: String? = message
    @SerializedName("namespace")
    var namespace: String? = null

    val isInvalidToken: Boolean
        get() = code?.equals(INVALID_TOKEN_ERROR, ignoreCase = true) ?: false

    val isUnknownServiceError: Boolean
        get() = code?.equals(UNKNOWN_SERVICE_ERROR, ignoreCase = true) ?: false

    var message: String?
        get() {
            stripOutDebugCodes()
            return rawMessage
        }
        set(message) {
            rawMessage = message
        }

    /**
     * Works on rawMessage in place, so the stripped text stays stored. replace is case-sensitive,
     * unlike the ignore-case code checks above. Example: code X1 and message "Failed X1" leave
     * "Failed ".
     */
    private fun stripOutDebugCodes() {

        if (TextUtils.isEmpty(rawMessage)) return

        //Remove debug codes
        code?.also {
            rawMessage = rawMessage?.replace(it, "")
        }

        namespace?.also {
            rawMessage = rawMessage?.replace(it, "")
        }
    }
}
