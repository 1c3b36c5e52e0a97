/*
 * Holds the Product_ entries read from the products key. The list is null when that key is absent.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductsByCategory {

    @SerializedName("products")
    @Expose
    private List<Product_> products = null;

    public List<Product_> getProducts() {
        return products;
    }

}
