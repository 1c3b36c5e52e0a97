/*
 * Holds a status action's type, text and image strings from JSON and makes them Parcelable,
 * writing and reading the three strings in the same order.
 */
package com.valririx.androida.data.remote.response.ordermappings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderMappingActions implements Parcelable {
    @SerializedName("type")
    public String type;
    @SerializedName("text")
    public String text;

    @SerializedName("image")
    public String image;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeString(this.image);
    }

    /**
     * Only CREATOR builds instances from a parcel; this must read type, text and image in the
     * order writeToParcel wrote them, or each value lands in the wrong field.
     */
    private OrderMappingActions(Parcel in) {
        this.type = in.readString();
        this.text = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<OrderMappingActions> CREATOR = new Parcelable.Creator<OrderMappingActions>() {
        @Override
        public OrderMappingActions createFromParcel(Parcel source) {
            return new OrderMappingActions(source);
        }

        @Override
        public OrderMappingActions[] newArray(int size) {
            return new OrderMappingActions[size];
        }
    };
}
