/*
 * Carries a status number and an action string from JSON and lets them pass between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must write and read
 * the two fields in the same order.
 */
package com.valririx.androida.data.remote.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MappingData implements Parcelable{

    @SerializedName("status")
    public int status;

    @SerializedName("action")
    public String action;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(action);
    }

    public static final Parcelable.Creator<MappingData>
            CREATOR = new Parcelable.Creator<MappingData>() {
        // Using the Parcel constructor that we defined below.
        public MappingData createFromParcel(Parcel in) {
            return new MappingData(in);
        }
        public MappingData[] newArray(int size) {
            return new MappingData[size];
        }
    };

    /**
     * Reads status before action, matching the order writeToParcel used; swapping the two lines
     * would misread the parcel.
     */
    private MappingData(Parcel in) {
        status = in.readInt();
        action = in.readString();
    }

}
