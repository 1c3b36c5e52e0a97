/*
 * Holds a seller's rating summary from the API gateway: order and sales counts, a "since" string,
 * delivery percentage, total ratings, and separate Rating breakdowns for quality and
 * communication. Gson fills every field from the snake_case key named on it. isEmpty always
 * returns false, so this response is never treated as empty, whatever was parsed.
 */
package com.valririx.androida.data.remote.response.sellerratings;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.utils.Utility;

import java.io.Serializable;

public class SellerRatingsResponse extends ApiGatewayResponse implements Serializable {

	/**
	 * Fixes the serialization version so Java serialization does not compute one from the class
	 * shape; data serialized under a different value fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("delivered_orders")
	private long delivered_orders;

	@SerializedName("quantity_sold")
	private int quantity_sold;

	@SerializedName("seller_since")
	private String sellerSince;

	@SerializedName("delivery_percentage")
	private long delivery_percentage;

	@SerializedName("total_ratings")
	private long total_ratings;

	@SerializedName("quality")
	private Rating quality;

	@SerializedName("communication")
	private Rating communication;

	public long getDeliveryPercentage() {
		return delivery_percentage;
	}

	public long getDeliveredOrders() {
		return delivered_orders;
	}

	public long getTotalRatings() {
		return total_ratings;
	}

	public Rating getQuality() {
		return quality;
	}

	public Rating getCommunication() {
		return communication;
	}

	public String getSellerSince() {
		return sellerSince;
	}

	/**
	 * Formats the delivered orders count through Utility.getValueRoundedToKOrM; how it rounds and
	 * labels the number is decided by that helper.
	 */
	public String getDeliveriedOrdersRoundedDownToThousand() {
		return Utility.getValueRoundedToKOrM(delivered_orders);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * A non-static inner class, so each Rating keeps a reference to its enclosing response; it
	 * holds per-star counts plus a percentage and an average.
	 */
	public class Rating implements Serializable {
		@SerializedName("one_star")
		private long one_star;

		@SerializedName("two_star")
		private long two_star;

		@SerializedName("three_star")
		private long three_star;

		@SerializedName("four_star")
		private long four_star;

		@SerializedName("five_star")
		private long five_star;

		@SerializedName("percentage")
		private long percentage;

		/**
		 * Declared as long, so the average can hold only a whole number.
		 */
		@SerializedName("average")
		private long average;

		public long getOneStar() {
			return one_star;
		}

		public long getTwoStar() {
			return two_star;
		}

		public long getThreeStar() {
			return three_star;
		}

		public long getFourStar() {
			return four_star;
		}

		public long getFiveStar() {
			return five_star;
		}

		public long getPercentage() {
			return percentage;
		}

		public long getAverage() {
			return average;
		}

	}

}
