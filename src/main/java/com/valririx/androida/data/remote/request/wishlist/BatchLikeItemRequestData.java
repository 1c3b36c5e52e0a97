/*
 * Gson body for a batch like call; each field is written under its SerializedName key, with url
 * preset to "mobile-android".
 */
package com.valririx.androida.data.remote.request.wishlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class BatchLikeItemRequestData {

    @SerializedName("url")
    String url = "mobile-android";

    @SerializedName("productid")
    List<String> productId;

    @SerializedName("userid")
    String userId;


    public BatchLikeItemRequestData(String userId, List<String> productId) {
        // The list reference is stored as given, so later changes to the caller's list appear in
        // the serialized body.
        this.productId = productId;
        this.userId = userId;
    }


}
