/*
 * Holds layout styling values (overlay colour and gradient, image properties, button list,
 * carousel speed and carousel overlay list) and carries them across a Parcel. The parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, and Android
 * uses CREATOR to rebuild instances.
 */
package com.pritanor.android.smartechpush.notification.models

import android.os.Parcel
import android.os.Parcelable

data class SMTLayoutUI(
        var overLayColor: String?,
        var overLayGradient: ArrayList<String>?,
        var imageProperties: SMTImageData?,
        var buttonUi: ArrayList<SMTCustomButtonData>?,
        var autoCarouselSpeed: Int?,
        var carouselOverlay: ArrayList<SMTCarouselOverlayData>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readParcelable<Parcelable>(SMTImageData::class.java.classLoader) as? SMTImageData,
            parcel.createTypedArrayList(SMTCustomButtonData),
            parcel.readInt(),
            parcel.createTypedArrayList(SMTCarouselOverlayData)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(overLayColor)
        parcel.writeStringList(overLayGradient)
        parcel.writeParcelable(imageProperties, flags)
        parcel.writeTypedList(buttonUi)
        // A null autoCarouselSpeed is written as 0, so after a round trip it reads back as 0, not
        // null.
        parcel.writeInt(autoCarouselSpeed ?: 0)
        parcel.writeTypedList(carouselOverlay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SMTLayoutUI> {
        override fun createFromParcel(parcel: Parcel): SMTLayoutUI {
            return SMTLayoutUI(parcel)
        }

        override fun newArray(size: Int): Array<SMTLayoutUI?> {
            return arrayOfNulls(size)
        }
    }
}
