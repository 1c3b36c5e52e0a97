/*
 * A Gson-mapped, serializable product attribute with its id, code, label and selectable options,
 * plus an isDominating flag that the no-argument constructor sets to false.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Attributes implements Serializable {
	public Attributes() {
		super();
		isDominating = false;
	}

	@SerializedName("options")
	public List<Options> options;

	@SerializedName("attribute_id")
	public String attribute_id;

	@SerializedName("attribute_code")
	public String attribute_code;

	@SerializedName("attribute_label")
	public String attribute_label;

	public boolean isDominating;
}
