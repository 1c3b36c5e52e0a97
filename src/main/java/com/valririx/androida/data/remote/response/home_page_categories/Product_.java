/*
 * One product tile from the homepage payload, filled by Gson and exposed through plain getters and
 * setters. Prices come in two shapes. price and specialPrice are boxed Integers that stay null
 * when absent. dealPrice, finalPrice and originalPrice are primitive longs that read 0 when
 * absent, so for those a missing value and a real zero look the same.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product_ {

    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("image_full")
    @Expose
    private String imageFull;
    /**
     * The field name keeps the JSON spelling, which is why the getter is getImage_thumbnail.
     */
    @SerializedName("image_thumbnail")
    @Expose
    private String image_thumbnail;
    /**
     * Held as a single string, not a list, even though the key is plural.
     */
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("product_type")
    @Expose
    private String productType;
    /**
     * Boxed, so unboxing a null sku into an int throws NullPointerException.
     */
    @SerializedName("sku")
    @Expose
    private Integer sku;
    /**
     * Typed as Object, so any JSON shape is accepted. Gson then produces a String, Boolean,
     * Double, list or map depending on the value, so callers must check the type before using it.
     */
    @SerializedName("status")
    @Expose
    private Object status;
    /**
     * Boxed Boolean: null when absent, which is different from false.
     */
    @SerializedName("is_free_shipping")
    @Expose
    private Boolean isFreeShipping;
    @Expose
    @SerializedName("special_price")
    private Integer specialPrice;
    @Expose
    @SerializedName("deal_price")
    private long dealPrice;
    @Expose
    @SerializedName("final_price")
    private long finalPrice;
    @Expose
    @SerializedName("original_price")
    private long originalPrice;

    public Integer getSku() {
        return sku;
    }

    public void setSku(Integer sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImageFull() {
        return imageFull;
    }

    public void setImageFull(String imageFull) {
        this.imageFull = imageFull;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public void setImage_thumbnail(String image_thumbnail) {
        this.image_thumbnail = image_thumbnail;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Boolean getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(Boolean isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public Integer getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(Integer specialPrice) {
        this.specialPrice = specialPrice;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(long finalPrice) {
        this.finalPrice = finalPrice;
    }

    public long getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(long dealPrice) {
        this.dealPrice = dealPrice;
    }


}
