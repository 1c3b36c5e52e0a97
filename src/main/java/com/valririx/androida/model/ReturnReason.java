/*
 * Return reason that pairs a JSON value (kept as title) and key with a mutable selected flag for
 * choosing in the UI.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class ReturnReason {

	@SerializedName("value")
	public final String title;
	@SerializedName("key")
	public final String key;
	public boolean selected;

	public ReturnReason(String title, String key, boolean selected) {
		this.title = title;
		this.key = key;
		this.selected = selected;
	}
}
