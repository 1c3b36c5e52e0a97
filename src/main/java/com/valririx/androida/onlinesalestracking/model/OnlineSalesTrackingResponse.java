package com.valririx.androida.onlinesalestracking.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The products the sales tracking service advertises for a page. */
public class OnlineSalesTrackingResponse {

    @SerializedName("products")
    private List<OnlineTrackingProduct> products;

    /**
     * This is never null: a response without products gives an empty list, created once and kept.
     */
    public List<OnlineTrackingProduct> getProducts() {
        if (products == null) products = new ArrayList<>();
        return products;
    }
}
