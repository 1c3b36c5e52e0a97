/*
 * Holds one page of store search results, meaning pagination, the product list and filters, as
 * read by Gson. setProducts replaces the list, while concatProducts appends later pages to it in
 * place.
 */
package com.valririx.androida.ui.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;

import java.io.Serializable;
import java.util.List;

public class SearchByStoreModel implements Serializable {

    @SerializedName("pagination")
    @Expose
    private PaginationUpdate pagination;
    @SerializedName("products")
    @Expose
    private List<ProductDetail> products = null;
    /**
     * Only Gson sets this, as there is no setter, so it stays null unless the JSON had a "filters"
     * key.
     */
    @SerializedName("filters")
    @Expose
    private Filter filters;

    public Filter getFilters() {
        return filters;
    }

    public PaginationUpdate getPagination() {
        return pagination;
    }

    public void setPagination(PaginationUpdate pagination) {
        this.pagination = pagination;
    }

    public List<ProductDetail> getProducts() {
        return products;
    }

    /**
     * This method is used to set/replace the latest set of products
     */
    public void setProducts(List<ProductDetail> products) {
        // Stores the caller's list itself, not a copy, so later concatProducts calls change that
        // same list object.
        this.products = products;
    }

    /**
     * Used to concat subsequently added products to the initial data set
     */
    public void concatProducts(List<ProductDetail> products) {
        // Does nothing when either list is null, so products arriving before any list is set are
        // dropped; the held list must accept addAll, which changes it in place.
        if (this.products != null && products != null)
            this.products.addAll(products);
    }
}
