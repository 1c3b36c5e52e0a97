/*
 * Collects a product rating to post. Callers fill it through setters, Gson writes the fields under
 * the keys named in the annotations, and the getters and toString read them back. It is
 * Serializable, so a filled object can also be written with Java serialization.
 */
package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * this class handles the the product ratings post params for products
 *
 */
public class Ratings implements Serializable {

    /**
     * Fields without a starting value are null until set, and Gson by default leaves null fields
     * out of the JSON.
     */
    @SerializedName("merchant_id")
    String merchant_id;

    @SerializedName("store_name")
    String store_name;

    /**
     * Unlike the String communication_rating, this is an int. It defaults to 0 and is written as a
     * number even when no setter ran.
     */
    @SerializedName("quality_rating")
    int quality_rating;

    /**
     * Kept as text in whatever format the caller passes; it stays null until set.
     */
    @SerializedName("communication_rating")
    String communication_rating;

    @SerializedName("product_id")
    String product_id;

    /**
     * Written under product_name, whereas ItemRatings reads the key productName.
     */
    @SerializedName("product_name")
    String product_name;

    @SerializedName("customer_id")
    String customer_id;

    @SerializedName("customer_email")
    String customer_email;

    @SerializedName("customer_first_name")
    String customer_first_name;

    @SerializedName("customer_last_name")
    String customer_last_name;

    /**
     * The only field with a starting value and no setter, so each new object reports this source.
     */
    @SerializedName("source")
    String source = "shoppingapp_android";

    @SerializedName("comment")
    String comment;

    @SerializedName("order_number")
    String order_number;

    @SerializedName("product_image_url")
    String product_image_url;

    @SerializedName("created_at")
    String created_at;

    /**
     * The Java name is plural and the JSON key is singular (low_quality_reason); renaming the
     * annotation changes the key that is sent.
     */
    @SerializedName("low_quality_reason")
    String low_quality_reasons;

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * No range is checked; any int, negatives included, is stored and sent as given.
     */
    public void setQuality_rating(int quality_rating) {
        this.quality_rating = quality_rating;
    }

    public void setCommunication_rating(String communication_rating) {
        this.communication_rating = communication_rating;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    public void setCustomer_first_name(String customer_first_name) {
        this.customer_first_name = customer_first_name;
    }

    public void setCustomer_last_name(String customer_last_name) {
        this.customer_last_name = customer_last_name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setProduct_image_url(String product_image_url) {
        this.product_image_url = product_image_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setLow_quality_reasons(String low_quality_reasons) {
        this.low_quality_reasons = low_quality_reasons;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getQuality_rating() {
        return quality_rating;
    }

    public String getCommunication_rating() {
        return communication_rating;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public String getCustomer_first_name() {
        return customer_first_name;
    }

    public String getCustomer_last_name() {
        return customer_last_name;
    }

    public String getSource() {
        return source;
    }

    public String getComment() {
        return comment;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLow_quality_reasons() {
        return low_quality_reasons;
    }

    /**
     * Builds a one-line dump for logs. Null fields print as null, and low_quality_reasons is not
     * quoted, unlike the other strings. For example, quality_rating 4 with reasons "late" gives
     * "..., quality_rating=4, ..., low_quality_reasons=late}".
     */
    @Override
    public String toString() {
        return "Ratings{" +
                "merchant_id='" + merchant_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", quality_rating=" + quality_rating +
                ", communication_rating='" + communication_rating + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", customer_email='" + customer_email + '\'' +
                ", customer_first_name='" + customer_first_name + '\'' +
                ", customer_last_name='" + customer_last_name + '\'' +
                ", source='" + source + '\'' +
                ", comment='" + comment + '\'' +
                ", order_number='" + order_number + '\'' +
                ", product_image_url='" + product_image_url + '\'' +
                ", created_at='" + created_at + '\'' +
                ", low_quality_reasons=" + low_quality_reasons +
                '}';
    }
}
