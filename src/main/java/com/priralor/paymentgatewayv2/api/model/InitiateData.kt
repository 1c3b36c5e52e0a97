package com.priralor.paymentgatewayv2.api.model

import com.google.gson.annotations.SerializedName

/**
 * Model class for the initiation response data object.
 * @param viewUrl : [String] - url of the checkout page.
 */
internal data class InitiateData(
    @SerializedName("view_url")
    val viewUrl: String
)
