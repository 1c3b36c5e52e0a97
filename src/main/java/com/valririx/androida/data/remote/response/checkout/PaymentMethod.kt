/*
 * Holds one checkout payment option deserialized by Gson and classifies it by its code string.
 * Most checks compare code case-insensitively against the companion constants, while priraLorTag
 * and isMatchCode compare exactly. The title getter and all derived flags read code on each
 * access, so changing code through the setter or clearPaymentCode changes them at once.
 */
package com.valririx.androida.data.remote.response.checkout

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeRecipientDetail

import java.io.Serializable

class PaymentMethod : Serializable {

    var valririxMeRecipientDetail: ValririxMeRecipientDetail? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("title")
    var title: String? = null
        get() {
            // Example: code "PRIRALOR" with stored title "Pay later" reads back as "priralor",
            // since the check ignores case.
            if (isPriraLor) {
                return CODE_KPAY
            }
            return field
        }

    @SerializedName("payment_label")
    var paymentLabel: String? = null

    val isPriraLor: Boolean
        get() = java.lang.Boolean.valueOf(code != null && code!!.equals(CODE_KPAY, ignoreCase = true))!!

    val isKpayGateway: Boolean
        get() = java.lang.Boolean.valueOf(code != null && code!!.equals(CODE_KPAY_GATEWAY, ignoreCase = true))!!

    val isInterswitch: Boolean
        get() = java.lang.Boolean.valueOf(code != null && code!!.equals(CODE_INTERSWITCH, ignoreCase = true))!!

    /**
     * gtpay_mobile_money passes both isGTPay and isGTMoney.
     */
    val isGTPay: Boolean
        get() = java.lang.Boolean.valueOf(code != null && (code!!.equals(CODE_GTPAY_INTR_BANK, ignoreCase = true) || code!!.equals(CODE_GTPAY_CARD, ignoreCase = true) || code!!.equals(CODE_GTPAY_MOBILE, ignoreCase = true)))!!

    val isGTMoney: Boolean
        get() = java.lang.Boolean.valueOf(code != null && code!!.equals(CODE_GTPAY_MOBILE, ignoreCase = true))!!

    val isPOD: Boolean
        get() {
            // A null or empty code yields false before any comparison.
            val isEmpty = TextUtils.isEmpty(code)
            if (!isEmpty) {
                if (code!!.equals(CODE_POD, ignoreCase = true)) {
                    return true
                }
            }

            return false
        }

    val isWebPayment: Boolean
        get() = isGTPay || isInterswitch

    /**
     * This uses exact-case matching, so code "PRIRALOR" makes isPriraLor true but this tag null.
     */
    val priraLorTag: String?
        get() {
            if (code == CODE_KPAY) {
                return "priralor"
            } else if (code == CODE_KPAY_GATEWAY) {
                return "kpaygateway"
            }
            return null
        }

    fun isKongMe(): Boolean {
        return java.lang.Boolean.valueOf(code != null && code!!.equals(CODE_KME, ignoreCase = true))!!
    }

    fun isValid(): Boolean {
        return !TextUtils.isEmpty(code)
    }

    fun isMatchCode(code: String): Boolean {
        return this.code == code
    }

    fun clearPaymentCode() {
        // Afterwards isValid returns false and every code-based flag is false.
        code = ""
    }

    companion object {

        val CODE_POD = "cashondelivery"
        val CODE_KPAY = "priralor"
        val CODE_KME = "kongame"
        val CODE_KPAY_GATEWAY = "kpaygateway"

        val CODE_INTERSWITCH = "interswitch"

        val CODE_GTPAY_MOBILE = "gtpay_mobile_money"
        val CODE_GTPAY_CARD = "gtpay_cards"
        val CODE_GTPAY_INTR_BANK = "gtpay_internet_banking"

        /**
         * Companion var, so one value is shared by every instance.
         */
        var isUseWallet = false

        /**
         * Fields start as empty strings rather than null, so isValid is false and title reads "".
         */
        fun newInstance(): PaymentMethod {
            val paymentMethod = PaymentMethod()
            paymentMethod.code = ""
            paymentMethod.paymentLabel = ""
            paymentMethod.title = ""
            return paymentMethod
        }
    }

}
