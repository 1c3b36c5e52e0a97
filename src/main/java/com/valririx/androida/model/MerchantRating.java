/*
 * Serializable Gson model of a merchant's rating summary: a status code, the total number of
 * ratings, a count for each star value from one to five, and the overall merchant_rating as an
 * integer, with absent fields reading as 0.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantRating implements Serializable{

	@SerializedName("status")
	public int status;
	
	@SerializedName("total_ratings")
	public int total_ratings;
	
	@SerializedName("rated_one")
	public int rated_one;
	
	@SerializedName("rated_two")
	public int rated_two;
	
	@SerializedName("rated_three")
	public int rated_three;
	
	@SerializedName("rated_four")
	public int rated_four;
	
	@SerializedName("rated_five")
	public int rated_five;
	
	@SerializedName("merchant_rating")
	public int merchant_rating;
	
}
