/*
 * Parcelable record of a payment outcome: a success flag plus the transaction id, payment
 * reference and status strings, so it can be returned across activities in an Intent.
 */
package com.priralor.android;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentResult implements Parcelable {

    private String transactionId;
    private String paymentReference;
    private String paymentStatus;
    private boolean isSuccessful;

    /**
     * Reads the flag as a byte, where any non-zero value means true, then the three strings in the
     * order writeToParcel writes them; changing the order on either side corrupts every field.
     */
    protected PaymentResult(Parcel in) {
        isSuccessful = in.readByte() != 0;
        transactionId = in.readString();
        paymentReference = in.readString();
        paymentStatus = in.readString();
    }

    public PaymentResult() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the boolean as a byte, 1 or 0, and it must stay first to match the Parcel
        // constructor.
        dest.writeByte((byte) (isSuccessful ? 1 : 0));
        dest.writeString(transactionId);
        dest.writeString(paymentReference);
        dest.writeString(paymentStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Android runtime rebuild single instances and arrays from a Parcel; the Parcelable
     * contract requires the field to be named CREATOR.
     */
    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            return new PaymentResult(in);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}
