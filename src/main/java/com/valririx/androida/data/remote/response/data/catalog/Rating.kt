/*
 * Gson model of a rating summary that is both Parcelable and Serializable. It holds communication
 * and quality breakdowns in nullable RatingValue fields, plus total ratings and delivery figures.
 */
package com.valririx.androida.data.remote.response.data.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Rating() : Parcelable, Serializable {
    /**
     * Null until Gson finds the key, so readers must handle a missing breakdown here and in
     * quality.
     */
    @SerializedName("communication")
    var communication: RatingValue? = null

    @SerializedName("quality")
    var quality: RatingValue? = null

    @SerializedName("total_ratings")
    var totalRatings: Int = 0

    /**
     * A Float that defaults to 0, so an absent key reads as 0.
     */
    @SerializedName("delivery_percentage")
    var deliveryPercentage:Float = 0F

    @SerializedName("delivered_orders")
    var deliveredOrders:Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating? {
            return if (parcel.readInt() != 0) Rating() else null
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}
