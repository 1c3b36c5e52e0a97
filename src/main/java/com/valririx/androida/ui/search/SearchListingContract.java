/*
 * Groups the three roles of the search listing screen as nested interfaces. Model sends requests
 * and keeps the listing state, the presenter drives it and receives results through
 * InteractionListener, and the view renders what the presenter decides. Model extends
 * OnResponseListener so it can be handed straight to the network layer as the callback. The
 * presenter extends InteractionListener so the Model can report back to it, and it also listens to
 * CategoryFiltersHelper data. The expected order is to bind the listener, send a request, then
 * feed the delivered response back through setSearchResponse before reading products.
 */
package com.valririx.androida.ui.search;

import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.gtm.GtmSearchScreenConfig;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.filterssorting.helper.CategoryFiltersHelper;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.FilterValue;
import com.valririx.androida.ui.filterssorting.model.Sort;
import com.valririx.androida.ui.search.model.ProductListResponseUpdate;
import com.valririx.comms.OnResponseListener;

import java.util.List;
import java.util.Map;

public class SearchListingContract {

    public interface Model extends BaseContract.Model, OnResponseListener {

        interface InteractionListener {
            /**
             * isFromFilter tells the receiver whether the listing came from the filter path, which
             * decides whether products replace or extend the current list.
             */
            void onListingSuccess(ProductListResponseUpdate response, boolean isFromFilter);
            void onRequestError(String errorMessage);
        }

        void bindInteractions(InteractionListener interactionListener);
        void sendSearchRequest(String nameKey, String categoryId, Sort sort, Map<String, Object> filterMap, int offset);
        void sendSellerProductListingRequest(String sellerId, Sort sort, Map<String, Object> filterMap, int offset);
        /**
         * Returns false when a non-empty response has no products to merge. replaceResponse
         * discards the previous listing.
         */
        boolean setSearchResponse(ProductListResponseUpdate searchResponse, boolean replaceResponse, boolean fromFilter);
        /**
         * Returns null when there is no listing or the position is past its end.
         */
        ProductDetail getSearchResultItem(int position);
        boolean hasSearchResult();
        List<ProductDetail> getProducts();
        void clearResponse();
        void sendFilterRequest(int offset, boolean withsorting, boolean fromFilter);
        int getTotalProductsNumber();
        boolean isResponseCleared();
        Filter getFilters();
        boolean hasFilters();
        void clearFilters();

    }

    interface SearchListingPresenter extends Model.InteractionListener, BaseContract.Presenter<SearchListingView>, CategoryFiltersHelper.CategoryFiltersHelperDataListener {
        void sendSearchRequest();
        void newSearch(String nameKey, String categoryId);
        void resetSearchRequestState();
        ProductDetail getSearchResultItem(int position);
        /**
         * A true result reserves the next page and marks loading, so the caller should then send a
         * request. The result is false while loading, while refreshing, or when there is no
         * listing.
         */
        boolean hasNextPage(boolean IsSwipeRefreshing);
        void init(GtmSearchScreenConfig config);
        void setFilterAdapter();

        boolean isLoading();
        void sendTrackEvent(String eventName);
        void sendEmptySearchTrackEvent(String eventName);
        String getCategoryNameTitleText();
        String getCategoryNameTitleTextNoResults();
        void setSearchInfo(String searchKey, String categoryId);
        void clearSearchKey();
        boolean isInFirstPage();
        boolean isSearchKeyEmpty();
        void onStart();
        void onResume();
        void onPause();
        void resetFiltersAndSortState();
        void searchFilterRequest(int offset, boolean withSorting, boolean fromFilter);
        void onFilterSelected(String filterName, String filterValueObject);
        void onSortingSelected(String filterName, String filterValueName);

    }

    interface SearchListingView extends BaseContract.View {
        void showGtmBlockedStatusDialog(GtmComplexConfig gtmComplexConfig, Runnable callback);
        void showMessage(String message);
        CategoryFiltersHelper getCategoryFiltersHelper();
        /**
         * Gets the result and loaded flags together with the list, so the adapter can tell an
         * empty listing from one still loading.
         */
        void initSearchProductListAdapter(boolean hasSearchResult, boolean isProductsLoaded, List<ProductDetail> products);
        void updateUIWithResponse();
        void updateFilterCountLabel();
        void setSearchingUI();
        void setFilterAdapter(Map<Filter.FilterType, FilterValue> filterData);
        void setSortAdapter(String sortBy,String sortDir);
        void resetFilterAdapter();
        void resetSortAdapter();
        void setNoResponseUI();
        void notifyAdapterDataChange();
        void setSwipeViewRefreshing(boolean status);
    }
}
