/*
 * Holds a recommendation placement and its products list from an API gateway response, with
 * getters and setters for both.
 */
package com.valririx.androida.data.remote.response.recommendations;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendationsResponse extends ApiGatewayResponse implements Serializable {

    @SerializedName("placement")
    private Placement placement;

    @SerializedName("products")
    private List<RecommendedProducts> products;

    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    public List<RecommendedProducts> getProducts() {
        // Returns a fresh empty list when none was parsed, so callers can iterate without a null
        // check; that list is not stored, so adding to it leaves this response unchanged.
        return products == null ? new ArrayList<RecommendedProducts>() : products;
    }

    public void setProducts(List<RecommendedProducts> products) {
        this.products = products;
    }

    /**
     * True when products is null or empty, or when placement is missing; false needs both.
     */
    @Override
    public boolean isEmpty() {
        return products == null ? true : products.isEmpty() || placement == null;
    }
}
