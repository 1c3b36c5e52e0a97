/*
 * Wallet transaction entry, filled by Gson from JSON and passed between Android components as a
 * Parcelable. The parcel constructor and writeToParcel must handle the four fields in the same
 * order (balance, transaction, update time, info), because a Parcel stores values by position, not
 * by name.
 */
package com.valririx.androida.data.remote.response.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WalletTransaction implements Parcelable {

    @SerializedName("balance_amount")
    private float balanceAmount;
    @SerializedName("transaction")
    private float transaction;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("additional_info")
    private String additionalInfo;

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both methods.
     */
    protected WalletTransaction(Parcel in) {
        balanceAmount = in.readFloat();
        transaction = in.readFloat();
        updatedAt = in.readString();
        additionalInfo = in.readString();
    }

    /**
     * Android rebuilds instances and arrays through this field, which must stay public, static and
     * named CREATOR.
     */
    public static final Creator<WalletTransaction> CREATOR = new Creator<WalletTransaction>() {
        @Override
        public WalletTransaction createFromParcel(Parcel in) {
            return new WalletTransaction(in);
        }

        @Override
        public WalletTransaction[] newArray(int size) {
            return new WalletTransaction[size];
        }
    };

    public float getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(float balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public float getTransaction() {
        return transaction;
    }

    public void setTransaction(float transaction) {
        this.transaction = transaction;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(balanceAmount);
        dest.writeFloat(transaction);
        dest.writeString(updatedAt);
        dest.writeString(additionalInfo);
    }
}
