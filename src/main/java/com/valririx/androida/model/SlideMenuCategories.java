/*
 * Gson-mapped node of the side-menu category tree; children nests the same type, and JSON supplies
 * the level and position.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SlideMenuCategories {

	@SerializedName("parent_id")
	public String parent_id;

	@SerializedName("name")
	public String name;

	@SerializedName("is_active")
	public String is_active;

	@SerializedName("level")
	public int level;

	@SerializedName("children")
	public List<SlideMenuCategories> children;

	@SerializedName("category_id")
	public String category_id;

	@SerializedName("position")
	public int position;

}
