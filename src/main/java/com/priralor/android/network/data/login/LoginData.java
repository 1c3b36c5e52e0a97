/*
 * Gson-mapped login response that bundles a request id with nested seller details, discount and
 * promo banner objects. Each nested object stays null when its key is absent, so callers must
 * check for null before calling methods such as isNullOrEmpty on the discount.
 */
package com.priralor.android.network.data.login;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.network.data.DiscountData;
import com.priralor.android.network.data.PromoBanner;
import com.priralor.android.network.data.SellerDetails;

public class LoginData {
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("seller_details")
    private SellerDetails sellerDetails;
    @SerializedName("discount")
    private DiscountData discount;
    @SerializedName("promo_banner")
    private PromoBanner promoBanner;

    public String getRequestId() {
        return requestId;
    }

    public SellerDetails getSellerDetails() {
        return sellerDetails;
    }

    public DiscountData getDiscount() {
        return discount;
    }

    public PromoBanner getPromoBanner() {
        return promoBanner;
    }

}
