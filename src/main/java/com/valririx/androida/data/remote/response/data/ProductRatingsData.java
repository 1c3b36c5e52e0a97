/*
 * Gson-mapped product rating record with merchant, product, order and customer identifiers, the
 * customer's name and email, a store name, quality and communication ratings, low quality reasons,
 * a comment, creation time, status, rating id and source. Every value is a string held in a
 * private field and exposed only through a getter, so the object is read-only once Gson has filled
 * it.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class ProductRatingsData {

	@SerializedName("merchant_id")
	private String merchant_id;

	/**
	 * Ratings arrive as strings, so callers must parse them before doing any arithmetic.
	 */
	@SerializedName("quality_rating")
	private String quality_rating;

	@SerializedName("communication_rating")
	private String communication_rating;

	@SerializedName("product_id")
	private String product_id;

	@SerializedName("customer_id")
	private String customer_id;

	@SerializedName("order_number")
	private String order_number;

	@SerializedName("customer_email")
	private String customer_email;

	@SerializedName("customer_first_name")
	private String customer_first_name;

	@SerializedName("customer_last_name")
	private String customer_last_name;

	@SerializedName("store_name")
	private String store_name;

	/**
	 * A single string, not a list; any splitting into separate reasons is left to the caller.
	 */
	@SerializedName("low_quality_reasons")
	private String low_quality_reasons;

	@SerializedName("comment")
	private String comment;

	@SerializedName("created_at")
	private String created_at;

	@SerializedName("status")
	private String status;

	@SerializedName("rating_id")
	private String rating_id;

	/**
	 * The JSON key here is camel case productName, unlike the snake case keys around it, so
	 * changing the annotation would leave this field unfilled.
	 */
	@SerializedName("productName")
	private String product_name;

	@SerializedName("source")
	private String source;

	public String getMerchant_id ()
	{
		return merchant_id;
	}

	public String getQuality_rating()
	{
		return quality_rating;
	}

	public String getCommunication_rating()
	{
		return communication_rating;
	}

	public String getProduct_id()
	{
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getCustomer_id()
	{
		return customer_id;
	}

	public String getCustomer_email()
	{
		return customer_email;
	}

	public String getCustomer_first_name()
	{
		return customer_first_name;
	}

	public String getCustomer_last_name()
	{
		return customer_last_name;
	}

	public String getStore_name()
	{
		return store_name;
	}

	public String getOrder_number()
	{
		return order_number;
	}

	public String getLow_quality_reasons()
	{
		return low_quality_reasons;
	}

	public String getComment()
	{
		return comment;
	}

	public String getCreated_at()
	{
		return created_at;
	}

	public String getStatus()
	{
		return status;
	}

	public String getRating_id()
	{
		return rating_id;
	}

	public String getSource() {
		return source;
	}
}
