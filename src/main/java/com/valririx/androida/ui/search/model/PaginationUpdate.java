/*
 * Holds the paging block of a product search response, which Gson fills from the JSON keys named
 * in each @SerializedName and which SearchByStoreModel carries next to the product list. Keys
 * missing from the JSON leave their int fields at 0.
 */
package com.valririx.androida.ui.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaginationUpdate implements Serializable {

    @SerializedName("current_page")
    @Expose
    private int currentPage;
    @SerializedName("total_number_pages")
    @Expose
    private int totalNumberPages;
    @SerializedName("total_number_product_per_pages")
    @Expose
    private int totalNumberProductPerPages;
    /**
     * Gson reads this value only under the exact key given here; the Java field name plays no part
     * in the mapping.
     */
    @SerializedName("tatal_number_of_products")
    @Expose
    private int tatalNumberOfProducts;

    public int getTatalNumberOfProducts() {
        return tatalNumberOfProducts;
    }

    /**
     * Takes an Integer that is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setTatalNumberOfProducts(Integer tatalNumberOfProducts) {
        this.tatalNumberOfProducts = tatalNumberOfProducts;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalNumberPages() {
        return totalNumberPages;
    }

    public void setTotalNumberPages(int totalNumberPages) {
        this.totalNumberPages = totalNumberPages;
    }

    public int getTotalNumberProductPerPages() {
        return totalNumberProductPerPages;
    }

    /**
     * Same unboxing rule as setTatalNumberOfProducts: a null argument throws NullPointerException.
     */
    public void setTotalNumberProductPerPages(Integer totalNumberProductPerPages) {
        this.totalNumberProductPerPages = totalNumberProductPerPages;
    }
}
