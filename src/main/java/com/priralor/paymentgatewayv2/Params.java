/*
 * Carries one payment's inputs between Android components as a Parcelable. Merchant id, public
 * key, reference, description, amount, email and phone are fixed at creation, while the channel,
 * customer id and string metadata can be added afterwards through chained setters. writeToParcel
 * and the Parcel constructor must keep the same field order, ending with a metadata count followed
 * by that many key/value string pairs.
 */
package com.priralor.paymentgatewayv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Params implements Parcelable {

    private final String merchantId;

    private final String merchantPublicKey;

    private final String transactionReference;

    private final String transactionDescription;

    /**
     * Values are always stored as strings, since the typed addMetadata overloads convert with
     * String.valueOf; the capacity of 2 is only an initial sizing hint.
     */
    private final Map<String, String> metadata = new HashMap<>(2);

    private final String email;

    private final String phone;

    /**
     * Integer amount in the unit its name gives; PaymentGatewaySdk rejects negative values, but
     * this class accepts any int.
     */
    private int amountInKobo;

    /**
     * Optional values that create() leaves null; writeString and readString carry a null through
     * parcelling unchanged.
     */
    private String selectedChannel, customerId, callbackUrl;

    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    /**
     * Private so that callers go through create(); it leaves channel, customer id and callback URL
     * null and the metadata empty.
     */
    private Params(String merchantId, String merchantPublicKey, String transactionReference,
                   String transactionDescription, int amountInKobo, String email,
                   String phone) {
        this.merchantId = merchantId;
        this.merchantPublicKey = merchantPublicKey;
        this.transactionReference = transactionReference;
        this.transactionDescription = transactionDescription;
        this.amountInKobo = amountInKobo;
        this.email = email;
        this.phone = phone;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the seven creation fields, then
     * selectedChannel, callbackUrl and customerId, then the metadata count and pairs; reordering
     * either side would shift every later value.
     */
    protected Params(Parcel in) {
        merchantId = in.readString();
        merchantPublicKey = in.readString();
        transactionReference = in.readString();
        transactionDescription = in.readString();
        amountInKobo = in.readInt();
        email = in.readString();
        phone = in.readString();
        selectedChannel = in.readString();
        callbackUrl = in.readString();
        customerId = in.readString();
        // For example, a count of 2 makes the loop read four more strings: key1, value1, key2,
        // value2.
        int metadataSize = in.readInt();
        for (int i = 0; i < metadataSize; i++) {
            metadata.put(in.readString(), in.readString());
        }
    }

    /**
     * Static factory taking the seven required values; it does no validation, because the checks
     * run later in PaymentGatewaySdk.initiatePayment.
     */
    public static Params create(String merchantId, String merchantPublicKey, String transactionRef,
                                String description, int amountInKobo, String email,
                                String phone) {
        return new Params(merchantId, merchantPublicKey, transactionRef, description, amountInKobo, email, phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeString(merchantPublicKey);
        dest.writeString(transactionReference);
        dest.writeString(transactionDescription);
        dest.writeInt(amountInKobo);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(selectedChannel);
        dest.writeString(callbackUrl);
        dest.writeString(customerId);

        // The count comes before the pairs so that the reading constructor knows how many strings
        // to consume.
        dest.writeInt(metadata.size());

        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getId() {
        return merchantId;
    }

    public String getPublicKey() {
        return merchantPublicKey;
    }

    public String getReference() {
        return transactionReference;
    }

    public String getDescription() {
        return transactionDescription;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter what gets parcelled.
     */
    public Map<String, String> getMetadata() {
        return metadata;
    }

    public int getAmount() {
        return amountInKobo;
    }

    public String getSelectedChannel() {
        return selectedChannel;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Replaces any earlier value stored under the same key, and returns this so that calls can be
     * chained.
     */
    public Params addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public Params addMetadata(String key, int value) {
        metadata.put(key, String.valueOf(value));
        return this;
    }

    public Params addMetadata(String key, long value) {
        metadata.put(key, String.valueOf(value));
        return this;
    }

    public Params addMetadata(String key, boolean value) {
        metadata.put(key, String.valueOf(value));
        return this;
    }

    public Params removeMetadata(String key) {
        metadata.remove(key);
        return this;
    }

    public Params setSelectedChannel(String selectedChannel) {
        this.selectedChannel = selectedChannel;
        return this;
    }

    public Params setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
