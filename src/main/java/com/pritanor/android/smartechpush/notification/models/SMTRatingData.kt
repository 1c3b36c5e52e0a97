/*
 * Holds rating settings: type, scale size, confirm button text, deeplink, selected and unselected
 * icons and text colours, a list of rating buttons, the selected scale value and two icon paths.
 * The parcel constructor reads the twelve fields in the same order writeToParcel writes them, so
 * any added field must go in the same position in both. buttonList is rebuilt through
 * SMTRatingButtonData's CREATOR.
 */
package com.pritanor.android.smartechpush.notification.models

import android.os.Parcel
import android.os.Parcelable

data class SMTRatingData(var type: Int = 1,
                         var scale: Int = 5,
                         var confirmBtnText: String?,
                         var deeplink: String?,
                         var selectedIcon: String?,
                         var unselectedIcon: String?,
                         var selectedTextColor: String?,
                         var unselectedTextColor: String?,
                         var buttonList: ArrayList<SMTRatingButtonData>?,
                         var selectedScale: Int = -1,
                         var sIconPath: String? = null,
                         var uIconPath: String? = null
) : Parcelable {
    /**
     * Every argument here comes from the parcel, so the defaults (type 1, scale 5, selectedScale
     * -1 and null icon paths) apply only when the object is built directly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(SMTRatingButtonData),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(scale)
        parcel.writeString(confirmBtnText)
        parcel.writeString(deeplink)
        parcel.writeString(selectedIcon)
        parcel.writeString(unselectedIcon)
        parcel.writeString(selectedTextColor)
        parcel.writeString(unselectedTextColor)
        // A null buttonList is written as a count of -1, and createTypedArrayList reads that back
        // as null.
        parcel.writeTypedList(buttonList)
        parcel.writeInt(selectedScale)
        parcel.writeString(sIconPath)
        parcel.writeString(uIconPath)
    }

    companion object CREATOR : Parcelable.Creator<SMTRatingData> {
        override fun createFromParcel(parcel: Parcel): SMTRatingData {
            return SMTRatingData(parcel)
        }

        override fun newArray(size: Int): Array<SMTRatingData?> {
            return arrayOfNulls(size)
        }
    }
}
