/*
 * Drives the search listing screen: it keeps the search key, category, selected filters and sort,
 * builds requests for the Model, and turns each response into view updates. When the Model holds
 * no result, onStart calls newSearch, which resets paging, filters and sort and shows the
 * searching UI. sendSearchRequest then sends the key, category, sort, filter map and offset. The
 * Model calls back onListingSuccess, where the response is stored by replacing or appending, and
 * offset moves on from the response's pagination. hasNextPage and isLoading allow only one page
 * load at a time.
 */
package com.valririx.androida.ui.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.App;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.gtm.GtmSearchScreenConfig;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.FilterValue;
import com.valririx.androida.ui.filterssorting.model.Sort;
import com.valririx.androida.ui.search.model.ProductListResponseUpdate;
import com.priralor.android.StringUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SearchListingPresenterImpl implements SearchListingContract.SearchListingPresenter {

    private SearchListingContract.SearchListingView searchListingView;
    @Inject
    protected SearchListingContract.Model searchModel;
    /**
     * Starts as a single space, which TextUtils.isEmpty treats as non-empty in
     * isSearchInfoChanged. clearSearchKey restores the same value.
     */
    String mSearchKey = " ";
    private String mCategoryId="";
    public static final String KEY_SEARCH_TERM = "SEARCH_CATEGORY_NAME";
    public static final String KEY_CATEGORY_ID = "SEARCH_CATEGORY_ID";

    /**
     * Maps a filter name to its selected value: the brand's name for brand, and an id for the
     * others, including the category set by newSearch. The whole map is sent with each search
     * request.
     */
    Map<String, Object> filtersMap = new HashMap<>();
    /**
     * Page number for the next request. It resets to 0 on a new search and becomes current page +
     * 1 after each response.
     */
    private int offset = 0;
    boolean searchReloading = true;
    /**
     * Grows by 10 for each page reserved in hasNextPage and resets to 0 on filter, sort or search
     * changes. At 0 with a sort set, the next response replaces the list rather than appending.
     */
    int startHead;
    String sortBy;
    String sortDir;
    private boolean isLoading;
    private boolean isProductsLoaded = false;
    @Inject
    ZenvotoPredictManager zenvotoPredictManager;

    public SearchListingPresenterImpl() {
        super();
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void setSearchInfo(String searchKey,String categoryId) {
        // Only a changed key or category resets the offset and rebinds the Model. Rebinding also
        // drops the Model's stored response and filters.
        if (isSearchInfoChanged(searchKey,categoryId)) {
            mSearchKey = searchKey;
            mCategoryId = categoryId;
            offset = 0;
            searchModel.bindInteractions(this);
        }
    }
    private boolean isSearchInfoChanged(String searchKey,String categoryId) {

        // A key change counts only when both the old and new keys are non-empty. A category change
        // counts whenever the new id is non-empty and differs: "12" after "" is a change, but ""
        // after "12" is not.
        return (!TextUtils.isEmpty(mSearchKey) && !TextUtils.isEmpty(searchKey) && !mSearchKey.equals(searchKey))
                || (!TextUtils.isEmpty(categoryId) && !categoryId.equals(mCategoryId));
    }

    @Override
    public void attachView(SearchListingContract.SearchListingView view) {
        this.searchListingView = view;
    }

    @Override
    public void onDestroy() {
        searchListingView = null;
        searchModel.unbindInteractions();
    }

    @Override
    public void onStart() {
        // With no stored result a new search is prepared. Otherwise the kept listing, filter
        // selection and sort are shown again without a request.
        if (!searchModel.hasSearchResult()) {
            newSearch(mSearchKey,mCategoryId);
        } else {

            initSearchProductListAdapterWithResponse();
            setFilterAdapter();
            setSortAdapter();
        }
    }

    private void setSortAdapter() {
        if (isSortingApplied() && searchListingView != null) {
            searchListingView.setSortAdapter(sortBy,sortDir);
        }
    }

    @Override
    public boolean isInFirstPage() {
        return startHead == 0;
    }

    @Override
    public void init(GtmSearchScreenConfig config) {

        if (!config.isAllowed()) {
            // A disallowed config only shows the blocked dialog, with no callback, and the
            // view-search tracking below still runs.
            searchListingView.showGtmBlockedStatusDialog(config, null);
        }

        zenvotoPredictManager.trackViewSearchResult(getSearchKey(),mCategoryId);
    }

    @Override
    public void sendTrackEvent(String fromSource) {

        GtmUtils.onSearchOpenEvent(fromSource, mSearchKey);
    }

    @Override
    public void sendEmptySearchTrackEvent(String fromSource) {
        if (!searchModel.hasSearchResult()) {
            GtmUtils.onNoSearchResultEvent(fromSource, mSearchKey);
        }
    }

    @Override
    public boolean isSearchKeyEmpty() {
        return StringUtils.isEmpty(mSearchKey);
    }

    //getters
    private String getSearchKey() {
        return mSearchKey;
    }


    @Override
    public void clearFilters() {
        filtersMap.clear();
        searchModel.clearFilters();
    }

    @Override
    public Filter getFilters() {
        return searchModel.getFilters();
    }

    @Override
    public boolean hasNextPage(boolean isSwipeRefreshing) {
        // Setting isLoading blocks further paging until handleSearchProductApiResponse or
        // onRequestError clears it. A swipe refresh also blocks paging.
        if (searchModel.hasSearchResult() && !isLoading && !isSwipeRefreshing) {
            isLoading = true;
            startHead += 10;
            return true;
        }

        return false;
    }

    @Override
    public ProductDetail getSearchResultItem(int index) {
        return searchModel.getSearchResultItem(index);
    }

    @Override
    public String getCategoryNameTitleText() {
        // The count comes from getTotalProductsNumber, e.g. key shoes with 4 gives Results for:
        // "shoes" (4 Results).
        return "Results for: \""+getSearchKey()+"\" ("+searchModel.getTotalProductsNumber()+" Results)";
    }
    @Override
    public String getCategoryNameTitleTextNoResults() {
        return "Results for: \""+getSearchKey()+"\"";
    }




    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void clearSearchKey() {
        mSearchKey = " ";
    }

    //adapter initializers
    void initSearchProductListAdapterWithResponse() {
        if (searchModel.hasSearchResult() && searchListingView != null) {
            searchListingView.initSearchProductListAdapter(searchModel.hasSearchResult(), isProductsLoaded,searchModel.getProducts());
        }
    }

    // product listing and filtering
    @Override
    public void onFilterSelected(String filterName, String filterValueObject) {

        // An empty value clears every filter. Otherwise the JSON is parsed into a FilterValue, and
        // a parse failure leaves the map unchanged.
        if(!StringUtils.isEmpty(filterValueObject)) {
            FilterValue filterValue = null;
            try {
                filterValue = new Gson().fromJson(filterValueObject, new TypeToken<FilterValue>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (filterValue != null) {
                // A negative id deselects the filter, and startHead resets only when an entry was
                // actually removed.
                if (filterValue.getId() < 0) {
                    if (filtersMap.containsKey(filterName)) {
                        filtersMap.remove(filterName);
                        startHead = 0;
                    }
                } else {


                    // Brand is stored by name and every other filter by id, which matches the two
                    // getFilterData lookups.
                    if ("brand".toLowerCase().equals(filterName)) {
                        filtersMap.put(filterName, filterValue.getName());
                    } else {
                        filtersMap.put(filterName, filterValue.getId());
                    }
                    startHead = 0;
                }
            }
        }
        else{
            filtersMap.clear();
            startHead = 0;
        }

    }

    @Override
    public void onSortingSelected(String filterName, String filterValueName) {

        // An empty name clears sorting and only "price" sets a new sort, so other names keep the
        // previous sort. startHead resets in every case.
        if(filterName.equals("")){
            sortBy = "";
            sortDir = "";
        }
        else{
            if(filterName.equals("price")){
                sortBy = filterName.toLowerCase();
                sortDir = filterValueName.toLowerCase();
            }
        }
        startHead = 0;
    }

    /**
     * Clearing the Model's response makes the next delivered page replace the listing.
     */
    public void resetSearchRequestState() {
        offset = 0;
        startHead = 0;
        searchModel.clearResponse();
    }

    @Override
    public void searchFilterRequest(int startOffset, boolean withSorting, boolean fromFilter) {
        searchModel.sendFilterRequest(startOffset, withSorting, fromFilter);
    }

    private void resetSortingState(){
        sortBy = null;
        sortDir = null;
    }
    @Override
    public void resetFiltersAndSortState() {
        clearFilters();
        resetSortingState();
    }

    public void newSearch(String searchKey, String categoryId) {

        resetSearchRequestState();
        resetFiltersAndSortState();
        // Reads mCategoryId before it is overwritten below, so the category filter uses the id
        // held before this call. A non-numeric id adds no entry.
        if(!StringUtils.isEmpty(mCategoryId)){
            try {
                long catId = Long.parseLong(mCategoryId);
                filtersMap.put("category", catId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mSearchKey = searchKey;
        mCategoryId = categoryId;
        // The view must be attached here, since these calls have no null check.
        searchListingView.setSearchingUI();
        searchListingView.resetFilterAdapter();
        searchListingView.resetSortAdapter();
    }

    private boolean isSortingApplied() {
        return !StringUtils.isEmpty(sortBy) && !StringUtils.isEmpty(sortDir);
    }

    @Override
    public void sendSearchRequest() {
        isProductsLoaded = false;
        // The Sort is sent empty unless both a field and a direction are set.
        Sort sort = new Sort();
        if(isSortingApplied()) {
            sort.setField(sortBy);
            sort.setDirection(sortDir.toLowerCase());
        }
        searchModel.sendSearchRequest(mSearchKey,mCategoryId,sort, filtersMap,offset);
    }

    private void handleSearchProductApiResponse(ProductListResponseUpdate response, boolean isFromFilter) {
        try {
        isLoading = false;
        isProductsLoaded = true;
        // Replaces when the Model is empty, or when sortBy is non-null (even empty) and startHead
        // is 0. For example, with sortBy "price" a startHead of 0 replaces, while 10 appends.
        boolean replace = searchModel.isResponseCleared() || (sortBy != null && startHead == 0);

            boolean isResponseSet = searchModel.setSearchResponse(response, replace, isFromFilter);
            searchListingView.updateUIWithResponse();
            // A total of 0 shows the empty UI and returns before offset advances.
            if (searchModel.getTotalProductsNumber() < 1) {
                searchListingView.setNoResponseUI();
                searchListingView.updateFilterCountLabel();

                return;
            }

            if (isResponseSet) {
                // Replacements and filter results rebuild the adapter, while appended pages only
                // notify it.
                if (replace || isFromFilter)
                    initSearchProductListAdapterWithResponse();
                else
                    searchListingView.notifyAdapterDataChange();

                updateFiltersUI();
            }

            // The next offset follows the server page, e.g. currentPage 2 gives 3. Without
            // pagination the offset is just incremented.
            if ((response.getSearchByStore() != null) && (response.getSearchByStore().getPagination() != null))
                offset = response.getSearchByStore().getPagination().getCurrentPage() + 1;
            else offset++;

                    }catch (Exception e){
                        // Any exception here is printed and swallowed. isLoading was already
                        // cleared, but offset may not have moved.
                        e.printStackTrace();
                    }
    }

    private void updateFiltersUI() {
        // Stops the refresh indicator once products have loaded.
        searchListingView.setSwipeViewRefreshing(!isProductsLoaded);
        setFilterAdapter();
    }

    public void setFilterAdapter() {
        // The helper is refreshed from the server filters before the current selection is applied
        // to the adapter.
        if (searchModel.hasFilters()) {
            //update CategoryFiltersHelper with filters from server response.
            searchListingView.getCategoryFiltersHelper().populateFilters();
        }
        if (isFilterApplied() && searchListingView != null) {
            searchListingView.setFilterAdapter(getSelectedFilters());
        }
    }

    private boolean isFilterApplied() {
        return !filtersMap.isEmpty();
    }

    private Map<Filter.FilterType, FilterValue> getSelectedFilters() {
        // The EnumMap holds one value per filter type, and names FilterType does not know are
        // skipped.
        Map<Filter.FilterType, FilterValue> result = new EnumMap<>(Filter.FilterType.class);
        if (isFilterApplied()) {
            for (String filterName : filtersMap.keySet()) {
                if (Filter.FilterType.containName(filterName)) {
                    boolean isBrand = false;
                    Filter.FilterType filterType = Filter.FilterType.fromString(filterName);
                    Object obj = filtersMap.get(filterName);
                    try {
                        if(Filter.FilterType.BRAND.equals(filterType)){
                            isBrand = true;
                        }
                        if(isBrand){

                            String name = (String)obj;
                            FilterValue filterValue = getFilterData(filterType, name);
                            if (filterValue != null) {
                                result.put(filterType, filterValue);
                            }
                        }
                        else{
                            // The cast needs a boxed Long, which is what newSearch stores for
                            // category. Any other type throws and falls into the catch below.
                            long id = (long) obj;
                            FilterValue filterValue = getFilterData(filterType,id );
                            if (filterValue != null) {
                                result.put(filterType, filterValue);
                            }
                        }
                    } catch (Throwable ignored) {
                        // entries whose value can't be resolved to a filter are skipped
                    }
                }
            }
        }

        return result;
    }

    private FilterValue getFilterData(Filter.FilterType filterType, long id) {
        // Ids of 0 or below never match, and the first value in the server list with an equal id
        // wins.
        if (id > 0 && searchModel.hasFilters()) {
            List<FilterValue> list = searchModel.getFilters().getFilterList(filterType.getValue());
            if (!list.isEmpty()) {
                for (FilterValue filterValue : list) {
                    if (filterValue.getId() == id) {
                        return filterValue;
                    }
                }
            }
        }
        return null;
    }

    private FilterValue getFilterData(Filter.FilterType filterType, String name) {
        // An empty name never matches, and the first server value with an equal name wins.
        if (!TextUtils.isEmpty(name) && searchModel.hasFilters()) {
            List<FilterValue> list = searchModel.getFilters().getFilterList(filterType.getValue());
            if (!list.isEmpty()) {
                for (FilterValue filterValue : list) {
                    if (name.equals(filterValue.getName())) {
                        return filterValue;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onListingSuccess(ProductListResponseUpdate response, boolean isFromFilter) {
        handleSearchProductApiResponse(response, isFromFilter);
    }

    @Override
    public void onRequestError(String errorMessage) {
        // Clearing isLoading lets hasNextPage reserve a page again, though startHead keeps its
        // earlier increase.
        isLoading = false;
        searchListingView.showMessage(errorMessage);
    }
}
