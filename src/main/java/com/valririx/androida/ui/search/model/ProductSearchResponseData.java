/*
 * Top-level search response: Gson reads the JSON "data" object into a ProductListResponseUpdate,
 * whose own searchByStore field holds the SearchByStoreModel.
 */
package com.valririx.androida.ui.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

public class ProductSearchResponseData extends ApiGatewayResponse {

    /**
     * Holds the whole "data" object, so reaching the products takes
     * getSearchByStore().getSearchByStore().getProducts().
     */
    @SerializedName("data")
    @Expose
    private ProductListResponseUpdate searchByStore;

    /**
     * Always reports non-empty, even when "data" was missing and the field is null.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    public ProductListResponseUpdate getSearchByStore() {
        return searchByStore;
    }

    public void setSearchByStore(ProductListResponseUpdate searchByStore) {
        this.searchByStore = searchByStore;
    }

}
