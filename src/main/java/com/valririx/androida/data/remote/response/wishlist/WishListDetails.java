/*
 * Gson model of one wishlisted product with price, shipping, image and sales fields, all kept as
 * strings. Price getters replace null or empty values with "0". The flag getters treat "0" as
 * false and any other value, including null, as true.
 */
package com.valririx.androida.data.remote.response.wishlist;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

import java.util.List;

/**
 * "entity_id": "54522",
 "name": "Greatman Sunken Stove Size Range: 2 Burner 4 Burner 5 Burner",
 "type_id": "configurable",
 "sku": "GM00001",
 "special_price": "30729.99",
 "price": "33899.99",
 "final_price": "30729.99",
 "is_free_shipping": "0",
 "product_title": "Greatman Sunken Stove",
 "url": "http://localhost:8000/greatman-sunken-stove-2-burner-4-burner-5-burner-igad2813-hs63/p/GM00001",
 "daily_deals_price": "100.00000",
 "sold_count": "10",
 "thumbnail": "/6/3/63db269e6305ed0200fb1c8b42a62b08.jpg",
 "small_image": "/6/3/63db269e6305ed0200fb1c8b42a62b08.jpg",
 "images": [
 {
 "image": "/6/3/63db269e6305ed0200fb1c8b42a62b08.jpg"
 },
 {
 "image": "/5/7/57007b84409e47bbd4012a0cd721a6d0.jpg"
 },
 {
 "image": "/9/2/92054565ee13d043a57c4aed2f39b6c9.jpg"
 },
 {
 "image": "/0/d/0dba232f7112542f8d65542b3798818d.jpg"
 },
 {
 "image": "/4/c/4cf4eecbc9133edae6006e11a5649429.jpg"
 },
 {
 "image": "/6/2/62c8a92d2aa6cc3893447c6733497773.jpg"
 }
 ]
 }
 */
public class WishListDetails extends ApiGatewayResponse {

    @Override
    public boolean isEmpty() {
        // Always false, so no parsed product is ever treated as empty, even if every field is
        // null.
        return false;
    }

    @SerializedName("entity_id")
    public String entity_id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("final_price")
    public String final_price;
    @SerializedName("special_price")
    public String special_price;
    @SerializedName("is_free_shipping")
    private String is_free_shipping;
    @SerializedName("product_title")
    public String product_title;
    @SerializedName("url")
    public String url;
    @SerializedName("daily_deals_price")
    public String daily_deals_price;
    @SerializedName("small_image")
    public String small_image;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("seller_name")
    public String seller_name;
    @SerializedName("images")
    public List<Images> images;
    @SerializedName("sold_count")
    public String sold_count;

    public WishListDetails() {
    }

    public String getProductImageBaseUrl() {
        // Path of the first image, or "" when the list is null or empty; e.g. images "/a.jpg" then
        // "/b.jpg" gives "/a.jpg".
        return images == null || images.isEmpty() ? "" : images.get(0).image;
    }

    public String getPrice() {
        // Null or "" becomes "0"; any other text, such as "33899.99", passes through unparsed.
        return TextUtils.isEmpty(price) ? "0" : price;
    }

    public String getFinalPrice() {
        return TextUtils.isEmpty(final_price) ? "0" : final_price;
    }

    public String getSpecialPrice() {
        return TextUtils.isEmpty(special_price) ? "0" : special_price;
    }

    public boolean isFreeShipping() {
        // Only "0" gives false; null, "1" or any other text gives true.
        return is_free_shipping == null || !is_free_shipping.equalsIgnoreCase("0");
    }

    public boolean hasSoldSKU() {
        // Same rule as isFreeShipping: sold_count "0" gives false, while null or "10" gives true.
        return sold_count == null || !sold_count.equalsIgnoreCase("0");
    }
}
