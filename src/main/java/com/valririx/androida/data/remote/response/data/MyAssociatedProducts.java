/*
 * Serializable variant entry with no Gson tags, holding price and stock values and a nested list
 * of child entries of the same type, which forms a tree.
 */
package com.valririx.androida.data.remote.response.data;

import java.io.Serializable;
import java.util.List;

public class MyAssociatedProducts implements Serializable {

    public String index;
    public int price;
    public int special_price;
    public int final_price;
    public String price_html;
    public String price_html_string;
    public int stock_status;
    public int backorders;
    public int qty;
    public List<MyAssociatedProducts> associatedChildProducts;
}
