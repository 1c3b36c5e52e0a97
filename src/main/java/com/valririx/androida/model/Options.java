/*
 * Serializable product option with index, label and icon, plus selection and availability flags
 * that the no-argument constructor sets to false.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Options implements Serializable  {
	public Options() {
		super();
		this.isSelected = false;
		this.isAvailable = false;

	}

	@SerializedName("index")
	public String index;

	@SerializedName("label")
	public String label;

	@SerializedName("image_icon")
	public String image_icon;
	public boolean isSelected;
	public boolean isAvailable;
}
