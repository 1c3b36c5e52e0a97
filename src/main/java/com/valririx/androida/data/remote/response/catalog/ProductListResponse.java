/*
 * Models a page of listed products with its pagination and filters, read by Gson from JSON. Later
 * pages can be merged by appending their products onto this list. newInstanceFromJson turns a raw
 * JSON string into a response, or into null.
 */
package com.valririx.androida.data.remote.response.catalog;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.catalog.Pagination;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.FilterValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Basic representation of product list response
 */
public class ProductListResponse extends ApiGatewayResponse {

    @SerializedName("products")
    protected List<ProductDetail> products = new ArrayList<>();

    @SerializedName("pagination")
    protected Pagination pagination;

    @SerializedName("filters")
    protected Filter filters;

    public Pagination getPagination() {
        return pagination;
    }

    public List<ProductDetail> getProducts() {
        return products;
    }

    public Filter getFilters() {
        return filters;
    }

    public boolean hasFilters() {
        return filters != null;
    }

    /**
     * Throws when filters is null, so call hasFilters first. Returns the filter values stored
     * under the CATEGORY type name.
     */
    public List<FilterValue> getCategoryFilters() {
        return filters.getFilterList(Filter.FilterType.CATEGORY.name());
    }

    /**
     * Appends in place and keeps order. Does nothing when either list is null, so a response whose
     * products were set to null by the JSON cannot be extended.
     */
    public void concatProducts(List<ProductDetail> productDetailList) {
        if (products != null) {
            if (productDetailList != null) {
                products.addAll(productDetailList);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Empty when products is null or has no entries.
        return (products == null || products.isEmpty());
    }

    /**
     * Returns null for a null or empty string, and also when parsing throws, after printing the
     * stack trace.
     */
    public static ProductListResponse newInstanceFromJson(String jsonResponse) {

        if (!StringUtils.isEmpty(jsonResponse)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(jsonResponse, ProductListResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
