package com.valririx.androida.data.remote.response.data.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a page of a list stands: by page number for product lists, by offset for order lists.
 */
public class Pagination implements Serializable {

    /**
     * Fields the response leaves out stay zero, such as offset on product lists and current_page
     * on order lists.
     */
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("total_number_pages")
    private int totalNumberPages;

    @SerializedName("offset")
    private int offset;

    @SerializedName("total")
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalNumberPages() {
        return totalNumberPages;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotal() {
        return total;
    }
}
