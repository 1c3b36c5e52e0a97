/*
 * Carries one attribute name and its facet values across Parcel boundaries. writeToParcel writes
 * the attribute, then the value count, then each value, and CREATOR reads them back in that same
 * order, so the two must change together.
 */
package com.valririx.androida.ui.algoliasearch

import android.os.Parcel
import android.os.Parcelable
import com.algolia.instantsearch.model.FacetValue

internal data class Facet(
    val attribute: String,
    val facetValues: List<FacetValue>
) : Parcelable {

    // Parcelable
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(attribute)
            writeInt(facetValues.size)
            for (facetValue in facetValues) {
                writeValue(facetValue)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Facet> {
        override fun createFromParcel(parcel: Parcel): Facet {
            return with(parcel) {
                val attribute = readString()
                // The count written first sizes the list and bounds the read loop, so a zero count
                // yields an empty list.
                val size = readInt()
                val facetValues = ArrayList<FacetValue>(size)
                repeat(size) {
                    facetValues += readValue(FacetValue::class.java.classLoader) as FacetValue
                }
                Facet(attribute, facetValues)
            }
        }

        override fun newArray(size: Int): Array<Facet?> {
            return arrayOfNulls(size)
        }
    }
}
