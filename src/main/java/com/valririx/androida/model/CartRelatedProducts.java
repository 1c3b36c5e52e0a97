/*
 * Gson model of a product related to the cart, with id, name, thumbnail and URL as strings and the
 * three prices as doubles, which read as 0.0 when absent.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class CartRelatedProducts {
	
	@SerializedName("entity_id")
    public String entity_id; 
	
	@SerializedName("name")
    public String name;
	
	@SerializedName("final_price")
	public double final_price;
	
	@SerializedName("thumb_nail")
	public String thumb_nail;
	
	@SerializedName("product_url")
	public String product_url;
	
	@SerializedName("price")
	public double price;
	
	@SerializedName("special_price")
	public double special_price;

}
