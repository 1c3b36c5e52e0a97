/*
 * Data block shared by wishlist replies: products keyed by id, plus a count and a page count kept
 * as strings.
 */
package com.valririx.androida.data.remote.response.wishlist;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class WishlistResponseData {

    @SerializedName("successful_products")
    public Map<String, WishListDetails> successful_products;

    @SerializedName("count")
    String count;

    @SerializedName("num_pages")
    String num_pages;

    public Map<String, WishListDetails> getSuccessful_products() {
        return successful_products;
    }

    public void setSuccessful_products(Map<String, WishListDetails> successful_products) {
        this.successful_products = successful_products;
    }

    public String getCount() {
        // Null or "" becomes "0"; otherwise surrounding spaces are trimmed, so " 3 " returns "3".
        return TextUtils.isEmpty(count) ? "0" : count.trim();
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNum_pages() {
        return TextUtils.isEmpty(num_pages) ? "0" : num_pages.trim();
    }

    public void setNum_pages(String num_pages) {
        this.num_pages = num_pages;
    }

    public boolean isEmpty() {
        // Empty when the normalized count is "0", whatever the products map holds.
        return getCount().equals("0");
    }
}
