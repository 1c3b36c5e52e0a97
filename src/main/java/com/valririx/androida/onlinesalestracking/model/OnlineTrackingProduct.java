package com.valririx.androida.onlinesalestracking.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A product the sales tracking service advertises (a featured or sponsored product). */
public class OnlineTrackingProduct implements Serializable {

    @SerializedName("sku_id")
    private String skuId;

    @SerializedName("name")
    private String name;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("sale_price")
    private Double salePrice;

    /** Where a click on the product is reported. */
    @SerializedName("destination_url")
    private String destinationUrl;

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * A missing price reads as 0.0, while the other getters return null for missing fields.
     */
    public Double getSalePrice() {
        return salePrice == null ? 0d : salePrice;
    }

    /**
     * This may be relative; OnlineSalesRequest.clickevent puts it under the service's base.
     */
    public String getDestinationUrl() {
        return destinationUrl;
    }
}
