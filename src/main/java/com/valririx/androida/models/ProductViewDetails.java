/*
 * Flat product record; price, stock and quantity are ints, so price cannot hold a fractional
 * amount.
 */
package com.valririx.androida.models;

public class ProductViewDetails {

    public int id;
    public String name;
    public int price;
    public int seller_id;
    public String seller_name;
    public String brand;
    public String category;
    public int stock;
    public int quantity;
    public String url_key;

}
