package com.valririx.androida.data.remote.response.recommendations;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product that the recommendation engine offers the customer.
 */
public class RecommendedProducts implements Serializable {

    @SerializedName("sku")
    private String sku;

    @SerializedName("name")
    private String name;

    @SerializedName("brand")
    private String brand;

    /**
     * Prices read as zero when the response leaves them out.
     */
    @SerializedName("price")
    private long price;

    @SerializedName("original_price")
    private long originalPrice;

    @SerializedName("image_thumbnail")
    private String imageThumbnail;

    @SerializedName("image_full")
    private String imageFull;

    /** The engine's link that records a click on the recommendation. */
    @SerializedName("clickURL")
    private String clickUrl;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    /** The brand followed by the name, or just the name when the brand is unknown. */
    public String getBrandAndName() {
        return TextUtils.isEmpty(brand) ? name : brand + " " + name;
    }

    /** The full image, else the thumbnail. */
    public String getImageUrl() {
        // An empty full image, not only a null one, falls back to the thumbnail.
        return TextUtils.isEmpty(imageFull) ? imageThumbnail : imageFull;
    }

    public long getPrice() {
        return price;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    /** True when the product sells below its original price. */
    public boolean hasSalePrice() {
        // A zero price never counts as a sale, so 0 against 5000 is no discount, while 3000
        // against 5000 is.
        return price > 0 && originalPrice > price;
    }

    /** Whether the original price is shown (struck through) beside the price: on sale only. */
    public boolean showPrice() {
        return hasSalePrice();
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
