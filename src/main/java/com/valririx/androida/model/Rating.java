/*
 * Gson-mapped rating that holds only a percent value, as a string.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class Rating {

	@SerializedName("percent")
	public String percent;
}
