/*
 * Wraps the "searchByStore" object of a gateway response, giving access to pagination, products
 * and filters through SearchByStoreModel.
 */
package com.valririx.androida.ui.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

public class ProductListResponseUpdate extends ApiGatewayResponse {
    public SearchByStoreModel getSearchByStore() {
        return searchByStore;
    }

    public void setSearchByStore(SearchByStoreModel searchByStore) {
        this.searchByStore = searchByStore;
    }

    @SerializedName("searchByStore")
    @Expose
    private SearchByStoreModel searchByStore;

    /**
     * Reports non-empty in every case, whether or not searchByStore was filled.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }


}
