/*
 * Gson-mapped line of a placed order, with quantity, name, price and ids kept as strings.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class PlacedItems{

	@SerializedName("qty_ordered")
	public String qty_ordered;

	@SerializedName("name")
	public String name;

	@SerializedName("price")
	public String price;

	@SerializedName("order_id")
	public String order_id;

	/**
	 * The JSON key is product_id, while the Java field is productid.
	 */
	@SerializedName("product_id")
	public String productid;
}
