/*
 * Gson-mapped review summary: the review count and the average score, both kept as strings.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Review implements Serializable {

	@SerializedName("count")
	public String count;

	@SerializedName("summary_avg")
	public String summary_avg;
}
