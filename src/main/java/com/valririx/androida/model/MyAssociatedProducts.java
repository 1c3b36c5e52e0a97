/*
 * Serializable product variant with stock, backorder, quantity and integer price fields plus price
 * markup strings, nesting further variants in associatedChildProducts.
 */
package com.valririx.androida.model;

import java.io.Serializable;
import java.util.List;

public class MyAssociatedProducts implements Serializable {
    public int stock_status;
    public int backorders;
    public String index;
    public int qty;
    public int price;
    public int final_price;
    public String price_html;
    public int special_price;
    public String price_html_string;
    public List<MyAssociatedProducts> associatedChildProducts;
}
