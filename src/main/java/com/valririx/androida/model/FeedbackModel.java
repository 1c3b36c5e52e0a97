/*
 * Gson model of one rating left for a merchant or item: who left it, the star rating with an
 * optional comment and low-rating reason, the rated entity's name, image, store and region, plus
 * status, weight and creation time as sent. The integer fields rating, entity_type and weight read
 * as 0 when absent, and created_at stays an unparsed string.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackModel {
	
	@SerializedName("rating_id")
	public String rating_id;
	
	@SerializedName("entity_id")
	public String entity_id;
	
	@SerializedName("merchant_id")
	public String merchant_id;
	
	@SerializedName("customer_id")
	public String customer_id;
	
	@SerializedName("customer_email")
	public String customer_email;
	
	@SerializedName("customer_name")
	public String customer_name;
	
	@SerializedName("comment")
	public String comment;
	
	@SerializedName("rating")
	public int rating;
	
	@SerializedName("entity_type")
	public int entity_type;
	
	@SerializedName("entity_name")
	public String entity_name;
	
	@SerializedName("image_url")
	public String image_url;
	
	@SerializedName("store_name")
	public String store_name;
	
	@SerializedName("region")
	public String region;
	
	@SerializedName("low_rating_reason")
	public String low_rating_reason;
	
	@SerializedName("status")
	public String status;
	
	@SerializedName("weight")
	public int weight;
	
	@SerializedName("created_at")
	public String created_at;
	
	
}
