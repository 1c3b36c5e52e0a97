/*
 * Gson-mapped settings for buying mobile airtime: the MobileNetwork list, the product SKU, the
 * allowed price range, a daily order count, a bonus percentage with its message, the last used
 * network id, and whether buying for others is allowed. Every value is exposed read-only through a
 * getter.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMobileNetworkListData {

    @SerializedName("networks")
    List<MobileNetwork> networks;

    @SerializedName("product_sku")
    String product_sku;

    /**
     * Primitive ints default to 0 when the JSON omits them, so a missing minimum or maximum price
     * reads as 0, never null.
     */
    @SerializedName("minimum_price")
    int minimum_price;

    @SerializedName("maximum_price")
    int maximum_price;

    @SerializedName("daily_customer_order")
    int daily_customer_order;

    @SerializedName("bonus_percentage")
    int bonus_percentage;

    @SerializedName("bonus_message")
    String bonus_message;

    @SerializedName("last_used_network_id")
    String last_used_network_id;

    /**
     * A primitive, so an absent flag reads as false.
     */
    @SerializedName("can_buy_for_others")
    boolean can_buy_for_others;


    public List<MobileNetwork> getNetworks() {
        return networks;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public int getMinimum_price() {
        return minimum_price;
    }

    public int getMaximum_price() {
        return maximum_price;
    }

    public int getDaily_customer_order() {
        return daily_customer_order;
    }

    public int getBonus_percentage() {
        return bonus_percentage;
    }

    public String getBonus_message() {
        return bonus_message;
    }

    public String getLast_used_network_id() {
        return last_used_network_id;
    }

    public boolean isCan_buy_for_others() {
        return can_buy_for_others;
    }
}
