/*
 * Gson model of one customer review, with ratings, a comment, the author name and a creation time.
 * An initials getter is derived from the name.
 */
package com.valririx.androida.data.remote.response.data.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime

class Review() : Parcelable, Serializable {
    @SerializedName("comment")
    var comment: String? = null
        private set

    @SerializedName("created_at")
    var createdAt: DateTime? = null
        private set

    @SerializedName("communication_rating")
    var communicationRating: Int = 0
        private set

    @SerializedName("customer_name")
    var customerName: String? = null
        private set

    @SerializedName("quality_rating")
    var qualityRating: Int = 0
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Takes the first character of the first and last space-separated tokens of customerName. "Ada
     * Lovelace" gives "AL", and a single word "Ada" gives "AA" because the first and last token
     * are the same. A null or empty name gives "".
     */
    val initials: String
        get() {
            var initials = ""
            val customerNameSplit = customerName?.split(' ')

            if (customerNameSplit?.isNotEmpty() == true) {

                // Guards against empty tokens from leading or doubled spaces, so " Ada" splits to
                // ["", "Ada"] and yields "A".
                if (customerNameSplit.first().isNotEmpty())
                    initials += customerNameSplit.first()[0].toString()

                if (customerNameSplit.last().isNotEmpty())
                    initials += customerNameSplit.last()[0]
            }

            return initials
        }

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review? {
            return if (parcel.readInt() != 0) Review() else null
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }
}
