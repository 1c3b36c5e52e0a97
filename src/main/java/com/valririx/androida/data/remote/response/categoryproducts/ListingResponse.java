/*
 * Holds a category id and its product list read from JSON, with setters for both.
 */
package com.valririx.androida.data.remote.response.categoryproducts;

import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.newrelic.com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListingResponse extends ApiGatewayResponse implements Serializable {

    @SerializedName("category_id")
    private int category_id;

    @SerializedName("products")
    private List<ProductDetail> products = null;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public List<ProductDetail> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDetail> products) {
        this.products = products;
    }


    /**
     * Only a null list counts as empty; an empty list received from the server reports as not
     * empty.
     */
    @Override
    public boolean isEmpty(){
        return products == null;
    }
}
