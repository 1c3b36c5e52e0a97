/*
 * Gson fills a strategy message and a recommended products list from the matching JSON keys; the
 * class has no behaviour.
 */
package com.valririx.androida.data.remote.response.recommendations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Placements implements Serializable {

    @SerializedName("strategyMessage")
    public String strategyMessage;

    @SerializedName("recommendedProducts")
    public List<RecommendedProducts> recommendedProducts;
}
