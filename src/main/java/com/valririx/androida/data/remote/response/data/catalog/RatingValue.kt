/*
 * Gson model of one star-rating breakdown: per-star counts, a rating total, an average and a
 * percentage. Its setters are private, so only deserialization fills the fields, and String
 * getters expose the counts as text.
 */
package com.valririx.androida.data.remote.response.data.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RatingValue() : Parcelable, Serializable {
    @SerializedName("four_star")
    var fourStar = 0
        private set

    @SerializedName("one_star")
    var oneStar = 0
        private set

    @SerializedName("three_star")
    var threeStar = 0
        private set

    @SerializedName("two_star")
    var twoStar = 0
        private set

    /**
     * Kept apart from the five per-star fields; nothing here checks that they add up to it.
     */
    @SerializedName("number_of_ratings")
    var numberOfRatings = 0
        private set

    @SerializedName("five_star")
    var fiveStar = 0
        private set

    /**
     * Read only through average, which applies Math.round: 3.5 gives 4, 3.49 gives 3, and the
     * default 0 gives 0.
     */
    @SerializedName("average")
    private var averageValue: Float = 0.toFloat()

    @SerializedName("percentage")
    var percentage:Float = 0F
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Decimal text of the raw count, so 12 becomes "12"; the other star getters below work the
     * same way.
     */
    val oneStarString: String
        get() = oneStar.toString()

    val twoStarString: String
        get() = twoStar.toString()

    val threeStarString: String
        get() = threeStar.toString()

    val fourStarString: String
        get() = fourStar.toString()

    val fiveStarString: String
        get() = fiveStar.toString()

    // Average rating rounded to the nearest whole star
    val average: Int
        get() = Math.round(averageValue)

    companion object CREATOR : Parcelable.Creator<RatingValue> {
        override fun createFromParcel(parcel: Parcel): RatingValue? {
            return if (parcel.readInt() != 0) RatingValue() else null
        }

        override fun newArray(size: Int): Array<RatingValue?> {
            return arrayOfNulls(size)
        }
    }
}
