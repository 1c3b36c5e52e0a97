// Stands in for com.algolia.instantsearch.model.FacetValue (InstantSearch Android v1, not served by
// Maven Central): one value of a facet and how many hits have it.
package com.algolia.instantsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FacetValue implements Parcelable {

    public final String value;
    public final int count;

    public FacetValue(String value, int count) {
        this.value = value;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(count);
    }

    public static final Creator<FacetValue> CREATOR = new Creator<FacetValue>() {
        @Override
        public FacetValue createFromParcel(Parcel source) {
            return new FacetValue(source.readString(), source.readInt());
        }

        @Override
        public FacetValue[] newArray(int size) {
            return new FacetValue[size];
        }
    };

    @Override
    public String toString() {
        return value + " (" + count + ")";
    }
}
