/*
 * Gson wrapper pairing a list of merchant ratings with an integer status code.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackModelList {
	
	@SerializedName("merchant_ratings")
	public List<FeedbackModel> merchant_ratings;
	@SerializedName("status")
	public int status;

}
