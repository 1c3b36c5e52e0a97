/*
 * Gson-mapped pickup location with its id, address, city and display title, all kept as strings.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class PickUpStore{

	@SerializedName("location_id")
	public String location_id;

	@SerializedName("address")
	public String address;

	@SerializedName("city")
	public String city;

	@SerializedName("title")
	public String title;

}
