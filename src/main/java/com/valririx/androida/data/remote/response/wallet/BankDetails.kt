/*
 * Gson fills the fields by their serialized names; the check methods say which parts of a payout
 * form are missing, and maskedAccountNumber gives a number fit for display. The object travels
 * between screens as a Parcelable: the parcel constructor reads the seven strings in exactly the
 * order writeToParcel writes them, so a field added to one list must be added at the same position
 * in the other.
 */
package com.valririx.androida.data.remote.response.wallet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The bank account that the customer's wallet pays out to.
 */
class BankDetails() : Parcelable {

    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("accountName")
    var accountName: String? = null

    @SerializedName("bankName")
    var bankName: String? = null

    @SerializedName("bankCode")
    var bankCode: String? = null

    @SerializedName("customerId")
    var customerId: String? = null

    @SerializedName("customerName")
    var customerName: String? = null

    @SerializedName("accountNumber")
    var accountNumber: String? = null

    /** The account number with all but its last four digits hidden. */
    val maskedAccountNumber: String
        get() {
            // A null number gives an empty string, not a string of stars.
            val number = accountNumber ?: return ""
            // Numbers shorter than four characters are shown whole. "1234567890" gives shown = 4
            // and "******7890"; "12" gives shown = 2 and "12".
            val shown = minOf(4, number.length)
            return "*".repeat(number.length - shown) + number.substring(number.length - shown)
        }

    /**
     * The bank counts as invalid when either its name or its code is null or empty.
     */
    fun hasInvalidBank(): Boolean = bankName.isNullOrEmpty() || bankCode.isNullOrEmpty()

    /**
     * The !! cannot fail, because the length is read only after isNullOrEmpty is false. The check
     * counts characters without checking for digits, so a nine-character number is invalid and a
     * ten-character one passes.
     */
    fun hasInvalidAccountNumber(): Boolean = accountNumber.isNullOrEmpty() || accountNumber!!.length < MIN_ACCOUNT_NUMBER_LENGTH

    fun hasInvalidAccountName(): Boolean = accountName.isNullOrEmpty()

    /**
     * The order of the reads must match the order of the writes in writeToParcel, or each field
     * gets its neighbour's value.
     */
    constructor(parcel: Parcel) : this() {
        accountId = parcel.readString()
        accountName = parcel.readString()
        bankName = parcel.readString()
        bankCode = parcel.readString()
        customerId = parcel.readString()
        customerName = parcel.readString()
        accountNumber = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeString(accountName)
        parcel.writeString(bankName)
        parcel.writeString(bankCode)
        parcel.writeString(customerId)
        parcel.writeString(customerName)
        parcel.writeString(accountNumber)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives BankDetails the static CREATOR field through which
     * Android rebuilds parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<BankDetails> {

        /** Bank account numbers (NUBAN) have ten digits. */
        private const val MIN_ACCOUNT_NUMBER_LENGTH = 10

        override fun createFromParcel(parcel: Parcel): BankDetails = BankDetails(parcel)

        /**
         * The array starts with every slot null; the framework fills it.
         */
        override fun newArray(size: Int): Array<BankDetails?> = arrayOfNulls(size)
    }
}
