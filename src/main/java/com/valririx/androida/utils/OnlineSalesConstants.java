package com.valririx.androida.utils;

import android.text.TextUtils;

/** URLs of the sales tracking service that are made outside its requests. */
public class OnlineSalesConstants {

    /**
     * The URL that reports an order to the service's broadcast engagement; the caller adds a
     * {@code sku_id[]} parameter for each product.
     *
     * @param productIds the order's product ids, "|"-separated
     */
    public static String sendBroadCastEngagement(String orderId, String orderAmount, String productIds) {
        // "12|34|56" → 3; empty or null → 0. Trailing separators add nothing: "12|34|" → 2.
        int products = TextUtils.isEmpty(productIds) ? 0 : productIds.split("\\|").length;
        // Spaces in the amount become %20, e.g. "12 500" → "12%20500".
        return AppConstants.INSTANCE.getONLINE_SALES_URL() + "engagement?order_id=" + (orderId == null ? "" : orderId)
                + "&order_value=" + (orderAmount == null ? "" : orderAmount.replace(" ", "%20"))
                + "&num_skus=" + products;
    }
}
