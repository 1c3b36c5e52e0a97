/*
 * Gson-mapped specification row with a label, a code and a value, all strings.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class Specfication {

	@SerializedName("label")
	public String label;

	@SerializedName("code")
	public String code;

	@SerializedName("value")
	public String value;

}
