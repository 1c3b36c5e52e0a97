/*
 * Parcelable holder for a single token string, so an authorization outcome can travel inside an
 * Intent or Bundle and be rebuilt through CREATOR.
 */
package com.priralor.android;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationResult implements Parcelable {

    private String token;

    public AuthorizationResult() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Reads back the one string that writeToParcel writes; if fields are added, the read order and
     * write order must stay in step.
     */
    protected AuthorizationResult(Parcel in) {
        token = in.readString();
    }

    public static final Creator<AuthorizationResult> CREATOR = new Creator<AuthorizationResult>() {
        @Override
        public AuthorizationResult createFromParcel(Parcel in) {
            return new AuthorizationResult(in);
        }

        @Override
        public AuthorizationResult[] newArray(int size) {
            return new AuthorizationResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only a plain string is written and the parcel holds no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
    }
}
