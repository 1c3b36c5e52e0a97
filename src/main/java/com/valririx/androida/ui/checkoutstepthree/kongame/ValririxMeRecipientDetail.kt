/*
 * Holds the recipient's names, email, phone and note, checks them, and carries them between
 * fragments as a Parcelable. The parcel form is a leading int flag followed by the five strings in
 * field order, and CREATOR reads them back in that same order.
 */
package com.valririx.androida.ui.checkoutstepthree.kongame

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns

class ValririxMeRecipientDetail() : Parcelable {
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var phoneNo: String = ""
    var note: String = ""

    fun validate(): String? {
        // The checks run in order and the first failure wins: an empty first name together with a
        // bad email yields "First name is required". The note is never checked, and null means
        // valid.
        return when {
            firstName.isEmpty() -> "First name is required"
            lastName.isEmpty() -> "Last name is required"
            isNotValidEmail() -> "Email is invalid"
            isNotValidPhoneNumber() -> "Phone number is invalid"
            else -> null
        }
    }

    private fun isNotValidEmail(): Boolean {
        return !Patterns.EMAIL_ADDRESS.matcher(this.email).matches()
    }

    private fun isNotValidPhoneNumber(): Boolean {
        return !Patterns.PHONE.matcher(this.phoneNo).matches()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is always 1 here, so createFromParcel, which returns null only for 0, rebuilds
        // an object.
        parcel.writeInt(1)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(phoneNo)
        parcel.writeString(note)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValririxMeRecipientDetail?> = object : Parcelable.Creator<ValririxMeRecipientDetail?> {
            override fun createFromParcel(p: Parcel): ValririxMeRecipientDetail? {
                return if (p.readInt() == 0) null else ValririxMeRecipientDetail().apply {
                    firstName = p.readString() ?: ""
                    lastName = p.readString() ?: ""
                    email = p.readString() ?: ""
                    phoneNo = p.readString() ?: ""
                    note = p.readString() ?: ""
                }
            }

            override fun newArray(size: Int): Array< ValririxMeRecipientDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
