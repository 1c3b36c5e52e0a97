/*
 * Acts as the base for API gateway responses. Subclasses define isEmpty, and an error response
 * attached with setErrorResponse drives the error queries, which answer "" or false when none is
 * attached.
 */
package com.valririx.androida.networkmodule

import com.valririx.comms.OldWebServiceResponse

abstract class ApiGatewayResponse : OldWebServiceResponse() {
    /**
     * It can only be set through setErrorResponse; null means no gateway error was recorded.
     */
    var apiGatewayErrorResponse: ApiGatewayErrorResponse? = null
        private set

    abstract val isEmpty: Boolean

    open val errorsAsText: String
        get() {
            if (apiGatewayErrorResponse != null) {
                val errors = apiGatewayErrorResponse!!.errorsAsText

                if (errors != null)
                    return errors
            }

            // Also reached when an error response exists but its errorsAsText is null.
            return ""
        }

    open fun isNotEmpty(): Boolean {
        return !isEmpty
    }

    fun setErrorResponse(apiGatewayErrorResponse: ApiGatewayErrorResponse) {
        this.apiGatewayErrorResponse = apiGatewayErrorResponse
    }

    fun isUnknownError(): Boolean {
        return if (this.apiGatewayErrorResponse != null)
            this.apiGatewayErrorResponse!!.isUnknownServiceError
        else
            false
    }

    open fun hasApiGatewayErrors(): Boolean {
        return apiGatewayErrorResponse != null && this?.apiGatewayErrorResponse?.hasApiGatewayErrors() ?: false
    }
}
