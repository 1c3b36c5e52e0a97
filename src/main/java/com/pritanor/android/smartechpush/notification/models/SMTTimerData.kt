/*
 * Holds a notification's timer settings and flattens them into an Android Parcel, with the
 * secondary constructor reading fields back in exactly the order writeToParcel writes them.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.pritanor.android.smartechpush.notification.models

import android.os.Parcel
import android.os.Parcelable

data class SMTTimerData(
    var endTime: String?,
    var backgroundColor: String?,
    var feeback: String?,
    var type: Int?,
    var progressTimerText: String?,
    var textColor: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(endTime)
        parcel.writeString(backgroundColor)
        parcel.writeString(feeback)
        // writeValue stores a type marker before the value, so a null type survives the round trip
        // and readValue hands it back as null.
        parcel.writeValue(type)
        parcel.writeString(progressTimerText)
        parcel.writeString(textColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SMTTimerData> {
        override fun createFromParcel(parcel: Parcel): SMTTimerData = SMTTimerData(parcel)

        override fun newArray(size: Int): Array<SMTTimerData?> {
            return arrayOfNulls(size)
        }
    }
}
