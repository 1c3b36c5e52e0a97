/*
 * Shows product search results in a grid with pull-to-refresh, a filter popup and a sort popup,
 * and hands all search state and requests to a presenter. onCreate creates the presenter once,
 * gives it the category name and id from the arguments, and attaches this view; onCreateView binds
 * the views and wires the two helpers so that opening one popup hides the other. setSearchingUI
 * asks the presenter for results, and the presenter reports back through the view callbacks such
 * as initSearchProductListAdapter, updateUIWithResponse and setNoResponseUI. Scroll callbacks load
 * the next page when the last item is reached. gridViewState holds the grid's scroll position
 * across pause, item clicks and saved state, and is applied when a first-page adapter is
 * installed.
 */
package com.valririx.androida.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valririx.androida.R;
import com.valririx.androida.adapters.SearchListingAdapter;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.filterssorting.helper.CategoryFiltersHelper;
import com.valririx.androida.ui.filterssorting.helper.CategorySortingHelper;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.FilterValue;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.HeaderGridView;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.ProductDetailBundler;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.OnResponseListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;
import java.util.Map;

/**
 * Subclasses can swap the layout through inflateScreenView, turn on phone scroll-direction
 * tracking by overriding detectScrollState, and react through the empty scroll hooks.
 */
public class SearchProductListBaseFragment extends BaseCustomSwipeLayoutFragment
        implements AdapterView.OnItemClickListener,
                    CategoryFiltersHelper.CategoryFiltersHelperViewListener , CategorySortingHelper.CategorySortingHelperListener, SearchListingContract.SearchListingView {

    /**
     * Top offset of the first visible child from the previous scroll event, used with
     * oldFirstVisibleItem to work out direction.
     */
    private int oldTop;

    private int oldFirstVisibleItem;

    /**
     * Last detected direction; it stays NO_SCROLL until movement is seen and keeps its value when
     * a scroll event shows no change.
     */
    private SCROLL_STATE state = SCROLL_STATE.NO_SCROLL;

    protected TextView tvNoResponse;

    protected RelativeLayout rlProgress;

    /**
     * Package-private, not private, so the binding class in this package can assign it directly.
     */
    GifMovieView mLoadingGif;

    protected SearchListingContract.SearchListingPresenter searchListingPresenter;

    protected SearchListingAdapter searchListingAdapter;

    protected CategoryFiltersHelper categoryFiltersHelper;

    protected CategorySortingHelper categorySortingHelper;

    protected HeaderGridView gvProductGrid;

    protected View mainView;

    /**
     * Snapshot of the grid's scroll state; it may be null and is applied only when a first-page
     * adapter is set.
     */
    private Parcelable gridViewState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the same instance is created again, the existing presenter is kept and only
        // reattached, so its search info is set only once; missing arguments become empty strings.
        if (searchListingPresenter == null) {
            searchListingPresenter = new SearchListingPresenterImpl();
            String searchCategoryName ="", searchCategoryId ="";
            if (getArguments()!=null && !getArguments().isEmpty()){
                searchCategoryName = getArguments().getString("SEARCH_CATEGORY_NAME", "");
                searchCategoryId = getArguments().getString("SEARCH_CATEGORY_ID", "");
            }
            searchListingPresenter.attachView(this);
            searchListingPresenter.setSearchInfo(searchCategoryName, searchCategoryId);
        } else{
            searchListingPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = inflateScreenView(inflater, container);
        ButterKnife.bind(this, mainView);
        // Works only after ButterKnife.bind has filled mLoadingGif and the other bound fields.
        mLoadingGif.setMovieResource(R.drawable.smiler_progress);
        initSwipeView();
        gvProductGrid.setOnItemClickListener(this);
        gvProductGrid.setOnScrollListener(this);
        gvProductGrid.requestFocus();
        swipeView.setGridView(gvProductGrid);
        // Each show-popup action closes the other helper's popup; categorySortingHelper is looked
        // up only when the action runs, after both helpers exist.
        categoryFiltersHelper = new CategoryFiltersHelper(mActivity, mainView, searchListingPresenter, this);
        categoryFiltersHelper.setUIActionOnShowPopup(new Runnable() {
            @Override
            public void run() {
                categorySortingHelper.hidePopup();
            }
        });
        categorySortingHelper = new CategorySortingHelper(mActivity, mainView, this);
        categorySortingHelper.setUIActionOnShowPopup(new Runnable() {
            @Override
            public void run() {
                categoryFiltersHelper.hidePopup();
            }
        });

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FloatingActionButton myButton = (FloatingActionButton) mainView.findViewById(R.id.floating_action_button_listing);

        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gvProductGrid.smoothScrollToPosition(0);

                myButton.setVisibility(View.INVISIBLE);
            }
        });

        // The button appears once the last visible position is above 5, for example when index 6
        // comes into view, and hides otherwise.
        gvProductGrid.setOnScrollChangeListener((view1, i, i1, i2, i3) -> {
            Log.d("gridView","shows");
            Log.d("gridView",String.valueOf(gvProductGrid.getLastVisiblePosition()));
            Log.d("gridView",String.valueOf(gvProductGrid.getMeasuredHeight()));
            Log.d("gridView",String.valueOf(gvProductGrid.getFirstVisiblePosition()));
            if (gvProductGrid.getLastVisiblePosition()> 5) {
                myButton.setVisibility(View.VISIBLE);
            }else{
                myButton.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void onStart() {
        // The view is reattached on every start and resume because the presenter can outlive the
        // fragment's view; sorting is reset on each start.
        searchListingPresenter.attachView(this);
        super.onStart();
        searchListingPresenter.onStart();
        categorySortingHelper.reset();
    }

    @Override
    public void onPause() {
        // Taken here so that onSaveInstanceState, which may run after the view is gone, stores
        // this value and does not query the grid.
        gridViewState = gvProductGrid.onSaveInstanceState();
        searchListingPresenter.onPause();
        super.onPause();
    }

    @Override
    public void setSortAdapter(String sortPageItemQuery, String sortName) {
        if (categorySortingHelper != null) {
            categorySortingHelper.resetSortOption(sortPageItemQuery, sortName);
        }
    }

    @Override
    public void onResume() {
        searchListingPresenter.attachView(this);
        super.onResume();
        searchListingPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchListingPresenter.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // A back press first closes whichever popup is open and consumes the event; only with no
        // popup open are filters and sorting reset before the base class handles it.
        if (categoryFiltersHelper != null && categoryFiltersHelper.isPopupShowing()) {
            categoryFiltersHelper.hidePopup();
            return true;
        } else if (categorySortingHelper != null && categorySortingHelper.isPopupShowing()) {
            categorySortingHelper.hidePopup();
            return true;
        }
        hideSortingAndFiltersPopup();
        resetFiltersAndSortState();
        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the snapshot taken in onPause or on an item click, which may be null.
        outState.putParcelable("listState", gridViewState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Only read back here; the grid gets this state when the next first-page adapter is
            // installed.
            gridViewState = savedInstanceState.getParcelable("listState");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 6 is handled; the helper sees the result
        // first, then the "filters" and "filterName" extras go to the presenter.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            categoryFiltersHelper.onActivityResult(resultCode, data);
            String selectedFilters = data.getStringExtra("filters");
            String filterName = data.getStringExtra("filterName");
            doOnFilterSelected(filterName, selectedFilters);
        }
    }



    @Override
    public void showMessage(String msg) {
        AlertUtils.toast(mActivity, msg);
    }

    @Override
    public void updateUIWithResponse() {
        // The refresh flag is cleared before stopProgress; stopProgress(true) turns the swipe
        // spinner off, because its argument is inverted.
        isRefreshing = false;
        stopProgress(true);
        showProgressBar(false);
        updateFilterCountLabel();
    }

    @Override
    public void setSearchingUI() {
        setSearchingUI(true);
    }

    protected View inflateScreenView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_product_listing, container, false /*attachToRoot*/);
    }

    private void resetFiltersAndSortState() {
        searchListingPresenter.resetFiltersAndSortState();
        categorySortingHelper.reset();
    }

    public void newSearch(String searchCategoryName, String searchCategoryId) {
        categorySortingHelper.reset();
        searchListingPresenter.newSearch(searchCategoryName, searchCategoryId);
    }

    /**
     * The parameter hides the inherited isRefreshing field and only drives the spinner; the
     * request is sent either way.
     */
    protected void setSearchingUI(boolean isRefreshing) {
        swipeView.setRefreshing(isRefreshing);
        searchListingPresenter.sendSearchRequest();
    }

    @Override
    public void notifyAdapterDataChange() {
        if (searchListingAdapter != null) {
            searchListingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initSearchProductListAdapter(boolean isFirstPage, boolean isResponseEmpty, List<ProductDetail> data) {
        if (isFirstPage) {
            ImageLoader imageLoader;
            searchListingAdapter = new SearchListingAdapter(mActivity, data);
            imageLoader = ImageDownloader.getImageDownloader().getLoader();
            // The pause-on-scroll listener wraps this fragment as its delegate; it stops image
            // loading during flings but not during normal scrolls, and still passes events on to
            // onScroll.
            final PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, false, true, this);
            gvProductGrid.setAdapter(searchListingAdapter);
            // On tablets, if the first page already fills the grid to its end, the next page is
            // requested at once.
            if (Utility.isTablet() && isScrollToEnd()) {
                scrollToNextPage();
            }
            gvProductGrid.setOnScrollListener(listener);
            // Restored after setAdapter so the grid has items to position against.
            if (gridViewState!= null){
                gvProductGrid.onRestoreInstanceState(gridViewState);
            }
            hideNoResponseText();
        } else if (isResponseEmpty) {
            showNoResponseText();
        }
    }

    protected void clearListingsUI() {
        gvProductGrid.setAdapter(null);
    }

    protected void showNoResponseText() {
        tvNoResponse.setVisibility(View.VISIBLE);
    }

    protected void hideNoResponseText() {
        tvNoResponse.setVisibility(View.INVISIBLE);
    }

    public void hideSortingAndFiltersPopup() {
        if (categoryFiltersHelper !=null && categoryFiltersHelper.isPopupShowing()) {
            categoryFiltersHelper.hidePopup();
        }
        if (categorySortingHelper != null && categorySortingHelper.isPopupShowing()) {
            categorySortingHelper.hidePopup();
        }
    }

    @Override
    public void setNoResponseUI() {
        showNoResponseText();
        clearListingsUI();
    }

    @Override
    public void resetSortAdapter() {
        if (categorySortingHelper != null) {
            categorySortingHelper.reset();
        }
    }

    @Override
    public void resetFilterAdapter() {
        if (categoryFiltersHelper != null) {
            categoryFiltersHelper.reset();
            updateFilterCountLabel();
        }
    }

    @Override
    public void setFilterAdapter(Map<Filter.FilterType, FilterValue> filterValueMap) {
        if (categoryFiltersHelper != null) {
            categoryFiltersHelper.setSelectedFilters(filterValueMap);
            updateFilterCountLabel();
        }
    }

    @Override
    public void updateFilterCountLabel() {
        if (categoryFiltersHelper != null) {
            categoryFiltersHelper.updateFilterCountLabel();
        }
    }

    protected void showProgressBar(boolean isVisible) {
        rlProgress.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSwipeViewRefreshing(boolean isRefreshing) {
        swipeView.setRefreshing(isRefreshing);
    }

    /**
     * Inverted flag: passing true stops the swipe spinner. It also hides the refresh text and
     * shows the action bar again.
     */
    protected void stopProgress(boolean isRefreshing) {
        swipeView.setRefreshing(!isRefreshing);
        mActivity.getSwipeViewText().setVisibility(View.GONE);
        mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Fires only when the list is idle and has visible items. Example: first visible 10, visible
     * count 6 and total 16 give last item 16, which equals the total, so the next page is
     * requested if the presenter reports one.
     */
    private void isScrollCompleted() {
        if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {
            currentLastItem = currentFirstVisibleItem + currentVisibleItemCount;
            if (currentLastItem == currentTotalItemCount && searchListingPresenter.hasNextPage(isRefreshing)) {
                rlProgress.setVisibility(View.VISIBLE);
                setSearchingUI();
            }
        }
    }

    /**
     * Works out the direction from the first visible index and its child's top offset, then calls
     * exactly one hook, checked in order: leaving the top, reaching the top, reaching the bottom
     * (next page), generic up, generic down.
     */
    private void onDetectedListScroll(AbsListView absListView, int firstVisibleItem) {
        // Use the code below if you want to detect scroll down or up
        View view = absListView.getChildAt(0);
        // With no children the offset counts as 0.
        int top = (view == null) ? 0 : view.getTop();
        // Same first item: a larger top means the content moved down, which is a scroll up.
        // Example: top goes from -20 to -5 and gives SCROLL_UP.
        if (firstVisibleItem == oldFirstVisibleItem) {
            if (top > oldTop) {
                state = SCROLL_STATE.SCROLL_UP;
            } else if (top < oldTop) {
                state = SCROLL_STATE.SCROLL_DOWN;
            }
        } else {
            if (firstVisibleItem < oldFirstVisibleItem) {
                state = SCROLL_STATE.SCROLL_UP;
            } else {
                state = SCROLL_STATE.SCROLL_DOWN;
            }
        }
        // Example: old first item 0 with oldTop 0, now first item 1, gives SCROLL_DOWN from the
        // top, so onScrollFromTop runs.
        if (state == SCROLL_STATE.SCROLL_DOWN &&
                oldFirstVisibleItem == 0 && oldTop >= 0) {
            onScrollFromTop();
        } else if (state == SCROLL_STATE.SCROLL_UP &&
                firstVisibleItem == 0 && top >= 0) {
            onScrollToTop();
        } else if (state == SCROLL_STATE.SCROLL_DOWN &&
                Utility.isLisViewScrollBottom(absListView)) {
            scrollToNextPage();
        } else if (state == SCROLL_STATE.SCROLL_UP) {
            scrollUp();
        } else if (state == SCROLL_STATE.SCROLL_DOWN) {
            scrollDown();
        }

        // Saved after the dispatch so the next event compares against this one.
        oldTop = top;
        oldFirstVisibleItem = firstVisibleItem;
    }

    protected void onScrollToTop() {
        //overridden by Child classes
    }

    protected void onScrollFromTop() {
        //overridden by Child classes
    }

    protected void scrollUp() {
        //overridden by Child classes
    }

    protected void scrollDown() {
        //overridden by Child classes
    }

    /**
     * Returns false, so on phones direction detection runs only if a subclass overrides this.
     */
    protected boolean detectScrollState() {
        return false;
    }

    /**
     * Next-page loading always goes through the idle and last-item checks in isScrollCompleted.
     */
    @Override
    protected void scrollToNextPage() {
        isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // On tablets it reads the inherited current* fields after super.onScroll, and requests
        // more only while the presenter is on its first page and the last item equals the total.
        if (Utility.isTablet()) {
            int lastItem = currentFirstVisibleItem + currentVisibleItemCount;
            if (currentVisibleItemCount > 0 && searchListingPresenter.isInFirstPage())
                if (lastItem == currentTotalItemCount && isScrollToEnd())
                    scrollToNextPage();
        } else {
            if (detectScrollState()) {
                onDetectedListScroll(view, firstVisibleItem);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cut to int, decides which item opens whenever it differs from the position.
        int itemPosition = new Long(id).intValue();
        ProductDetail productDetail = null;
        if (position == itemPosition) {
            productDetail = searchListingPresenter.getSearchResultItem(position);
        } else {
            productDetail = searchListingPresenter.getSearchResultItem(itemPosition);
        }
        if (productDetail != null) {
            // The scroll state is saved before moving to the detail screen so the grid can return
            // to the same place; a null item does nothing.
            gridViewState = gvProductGrid.onSaveInstanceState();
            mActivity.fragmentNavigator.openProductDetailFragment(ProductDetailBundler.getSearchProductBundle(productDetail));
        }
    }

    @Override
    public void doOnApplyFilter(boolean isRefreshing) {
        // Resets the request state so the filtered search starts fresh before it is sent.
        searchListingPresenter.resetSearchRequestState();
        setSearchingUI(isRefreshing);
    }

    @Override
    public void doApplyFilterUpdate(int itemPosition, boolean isFiltered, boolean allowMultiSelection) {
        searchListingPresenter.searchFilterRequest(itemPosition, isFiltered, allowMultiSelection);
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public void doOnCustomSwipeDragUp() {

    }

    @Override
    public void doOnCustomSwipeRefresh() {
        // Ignored while a refresh runs. It refreshes only when online and the progress overlay is
        // hidden, and clears filters before resending; otherwise it drops the pull indicator and
        // restores the action bar.
        if (!isRefreshing) {
            if (Utility.isOnline(mActivity) && rlProgress != null && !rlProgress.isShown()) {
                searchListingPresenter.resetSearchRequestState();
                isRefreshing = true;
                mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.refreshing));
                mActivity.getSwipeViewText().setVisibility(View.VISIBLE);
                mActivity.getActionBarLayout().setVisibility(View.GONE);
                searchListingPresenter.clearFilters();
                searchListingPresenter.setFilterAdapter();
                setSearchingUI();

            } else {
                swipeView.setRefreshing(false);
                isRefreshing = false;
                mActivity.getSwipeViewText().setVisibility(View.GONE);
                mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doOnCustomSwipeCancel() {
        // do nothing
    }

    /**
     * Returns null; the swipe layout gets the grid through setGridView in onCreateView.
     */
    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    public int getSwipeViewId() {
        return R.id.swipe;
    }

    CategorySortingHelper getCategorySortingHelper() {
        return categorySortingHelper;
    }

    @Override
    public CategoryFiltersHelper getCategoryFiltersHelper() {
        return categoryFiltersHelper;
    }


    @Override
    public void doOnFilterSelected(String filterName, String selectedFilters) {
        searchListingPresenter.onFilterSelected(filterName, selectedFilters);
    }

    @Override
    public void onSortOptionSelected(String filterPg, String sortQueryParam) {
        // The new sort is stored and the request state reset before the search is resent with the
        // spinner.
        searchListingPresenter.onSortingSelected(filterPg, sortQueryParam);
        searchListingPresenter.resetSearchRequestState();
        setSearchingUI();
    }



    @Override
    public void showGtmBlockedStatusDialog(GtmComplexConfig gtmBlockedStatusConfig, Runnable uiActionOnBackPressed) {

    }

    enum SCROLL_STATE {
        NO_SCROLL,
        SCROLL_UP,
        SCROLL_DOWN
    }
}
