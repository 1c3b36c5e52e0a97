/*
 * Gson model of a low-rating reason with key, code, description and state strings; toString
 * returns only the description, or null when it is absent.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class LowReasons {
	@SerializedName("key")
	public String key;

	@SerializedName("code")
	public String code;

	@SerializedName("description")
	public String description;

	@SerializedName("state")
	public String state;

	@Override
	public String toString() {
		return description;
	}
}
