/*
 * Holds a seller's profile, either parsed from JSON by Gson or rebuilt from a deep-link Bundle by
 * readSellerInfo, which copies a few values into a fresh instance. Being Serializable, the whole
 * object can pass through Java serialization. getName and getInitials both turn a missing name
 * into an empty string.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Seller implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("is_premium")
    private boolean premium;

    @SerializedName("is_valririx")
    private boolean valririx;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("banner")
    private String banner;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        // Never returns null: a null or empty name becomes "".
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isValririx() {
        return valririx;
    }

    public void setValririx(boolean valririx) {
        this.valririx = valririx;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
    public String getInitials() {
        // Takes the first character only when the name is non-empty, so null or "" yields "". For
        // "maria" the result is "M", uppercased using the default locale.
        String initials = TextUtils.isEmpty(name)?"":name.substring(0,1);

        return initials.toUpperCase();
    }

    /**
     * Bundle keys read by readSellerInfo; only SELLER_ID is visible outside the package and
     * subclasses.
     */
    public static final String SELLER_ID = "sellerId";
    protected static final String SELLER_NAME = "sellerName";
    /**
     * The premium flag is stored under the key "isVerified", so a bundle must use that key to set
     * it.
     */
    protected static final String SELLER_IS_PREMIUM = "isVerified";
    protected static final String SELLER_PHONE_NUMBER = "phoneNumber";
    protected static final String SELLER_PROFILE_IMAGE_URL = "profileImageUrl";
    protected static final String SELLER_COVER_IMAGE_URL = "coverImageUrl";

    // Builds a seller from the few details stored in the given bundle
    public static Seller readSellerInfo(final Bundle deepLinkBundle){
        // The bundle must be non-null. Missing keys give the Bundle defaults: 0 for the id, false
        // for premium and null for strings. The banner comes from the cover image key, and
        // valririx stays false.
        Seller seller = new Seller();
        seller.id = deepLinkBundle.getLong(SELLER_ID);
        seller.name = deepLinkBundle.getString(SELLER_NAME);
        seller.premium = deepLinkBundle.getBoolean(SELLER_IS_PREMIUM);
        seller.phoneNumber = deepLinkBundle.getString(SELLER_PHONE_NUMBER);
        seller.banner = deepLinkBundle.getString(SELLER_COVER_IMAGE_URL);
        return seller;
    }
}
