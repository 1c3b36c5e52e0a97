/*
 * Seller name and logo URL, filled by Gson from merchant_name and logo_url or set by hand.
 */
package com.priralor.android.network.data;

import com.google.gson.annotations.SerializedName;

/**
 * Data class used to store and encapsulate seller details
 */
public class SellerDetails {
    @SerializedName("merchant_name")
    private String merchantName;
    @SerializedName("logo_url")
    private String logoUrl;

    /**
     * The setters let code build or change a SellerDetails without going through Gson.
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
