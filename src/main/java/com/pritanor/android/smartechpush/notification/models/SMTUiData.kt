/*
 * Holds layout and style data for a notification and moves it through an Android Parcel, nesting
 * the timer, rating, layout and line-number objects as parcelables of their own. The constructor
 * must read fields in the same order writeToParcel writes them, or every later value is read from
 * the wrong position.
 */
package com.pritanor.android.smartechpush.notification.models

import android.os.Parcel
import android.os.Parcelable

data class SMTUiData(
    var lid: Int?,
    var flid: Int?,
    var bgc: String?,
    var bggc: ArrayList<String>?,
    var timer: SMTTimerData?,
    var rating: SMTRatingData?,
    var smtLayoutUI: SMTLayoutUI?,
    var smtLineNumbers: SMTLineNumbers?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readParcelable<Parcelable>(SMTTimerData::class.java.classLoader) as? SMTTimerData,
        parcel.readParcelable<Parcelable>(SMTRatingData::class.java.classLoader) as? SMTRatingData,
        parcel.readParcelable<Parcelable>(SMTLayoutUI::class.java.classLoader) as? SMTLayoutUI,
        parcel.readParcelable<Parcelable>(SMTLineNumbers::class.java.classLoader) as? SMTLineNumbers,
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A null lid or flid is written as 0, and the constructor reads a plain int, so null comes
        // back as 0, not null.
        parcel.writeInt(lid ?: 0)
        parcel.writeInt(flid ?: 0)
        parcel.writeString(bgc)
        parcel.writeStringList(bggc)
        parcel.writeParcelable(timer, flags)
        parcel.writeParcelable(rating, flags)
        parcel.writeParcelable(smtLayoutUI, flags)
        parcel.writeParcelable(smtLineNumbers, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SMTUiData> {
        override fun createFromParcel(parcel: Parcel): SMTUiData = SMTUiData(parcel)

        override fun newArray(size: Int): Array<SMTUiData?> = arrayOfNulls(size)
    }
}
