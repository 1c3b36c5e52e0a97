/*
 * Carries a customer's area and state, both ids and names, as a Parcelable. create turns string
 * ids into ints, and Creator rebuilds an instance in the field order writeToParcel uses.
 */
package com.valririx.androida.data.remote.request.location

import android.os.Parcel
import android.os.Parcelable

import com.valririx.comms.util.Applog

data class CustomerLocation(val areaId: Int, val areaName: String, val stateId: Int, val stateName: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The order int, string, int, string must match createFromParcel's reads, or fields
            // come back swapped.
            writeInt(areaId)
            writeString(areaName)
            writeInt(stateId)
            writeString(stateName)
        }
    }

    fun getAreaIdString(): String? {
        return areaId.toString()
    }

    companion object Adapter {
        fun create(areaId: String?, areaName: String, stateId: String?, stateName: String):CustomerLocation {
            var id = 0
            var stId = 0
            try {
                // A null id becomes 0. A non-numeric one stops parsing there, so ("x", a, "7", s)
                // gives areaId 0 and stateId 0.
                if (areaId != null){ id = areaId.toInt()}; if (stateId != null){stId = stateId.toInt()}
            } catch (e: NumberFormatException) {
                Applog.e("CustomerLocation","Error converting areaid to int")
            }
            return CustomerLocation(id, areaName, stId,stateName)
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator: Parcelable.Creator<CustomerLocation> {
        override fun createFromParcel(source: Parcel): CustomerLocation {
            return CustomerLocation(source.readInt(), source.readString(), source.readInt(), source.readString())
        }

        override fun newArray(size: Int): Array<CustomerLocation?> {
            return arrayOfNulls(size)
        }
    }


}
