/*
 * Holds the search screen's product listing and sends listing requests through the injected
 * ProductManager, passing itself as the response callback. Each request method sets fromFilter.
 * onResponse then forwards a ProductListResponseUpdate to the bound listener with that flag, and
 * it reports gateway errors. The listener is expected to hand the response back through
 * setSearchResponse, which either replaces the stored response or merges the new page of products
 * into it. While no response is stored, the readers getSearchResultItem, getProducts and
 * getTotalProductsNumber return null or 0.
 */
package com.valririx.androida.ui.search;

import android.content.Context;
import android.util.Log;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.Sort;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.ui.search.model.ProductListResponseUpdate;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Interactor class for product list data and request.
 */
public class SearchInteractor implements SearchListingContract.Model {

    String TAG = "";
    @Inject
    ProductManager manager;
    @Inject
    Context context;
    /**
     * Set by each request method and read in onResponse to tag the delivered response. It is one
     * shared flag, so it reflects whichever request was sent last.
     */
    boolean fromFilter = false;
    private InteractionListener interactionListener;
    /**
     * Null means cleared, and readers guard it through isResponseCleared or hasSearchResult before
     * using it.
     */
    private ProductListResponseUpdate mSearchResponse = null;
    /**
     * Taken only from a first or replacing response that carries filters, so appended pages leave
     * it unchanged.
     */
    private Filter productFilters = null;
    /**
     * Page size sent with every search and seller listing request.
     */
    public static final int PAGE_LIMIT = 30;

    public SearchInteractor() {
        // Fills manager and context, which every request method needs before it can run.
        App.getDependencyComponent().inject(this);
    }

    private void reset() {
        clearResponse();
        productFilters = null;
        interactionListener = null;
    }

    @Override
    public void bindInteractions(InteractionListener interactionListener) {
        // Binding drops the stored response, the filters and the old listener, so a rebound
        // listener starts from an empty listing.
        reset();

        this.interactionListener = interactionListener;
    }

    @Override
    public void sendSearchRequest(String nameKey, String categoryId, Sort sort, Map<String, Object> filterMap, int offset) {
        this.fromFilter = false;
        manager.doSearchListingRequest(context, this, nameKey, categoryId, sort, filterMap, offset, PAGE_LIMIT);

    }

    @Override
    public void sendSellerProductListingRequest(String sellerId, Sort sort, Map<String, Object> filterMap, int offset) {
        this.fromFilter = false;
        manager.getSellerProductListing(context, this, sellerId, sort, filterMap, offset, PAGE_LIMIT);
    }

    @Override
    public boolean setSearchResponse(ProductListResponseUpdate searchResponse, boolean replaceResponse, boolean fromFilter) {
        if (searchResponse == null) {
            return false;
        }

        // A first response, or one the caller asks to replace, becomes the stored response. The
        // previous filters stay unless the new response carries its own.
        if (isResponseCleared() || replaceResponse) {
            mSearchResponse = searchResponse;
            if (searchResponse.getSearchByStore() != null && searchResponse.getSearchByStore().getFilters() != null)
                productFilters = searchResponse.getSearchByStore().getFilters();

            return true;
        }

        // Otherwise the new page is merged into the stored one. An empty page is ignored yet still
        // reported as set, while a non-empty page without products returns false.
        if (!searchResponse.isEmpty()) {
            if (searchResponse.getSearchByStore() != null && searchResponse.getSearchByStore().getProducts() != null) {
                // Filter results replace the product list, while paging results are appended, e.g.
                // 30 stored plus 30 new gives 60.
                if (fromFilter) {
                    mSearchResponse.getSearchByStore().setProducts(searchResponse.getSearchByStore().getProducts());
                } else {
                    mSearchResponse.getSearchByStore().concatProducts(searchResponse.getSearchByStore().getProducts());
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public ProductDetail getSearchResultItem(int position) {
        // A position at or past the product count returns null instead of throwing.
        if (!hasSearchResult() || position >= mSearchResponse.getSearchByStore().getProducts().size()) {
            return null;
        }

        return mSearchResponse.getSearchByStore().getProducts().get(position);
    }

    @Override
    public boolean hasSearchResult() {
        return !isResponseCleared() && !mSearchResponse.isEmpty();
    }

    @Override
    public List<ProductDetail> getProducts() {
        if (hasSearchResult() && mSearchResponse.getSearchByStore() != null) {
            return mSearchResponse.getSearchByStore().getProducts();
        } else return null;
    }

    @Override
    public void clearResponse() {
        mSearchResponse = null;

    }

    @Override
    public void sendFilterRequest(int startOffset, boolean withSorting, boolean fromFilter) {
        UserPreferences preferences = new UserPreferences(context);
        this.fromFilter = true;
        // Only the offset and the two flags come from the caller. The category is the stored
        // popular category id, and the other arguments are fixed nulls and zeros.
        manager.doSearchFilterListingRequest(context, this, preferences.getPopularCatId(), null, null, 0, 0, startOffset, withSorting, fromFilter);
    }


    @Override
    public int getTotalProductsNumber() {
        // Returns the pagination's total page count, or 0 when nothing is stored or that count is
        // 0. The presenter treats a result below 1 as no results.
        if (hasSearchResult() && mSearchResponse.getSearchByStore() != null && mSearchResponse.getSearchByStore().getPagination().getTotalNumberPages() != 0) {
            return mSearchResponse.getSearchByStore().getPagination().getTotalNumberPages();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isResponseCleared() {
        return mSearchResponse == null;
    }

    public Filter getFilters() {
        return productFilters;
    }

    public boolean hasFilters() {
        return productFilters != null && !productFilters.isEmpty();
    }

    public void clearFilters() {
        productFilters = null;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // Responses that arrive with no bound listener are dropped.
        if (interactionListener == null) {
            return;
        }

        if (response instanceof ProductListResponseUpdate) {
            Log.d(TAG, "onResponse: enter here");
            if (fromFilter) {
                interactionListener.onListingSuccess((ProductListResponseUpdate) response, true);
            } else {
                interactionListener.onListingSuccess((ProductListResponseUpdate) response, false);
            }
        }
        // A response can pass both type checks, so one call may deliver a listing and also report
        // its gateway errors.
        if (response instanceof ApiGatewayResponse) {
            ApiGatewayResponse apiGatewayResponse = (ApiGatewayResponse) response;
            if (apiGatewayResponse.hasApiGatewayErrors()) {
                interactionListener.onRequestError(apiGatewayResponse.getErrorsAsText());
            }
        }

    }

    @Override
    public void unbindInteractions() {
    }
}
