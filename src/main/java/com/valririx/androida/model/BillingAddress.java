/*
 * Gson model of a billing address in which every field, the area id included, is a string read
 * under the JSON key of the same name; OrderDetailsAfterPayment holds one, and fields missing from
 * the JSON stay null.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class BillingAddress {
	@SerializedName("area_name")
	public String area_name;
	@SerializedName("firstname")
	public String firstname;
	@SerializedName("lastname")
	public String lastname;
	@SerializedName("street")
	public String street;
	@SerializedName("city")
	public String city;
	@SerializedName("region")
	public String region;
	@SerializedName("name")
	public String name;
	@SerializedName("landmark")
	public String landmark;
	@SerializedName("area_id")
	public String area_id;
	@SerializedName("telephone")
	public String telephone;
}
