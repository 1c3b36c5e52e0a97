/*
 * A status entry that pairs an index with display text, read from JSON and passed between Android
 * components as a Parcelable.
 */
package com.valririx.androida.data.remote.response.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Order Status Text
 */
public class OrderStatusData implements Parcelable {

    @SerializedName("index")
    public int index;

    @SerializedName("text")
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must use the same order, index then text, or
        // values are read into the wrong fields.
        dest.writeInt(this.index);
        dest.writeString(this.text);
    }

    private OrderStatusData(Parcel in) {
        this.index = in.readInt();
        this.text = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<OrderStatusData> CREATOR = new Parcelable.Creator<OrderStatusData>() {
        public OrderStatusData createFromParcel(Parcel source) {
            return new OrderStatusData(source);
        }

        public OrderStatusData[] newArray(int size) {
            return new OrderStatusData[size];
        }
    };

}
