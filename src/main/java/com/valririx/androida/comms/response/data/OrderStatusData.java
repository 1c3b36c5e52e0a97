/*
 * Parcelable index and text pair mapped from JSON. writeToParcel writes the int and then the
 * string, and the private constructor reads them back in that order. The public constructor only
 * forwards to it, so a creator outside the class can build instances.
 */
package com.valririx.androida.comms.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.OrderStatusDataCreator;

public class OrderStatusData implements Parcelable {
    public static final Creator<OrderStatusData> CREATOR = new OrderStatusDataCreator();
    @SerializedName("index")
    public int index;
    @SerializedName("text")
    public String text;

    public OrderStatusData(Parcel parcel, OrderStatusDataCreator creator) {
        this(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeString(text);
    }

    private OrderStatusData(Parcel parcel) {
        index = parcel.readInt();
        text = parcel.readString();
    }
}
