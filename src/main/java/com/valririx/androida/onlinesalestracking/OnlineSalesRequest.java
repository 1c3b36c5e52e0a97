/*
 * Every builder starts from event(), which puts the service's base URL, "track?event=" and the
 * event name into the URL. Each value is then added through param() as "&name=value", and a null
 * argument leaves that parameter out entirely. The builders return strings and send nothing; the
 * strings are passed to execute(), and doInBackground requests them one after another off the main
 * thread. Being an AsyncTask, one instance can be executed only once, so each send needs a new
 * instance.
 */
package com.valririx.androida.onlinesalestracking;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.valririx.androida.utils.AppConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports what the customer does with products to the sales tracking service: each event is a
 * URL made by one of the builders here, then sent with {@link #execute(Object[])}. Lists of
 * products are "|"-separated, in the same order in each parameter; values come URL-ready.
 */
public class OnlineSalesRequest extends AsyncTask<String, Void, Integer> {

    private static final String TAG = "OnlineSalesRequest";

    /**
     * Quantity is passed as null, so a view_product URL has no quantity parameter.
     */
    public String viewProductUrl(String category, String sku, String name, String price, String sellerId, String imageUrl) {
        return productEvent("view_product", category, sku, name, price, sellerId, imageUrl, null).toString();
    }

    public String addToCartUrl(String category, String sku, String name, String price, String sellerId, String imageUrl,
                               String quantity) {
        return productEvent("add_to_cart", category, sku, name, price, sellerId, imageUrl, quantity).toString();
    }

    public String viewCartURl(String categories, String skus, String names, String prices, String sellerIds, String imageUrls,
                              String quantities, String total) {
        // view_cart and checkout add order_value after the seven product parameters.
        return param(productEvent("view_cart", categories, skus, names, prices, sellerIds, imageUrls, quantities),
                "order_value", total).toString();
    }

    public String checkoutURl(String categories, String skus, String names, String prices, String sellerIds, String imageUrls,
                              String quantities, String total) {
        return param(productEvent("checkout", categories, skus, names, prices, sellerIds, imageUrls, quantities),
                "order_value", total).toString();
    }

    public String completeURl(String categories, String skus, String names, String prices, String sellerIds, String imageUrls,
                              String quantities, String total, String orderId) {
        StringBuilder url = productEvent("purchase", categories, skus, names, prices, sellerIds, imageUrls, quantities);
        // A purchase adds order_value and then order_id.
        return param(param(url, "order_value", total), "order_id", orderId).toString();
    }

    /** A search, or a category opened (without a query). */
    public String searchCategoryRequest(String query, String category, String id) {
        StringBuilder url = event("search");
        // For query "red shoes", a null category and id "12", the URL is the base followed by
        // "track?event=search&q=red%20shoes&id=12".
        return param(param(param(url, "q", query), "category", category), "id", id).toString();
    }

    /** The customer came to the app through an advert's link. */
    public String streamClick(String sellerId, String tagCode, String asvt, String clientId, String gclid, String deviceId) {
        // Each param call appends to the same builder, so only the last call's result needs to be
        // returned.
        StringBuilder url = event("click");
        param(url, "atag", tagCode);
        param(url, "seller_id", sellerId);
        param(url, "asvt", asvt);
        param(url, "client_id", clientId);
        param(url, "gclid", gclid);
        return param(url, "device_id", deviceId).toString();
    }

    /** A click on an advertised product, reported at the product's own destination URL. */
    public String clickevent(String destinationUrl) {
        // The empty string is one that doInBackground skips, so no request is made.
        if (TextUtils.isEmpty(destinationUrl)) return "";
        // An absolute URL is used as it stands.
        if (destinationUrl.startsWith("http://") || destinationUrl.startsWith("https://")) return destinationUrl;
        String base = AppConstants.INSTANCE.getONLINE_SALES_URL();
        // A leading slash is dropped so the path joins the base just as event() joins "track". For
        // example, "/p/1" and "p/1" give the same URL.
        return destinationUrl.startsWith("/") ? base + destinationUrl.substring(1) : base + destinationUrl;
    }

    private StringBuilder productEvent(String name, String categories, String skus, String names, String prices,
                                       String sellerIds, String imageUrls, String quantities) {
        StringBuilder url = event(name);
        param(url, "category", categories);
        param(url, "sku_id", skus);
        param(url, "product_name", names);
        param(url, "product_price", prices);
        param(url, "seller_id", sellerIds);
        param(url, "image_url", imageUrls);
        return param(url, "quantity", quantities);
    }

    private StringBuilder event(String name) {
        // The base URL has "track?event=" appended directly, with no separator added here.
        return new StringBuilder(AppConstants.INSTANCE.getONLINE_SALES_URL()).append("track?event=").append(name);
    }

    private StringBuilder param(StringBuilder url, String name, String value) {
        // Only null drops a parameter. An empty string still adds "&name=".
        if (value == null) return url;
        // Spaces are the only characters replaced: "a b" becomes "a%20b", and every other
        // character is appended as given.
        return url.append('&').append(name).append('=').append(value.replace(" ", "%20"));
    }

    /** Sends each event; gives the last response's status code, or -1 when none was sent. */
    @Override
    protected Integer doInBackground(String... urls) {
        // The result stays -1 when every URL is empty or every request fails.
        int status = -1;
        for (String url : urls) {
            // Empty strings, such as clickevent's result for a missing destination, are skipped.
            if (TextUtils.isEmpty(url)) continue;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Each request waits up to 15 seconds to connect and 15 seconds more to read.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // getResponseCode sends the GET and returns the status. The response body is never
                // read.
                status = connection.getResponseCode();
            } catch (IOException | IllegalArgumentException e) {
                // A failed URL is only logged and the loop goes on. status keeps the code of the
                // last request that succeeded.
                Log.w(TAG, "Could not report " + url + ": " + e.getMessage());
            } finally {
                // The connection is closed in finally whether or not the request succeeded.
                if (connection != null) connection.disconnect();
            }
        }
        return status;
    }
}
