/*
 * Reuses the search listing presenter for a seller's store. The key passed to setSearchInfo is
 * kept as a seller id, while the parent stores an empty key and category, and requests go to the
 * seller product listing. The searchReloading flag is set by newSearch and cleared by onPause, and
 * it decides whether onResume rebuilds the adapter and filters.
 */
package com.valririx.androida.ui.search;

import android.text.TextUtils;

import com.valririx.androida.App;
import com.valririx.androida.ui.filterssorting.model.Sort;

public class SellerStoreSearchListingPresenterImpl extends SearchListingPresenterImpl {

    private String sellerId = "";

    public SellerStoreSearchListingPresenterImpl() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void setSearchInfo(String searchKey, String searchCategoryId) {
        // The parent sees an empty key and category, so isSearchKeyEmpty reflects this blank
        // value.
        super.setSearchInfo("", "");
        sellerId = searchKey;
    }

    @Override
    public void sendSearchRequest() {
        Sort sort = new Sort();
        // The sort is applied only when sortBy is set, and the direction is lowercased; for
        // example, "DESC" becomes "desc".
        if (!TextUtils.isEmpty(sortBy)) {
            sort.setField(sortBy);
            sort.setDirection(sortDir.toLowerCase());
        }

        searchModel.sendSellerProductListingRequest(sellerId, sort, filtersMap, startHead);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter is skipped only when the key is empty and there is no result or fewer than
        // one product; with 3 products it is built.
        boolean hasNoActualSearchInfo = isSearchKeyEmpty() && (!searchModel.hasSearchResult() || searchModel.getTotalProductsNumber() < 1);
        if (!hasNoActualSearchInfo)
            initSearchProductListAdapterWithResponse();
    }

    @Override
    public void newSearch(String categoryName, String searchKey) {
        // The flag is set before the parent search starts, so an onResume during the reload leaves
        // the adapter alone.
        searchReloading = true;
        super.newSearch(categoryName, searchKey);
    }

    @Override
    public void onPause() {
        // Clearing the flag lets the next onResume rebuild the adapter and filters.
        searchReloading = false;
    }

    @Override
    public void clearSearchKey() {
        // Only the key field is cleared; sellerId stays, so the seller listing is kept.
        mSearchKey = "";
    }

    private boolean isSearchReloading() {
        return searchReloading;
    }

    /**
     * to update the UI
     */
    @Override
    public void onResume() {
        // Skipped from newSearch until the next onPause.
        if (!isSearchReloading()) {
            initSearchProductListAdapterWithResponse();

            setFilterAdapter();
        }
    }
}
