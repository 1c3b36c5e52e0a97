/*
 * Parcelable outcome of a payment that holds a status string and the transaction reference;
 * package-private factories create the four outcomes, and callers test the outcome with
 * isSuccessful or read the status directly.
 */
package com.priralor.paymentgatewayv2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PaymentResult implements Parcelable {

    private String status;

    private String reference;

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

    /**
     * The four factories differ only in the status text: "success", "failed", "cancelled", or, for
     * error, a user-facing message instead of a short code.
     */
    static PaymentResult success(String reference) {
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.status = "success";
        paymentResult.reference = reference;
        return paymentResult;
    }

    static PaymentResult failed(String reference) {
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.status = "failed";
        paymentResult.reference = reference;
        return paymentResult;
    }

    static PaymentResult canceled(String reference) {
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.status = "cancelled";
        paymentResult.reference = reference;
        return paymentResult;
    }

    static PaymentResult error(String reference) {
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.status = "An error occurred, please try again";
        paymentResult.reference = reference;
        return paymentResult;
    }

    /**
     * Reads status and then reference, the same order in which writeToParcel writes them.
     */
    protected PaymentResult(Parcel in) {
        status = in.readString();
        reference = in.readString();
    }

    /**
     * Private so that, apart from parcelling, instances come only from the static factories.
     */
    private PaymentResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(reference);
    }

    public boolean isSuccessful() {
        // TextUtils.equals handles null, so a result with no status reports false; only the exact
        // text "success" counts, so "failed", "cancelled" and the error message all give false.
        return TextUtils.equals(status, "success");
    }

    public String getStatus() {
        return status;
    }

    public String getReference() {
        return reference;
    }
}
