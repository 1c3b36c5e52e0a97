package com.priralor.paymentgatewayv2.api.model

import com.google.gson.annotations.SerializedName

/**
 * Model class for initiation request.
 * @param hash : [String] - hash of the initiate params.
 * @param reference : [String] - reference of the charge.
 * @param merchantId : [String] - merchant id.
 * @param customerId : [String] - customer id, if the caller set one.
 * @param amount : [String] - amount to be paid.
 * @param description : [String] - description of the charge.
 * @param callbackUrl : [String] - callback url.
 */
internal data class InitiateParams(
    @SerializedName("hash")
    val hash: String,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("customer_id")
    val customerId: String?,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("callback")
    val callbackUrl: String
)
