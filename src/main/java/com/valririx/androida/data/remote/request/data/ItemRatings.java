/*
 * Holds a rating reply read by Gson: a list of ItemRating entries and a flag telling whether the
 * item has been rated. Only the first entry is exposed. Its two ratings arrive as strings, which
 * the getters turn into ints and fall back to 0 when parsing fails.
 */
package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemRatings implements Serializable {

    @SerializedName("rating")
    List<ItemRating> rating;

    @SerializedName("rated")
    boolean rated;


    /**
     * Needs at least one entry: an empty list throws IndexOutOfBoundsException, and a missing list
     * throws NullPointerException.
     */
    public ItemRating getItemRatings() {
        return rating.get(0);
    }


    public boolean isRated() {
        return rated;
    }

    /**
     * Non-static inner class, so each entry is tied to an enclosing ItemRatings instance.
     */
    public class ItemRating implements Serializable {

        @SerializedName("merchant_id")
        String merchant_id;

        @SerializedName("quality_rating")
        String quality_rating;

        /**
         * The JSON key productName maps to product_name, unlike the snake_case keys of the other
         * fields.
         */
        @SerializedName("productName")
        String product_name;

        @SerializedName("customer_id")
        String customer_id;

        @SerializedName("source")
        String source;

        @SerializedName("comment")
        String comment;

        @SerializedName("order_number")
        String order_number;

        @SerializedName("communication_rating")
        String communication_rating;

        @SerializedName("product_id")
        String product_id;

        @SerializedName("product_image_url")
        String product_image_url;

        @SerializedName("low_quality_reason")
        String low_quality_reason;

        @SerializedName("created_at")
        String created_at;


        public String getMerchant_id() {
            return merchant_id;
        }

        /**
         * Parses the string rating; null, blank or non-integer text yields 0. For example, "4"
         * gives 4, while "4.5" or null gives 0.
         */
        public int getQuality_rating() {
            int qlrating = 0;
            try {
                qlrating = Integer.parseInt(quality_rating);
            } catch (NumberFormatException e) {
                return 0;
            }

            return qlrating;
        }

        /**
         * Same fallback as getQuality_rating: any text that Integer.parseInt rejects, null
         * included, gives 0.
         */
        public int getCommunication_rating() {
            int communicatingRating = 0;
            try {
                communicatingRating = Integer.parseInt(communication_rating);
            } catch (NumberFormatException e) {
                return 0;
            }

            return communicatingRating;
        }


        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getSource() {
            return source;
        }

        public String getComment() {
            return comment;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getLow_quality_reason() {
            return low_quality_reason;
        }
    }


}
