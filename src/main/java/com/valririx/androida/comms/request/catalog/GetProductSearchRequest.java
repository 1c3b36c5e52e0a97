/*
 * Builds a GET request for a product search against the "select" resource and maps the JSON reply
 * into a ProductSearchResponse. The constructors store the query, category, paging offset, sort
 * order, a pair of parallel filter-name and filter-value lists, and an optional seller id.
 * getParameters folds all of these into one query string, with the fixed qt and wt pairs first and
 * the seller pair last. handleJSonMapping hands the reply text to parseResponse.
 */
package com.valririx.androida.comms.request.catalog;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valririx.comms.OldWebServiceResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.URLEncoder;
import java.util.List;

import unnamed.BaseRequest;
import unnamed.Logger;
import unnamed.ProductSearchResponse;
import unnamed.Request;

public class GetProductSearchRequest extends BaseRequest {

    /**
     * Both lists are read by the same index, so filterValues must hold at least as many entries as
     * filterNames; a null filterNames skips filtering entirely.
     */
    private final List<String> filterNames, filterValues;
    private final int start;
    private final SortBy sortBy;
    /**
     * sellerId stays empty unless the seller constructor sets it, and getParameters adds a
     * seller_id pair only when it is non-empty.
     */
    private String query, categoryId,sellerId = "";

    @Override
    public OldWebServiceResponse handleJSonMapping(String data) {
        return parseResponse(data);
    }

    public GetProductSearchRequest(String query, String categoryId, int start, SortBy sortBy, List<String> filterName, List<String> filterValue) {
        super(false);
        setPriority(1);
        // The query is percent-encoded here so that getParameters can paste it in as is;
        // categoryId is stored as given, with null or empty folded to "".
        this.query = Uri.encode(query);
        this.categoryId = TextUtils.isEmpty(categoryId) ? "" : categoryId;
        this.start = start;
        this.sortBy = sortBy;
        this.filterNames = filterName;
        this.filterValues = filterValue;
    }

    /**
     * Delegates with an empty category, so this form never sends a category_id pair, then records
     * the seller id.
     */
    public GetProductSearchRequest(String query, int start, SortBy sortBy, List<String> filterName, List<String> filterValue, String mSellerId) {

        this(query, "", start, sortBy, filterName, filterValue);
        sellerId = mSellerId;
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;
    }

    /**
     * A new Gson is built on each call, and parsing goes through the GsonInstrumentation wrapper.
     */
    public ProductSearchResponse parseResponse(String json) {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, json, ProductSearchResponse.class);
    }

    @Override
    public String getParameters() {
        String queryStr = "&q=" + query + "&start=" + start;

        if (!TextUtils.isEmpty(categoryId))
            queryStr += "&category_id=" + categoryId;

        // sortBy must be non-null because a switch on null throws; RELEVANCE falls to the default
        // branch and adds no sort pair.
        switch (sortBy) {
            case PRICE_HIGH_TO_LOW:
                queryStr += "&sort=price_1_1%20desc";
                break;
            case PRICE_LOW_TO_HIGH:
                queryStr += "&sort=price_1_1%20asc";
                break;
            default: //Nothing
                break;
        }

        String filterValue = "";

        if (filterNames != null) {
            for (int i = 0; i < filterNames.size(); i++) {
                String filterMultiple = "";
                // Commas in a value string separate alternatives for the same filter name, and
                // each comma becomes an encoded " OR " plus the repeated name.
                String filterValues = this.filterValues.get(i);

                filterMultiple = filterValues.replace(",", URLEncoder.encode(" OR ") + filterNames.get(i) + ":");

                // The branches open the group on the first filter, join later ones with ")AND(",
                // and close on the last. For example, names [brand, color] with values ["a,b",
                // "red"] give "&fq=(brand:a+OR+brand:b)AND(color:red)", and a single filter
                // "brand" with "a" gives "&fq=(brand:a)".
                if ((i == 0) && (i == filterNames.size() - 1)) {
                    filterValue = filterValue + "&fq=(" + filterNames.get(i) + ":" + filterMultiple;
                    filterValue += ")";
                } else if (i == 0) {
                    filterValue = filterValue + "&fq=(" + filterNames.get(i) + ":" + filterMultiple;
                } else if (i == filterNames.size() - 1) {
                    filterValue = filterValue + ")AND" + "(" + filterNames.get(i) + ":" + filterMultiple;
                    filterValue += ")";
                } else {
                    filterValue = filterValue + ")AND" + "(" + filterNames.get(i) + ":" + filterMultiple;
                }
            }

            Logger.log(">>>>>>>>", "FINAL VALUE SEARCH: " + filterValue);
        }

        // queryStr already starts with "&", which joins it to the fixed pairs. For example, query
        // "tv", start 0, no category, RELEVANCE and no filters give
        // "qt=magento_en&wt=json&q=tv&start=0".
        queryStr = "qt=magento_en&wt=json" + queryStr + filterValue;
        if (!TextUtils.isEmpty(sellerId))
            queryStr += "&seller_id=" + sellerId;

        return queryStr;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getResource() {
        return "select";
    }

    @Override
    public Request.Method getMethod() {
        return Request.Method.GET;
    }

    public int getStart() {
        return start;
    }

    /**
     * toString returns the display label, such as "Price: High to Low", rather than the constant
     * name.
     */
    public enum SortBy {
        RELEVANCE("Relevance"),
        PRICE_HIGH_TO_LOW("Price: High to Low"),
        PRICE_LOW_TO_HIGH("Price: Low to High");

        final String label;

        SortBy(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
