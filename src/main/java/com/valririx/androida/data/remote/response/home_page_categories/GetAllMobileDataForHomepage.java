/*
 * Top-level homepage payload: a list of per-category product blocks plus one popular-categories
 * block, filled by Gson or through the setters.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllMobileDataForHomepage {

    @SerializedName("get_products_by_category")
    @Expose
    private List<GetProductsByCategory> getProductsByCategory = null;
    @SerializedName("popular_categories")
    @Expose
    private PopularCategories popularCategories;

    public List<GetProductsByCategory> getGetProductsByCategory() {
        return getProductsByCategory;
    }

    public void setGetProductsByCategory(List<GetProductsByCategory> getProductsByCategory) {
        this.getProductsByCategory = getProductsByCategory;
    }

    public PopularCategories getPopularCategories() {
        return popularCategories;
    }

    public void setPopularCategories(PopularCategories popularCategories) {
        this.popularCategories = popularCategories;
    }

}
