/*
 * Shows a paged grid of product search results with a filter panel and a sort panel, on top of a
 * swipe-to-refresh base fragment. requestProducts builds a GetProductSearchRequest from searchKey,
 * pageOffset, sortBy and the paired filter name/value lists. Answers come back through onResponse:
 * search results go to handleSearchResponse and filter option configs go to onFiltersLoaded. The
 * first page replaces searchResult and rebuilds the adapter, while later pages are appended in
 * place. Reaching the end of the grid raises pageOffset by 10 and asks for the next page; swipe
 * refresh and sort changes start again from offset 0.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valririx.androida.comms.request.catalog.GetProductSearchRequest;
import com.valririx.androida.comms.request.catalog.GetProductSearchRequest.SortBy;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.FilterModel;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.CartTotalsService;
import unnamed.Category;
import unnamed.CategoryFilter;
import unnamed.EndlessScrollListener;
import unnamed.FilterOptionsRequest;
import unnamed.FilterPanel;
import unnamed.FilterView;
import unnamed.FilterViewCallback;
import unnamed.ImageLoader;
import unnamed.ConfigResponse;
import unnamed.ProductAdapter;
import unnamed.ProductBundles;
import unnamed.ProductItem;
import unnamed.Request;
import unnamed.Response2;
import unnamed.SearchResponse;
import unnamed.SearchResult;
import unnamed.SearchService;
import unnamed.SortPanelCallback;
import unnamed.UserSession2;

public abstract class SearchProductListBaseFragment extends
		BaseCustomSwipeLayoutFragment implements AdapterView.OnItemClickListener,
		FilterPanel.FilterPanelListener, FilterView.FilterViewListener, OnResponseListener {

	/**
	 * A single space, so TextUtils.isEmpty checks on the key stay false until a subclass assigns a
	 * real key.
	 */
	public String searchKey = " ";
	/**
	 * Start index sent with each search request; it moves in steps of 10 and is rolled back when a
	 * load-more request fails.
	 */
	protected int pageOffset;

	/**
	 * Filled from a ConfigResponse in onFiltersLoaded and handed to the filter panel through
	 * getFilterValues and getFilterModels.
	 */
	protected Map<String, String> filterValues;
	protected Map<String, List<FilterModel>> filterModels;
	protected int totalProductCount;
	protected SearchResult searchResult;
	public boolean loadingMore;
	protected View rootView;
	protected ProductAdapter productAdapter;
	protected TextView noResponseView;
	protected RelativeLayout progressLayout;
	protected GridView productGrid;
	public FilterView filterPanel;
	public FilterPanel sortPanel;
	protected GetProductSearchRequest.SortBy sortBy = SortBy.RELEVANCE;
	protected boolean filtersLoaded = false;
	protected boolean responseReceived = false;
	/**
	 * Paired with filterValueList by index, so the name at position i goes with the value at
	 * position i; addFilter removes and adds in both lists together to keep them aligned.
	 */
	protected List<String> filterNameList;
	protected List<String> filterValueList;
	/**
	 * Grid scroll position, captured in onPause and openProduct and reapplied after
	 * updateProductGrid installs a new adapter.
	 */
	private Parcelable listState;
	private boolean requestInFlight = false;
	/**
	 * Direction from the last handleScroll call; it is kept when an event shows no movement.
	 */
	private ScrollDirection scrollDirection = ScrollDirection.NO_SCROLL;
	private int lastScrollTop;
	private int lastFirstVisible;

	enum ScrollDirection {
		NO_SCROLL, SCROLL_UP, SCROLL_DOWN;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflateLayout(inflater, container);

		noResponseView = (TextView) rootView
				.findViewById(R.id.fragment_category_product_listing_tv_no_response);
		progressLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_category_product_listing_rl_progress);

		GifMovieView gifMovieView = (GifMovieView) rootView
				.findViewById(R.id.gif_progress_smiley);
		gifMovieView.setMovieResource(R.drawable.smiler_progress);

		useListViewMode();

		productGrid = (GridView) rootView.findViewById(R.id.gv_products);
		productGrid.setOnItemClickListener(this);
		// Replaced by an EndlessScrollListener once updateProductGrid has results to show.
		productGrid.setOnScrollListener(this);
		productGrid.requestFocus();
		swipeRefreshLayout.setGridView(productGrid);

		filterPanel = new FilterView(activity, rootView, this);
		filterPanel.setCallback(new FilterViewCallback(this));
		sortPanel = new FilterPanel(activity, rootView, this);
		sortPanel.setCallback(new SortPanelCallback(this));

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Redraws from the searchResult already held, without a network call, so returning to the
		// fragment shows the earlier results.
		updateProductGrid();
	}

	@Override
	public void onPause() {

		// With this cleared, the next resetAndReload only redraws the kept data unless the flag is
		// set again first.
		AppState.d = false;

		listState = productGrid.onSaveInstanceState();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		resetFilters();
		super.onDestroy();
		closePanelsIfOpen();
		hidePanels();
	}

	public void hideFilterPanel() {
		if (filterPanel != null) {
			filterPanel.hide();
		}
	}

	public void hideSortPanel() {
		if (sortPanel != null) {
			sortPanel.hide();
		}
	}

	public void hidePanels() {
		hideFilterPanel();
		hideSortPanel();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for request code 66 is handled; the extras give the value and name
		// that addFilter adds, replaces or removes.
		if (resultCode == Activity.RESULT_OK && requestCode == 66) {
			filterPanel.onActivityResult(requestCode, resultCode, data);
			String stringValue = data.getStringExtra("filters");
			String name = data.getStringExtra("filterName");
			addFilter(name, stringValue);

		}
	}

	@Override
	public boolean onBackPressed() {
		// Back first closes an open filter panel, then an open sort panel, and each of these uses
		// up the press; only otherwise does the base class handle it.
		filtersLoaded = false;
		if (filterPanel != null && filterPanel.isOpen()) {
			filterPanel.close();
			return true;
		}

		if (sortPanel != null && sortPanel.isOpen()) {
			sortPanel.close();
			return true;
		}

		return super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the state captured at the last pause or product open, not a fresh read from the
		// grid.
		outState.putInt("totalProductCount", totalProductCount);
		outState.putParcelable("listState", listState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			totalProductCount = savedInstanceState.getInt("totalProductCount");
			listState = savedInstanceState.getParcelable("listState");
		}
	}

	@Override
	public void onResponse(Response2 response, Request request) {
		if (response instanceof SearchResponse) {
			handleSearchResponse((SearchResponse) response,
					(GetProductSearchRequest) request);
		}

		// The branches are independent instanceof checks, so a response is handled by each branch
		// its type matches.
		if ((response instanceof ConfigResponse)) {
			ConfigResponse filters = (ConfigResponse) response;
			if (filters.isSuccessful()) {
				UserSession2 userContent = UserSession2.getInstance(activity);
				onFiltersLoaded(filters.getFilters(userContent.getLanguage()));
			}
		}

		if (response instanceof ErrorResponse) {
			if (request instanceof GetProductSearchRequest) {
				markRequestFinished();
				// A failed page load undoes the step made in loadNextPage so the same page is
				// asked for next time, e.g. 20 becomes 10; the >= 10 guard keeps the offset from
				// going negative.
				if (loadingMore && pageOffset >= 10) {
					pageOffset -= 10;
				}
				refreshing = false;
				setProgressVisible(false);
				// The swipe spinner stops only if filter options have already arrived.
				finishRefresh(filtersLoaded);
			} else if (request instanceof FilterOptionsRequest) {
				filtersLoaded = true;
				// A failed filter options request still counts as loaded, so it does not hold the
				// spinner; the spinner stays on only while no search answer has come back.
				swipeRefreshLayout.setRefreshing(!responseReceived);
			}
		}

	}

	protected void resetAndReload() {
		// When the flag is set, everything starts over: offset 0, relevance sort, stored filter
		// values cleared, a new search, and a new filter options request. Otherwise the kept
		// results and filter options are only redrawn.
		if (AppState.d) {
			pageOffset = 0;
			sortBy = SortBy.RELEVANCE;
			if (filterNameList != null && filterNameList.size() > 0) {
				for (int index = 0; index < filterNameList.size(); index++) {
					UserSession2 userSession = UserSession2.getInstance(activity);
					// Writes an empty value for each selected filter name, clearing what the
					// session stored for it.
					userSession.saveFilter("", filterNameList.get(index));
				}
			}

			filterNameList = new ArrayList<String>();
			filterValueList = new ArrayList<String>();

			refreshProducts();
			CartTotalsService.send(activity, activity.getValidServiceInstance(),
					this, new FilterOptionsRequest(activity, searchKey));
		} else {
			updateProductGrid();
			updateFilterOptions();
		}

		if (filterPanel != null) {
			filterPanel.refresh();
		}
	}

	protected void handleSearchResponse(SearchResponse response,
			GetProductSearchRequest request) {

		// The refresh state is finished before the result is checked, so the spinner and progress
		// overlay stop even when the result is null.
		responseReceived = true;
		refreshing = false;
		finishRefresh(filtersLoaded);
		setProgressVisible(false);

		SearchResult result = response.getResult();
		if (result != null) {
			totalProductCount = response.getResult().getTotalCount();
			// A zero total empties the grid and shows the no-response text.
			if (totalProductCount < 1) {
				showEmptyState();
				refreshFilterPanel();
			} else {
				// A request with start 0 replaces the held result and rebuilds the adapter; for
				// later pages the new products are appended to the list the adapter already shows.
				// For example, 10 products held plus a page at offset 10 gives 20 products without
				// resetting the grid.
				if (searchResult == null || isFirstPage(request)) {
					searchResult = result;
					updateProductGrid();

				} else {
					searchResult.setPageInfo(result.getPageInfo());
					searchResult.addProducts(result.getProducts());
					productAdapter.notifyDataSetChanged();
				}
				refreshFilterPanel();
			}

		}

	}

	protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_search_product_listing,
				container, false);
	}

	public void refreshProducts() {
		// The spinner turns on, and setRefreshing then sends the search.
		setRefreshing(true);
	}

	/**
	 * The request goes out whatever the value is; the value only decides whether the spinner
	 * shows.
	 */
	protected void setRefreshing(boolean value) {
		swipeRefreshLayout.setRefreshing(value);

		requestProducts();
	}

	protected boolean hasSearchResults() {
		return searchResult != null && searchResult.hasProducts();
	}

	/**
	 * Each call builds a new adapter over searchResult's product list, which resets the grid
	 * position, so listState is reapplied afterwards. With no results, the no-response text
	 * appears only once an answer has arrived, so nothing shows while the first request is
	 * pending.
	 */
	protected void updateProductGrid() {

		if (hasSearchResults()) {
			productAdapter = new ProductAdapter(activity,
					searchResult.getProducts());

			AbsListView.OnScrollListener onScrollListener = new EndlessScrollListener(
					ImageLoader.getInstance(activity)
							.getImageLoader(), false, true, this);

			productGrid.setAdapter(productAdapter);

			// With auto-load on, the next page is requested at once if the base class allows more
			// loading.
			if (AppUtils.isAutoLoadEnabled() && canLoadMore()) {
				triggerLoadMore();
			}
			productGrid.setOnScrollListener(onScrollListener);

			if (productGrid != null && listState != null) {
				productGrid.onRestoreInstanceState(listState);
			}

			hideNoResponse();
		} else if (responseReceived) {
			showNoResponse();
		}
	}

	protected void clearAdapter() {
		productGrid.setAdapter(null);
	}

	protected void showNoResponse() {
		noResponseView.setVisibility(View.VISIBLE);
	}

	protected void hideNoResponse() {
		noResponseView.setVisibility(View.INVISIBLE);
	}

	protected void closePanelsIfOpen() {
		if (filterPanel != null && filterPanel.isOpen()) {
			filterPanel.close();
		}

		if (sortPanel != null && sortPanel.isOpen()) {
			sortPanel.close();
		}
	}

	/**
	 * Off by default, so handleScroll and the four scroll hooks below run only in subclasses that
	 * return true, and only while auto-load is off.
	 */
	protected boolean isScrollToggleEnabled() {
		return false;
	}

	protected void onScrollUpAtTop() {
		/**
		 * Override if subclass requires specific behaviour
		 */
	}

	protected void onScrollDownAtTop() {
		/**
		 * Override if subclass requires specific behaviour
		 */
	}

	protected void onScrolledUp() {
		/**
		 * Override if subclass requires specific behaviour
		 */
	}

	protected void onScrolledDown() {
		/**
		 * Override if subclass requires specific behaviour
		 */
	}

	protected void showEmptyState() {
		showNoResponse();
		clearAdapter();
	}

	/**
	 * Empty defaults make buildSearchRequest fall through to its keyword-only branch.
	 */
	protected String getCategoryId() {
		return "";
	}

	protected String getSecondaryFilter() {
		return "";
	}

	private void requestProducts() {
		GetProductSearchRequest request = buildSearchRequest(getCategoryId(),
				getSecondaryFilter());
		if (request != null) {
			SearchService.send(activity,
					activity.getValidServiceInstance(), this, request);
			// Clearing responseReceived here keeps updateProductGrid from showing the no-response
			// text while this request is pending.
			markRequestStarted();
		}
	}

	private GetProductSearchRequest buildSearchRequest(String catId,
			String category2) {
		GetProductSearchRequest request = null;
		// A category id takes precedence over the secondary filter. When both are empty, the
		// category-id constructor is used with "" as the category; the secondary-filter
		// constructor takes its arguments in a different order.
		if (!TextUtils.isEmpty(catId)) {
			request = new GetProductSearchRequest(searchKey,
					catId, pageOffset, sortBy, filterNameList, filterValueList);
		} else if (!TextUtils.isEmpty(category2)) {
			request = new GetProductSearchRequest(searchKey, pageOffset,
					sortBy, filterNameList, filterValueList, category2);
		} else {
			request = new GetProductSearchRequest(searchKey,
					"", pageOffset, sortBy, filterNameList, filterValueList);
		}

		return request;
	}

	private void refreshFilterPanel() {
		if (filterPanel != null) {
			filterPanel.refresh();
		}
	}

	private void markRequestStarted() {
		requestInFlight = true;
		responseReceived = false;

	}

	private void markRequestFinished() {
		requestInFlight = false;
		responseReceived = true;
	}

	private void setProgressVisible(boolean value) {
		progressLayout.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
	}

	private void updateFilterOptions() {
		// Uses filter options only after a ConfigResponse has supplied them.
		if (filterValues != null) {
			filterPanel.populateFilters();
		}
	}

	private void onFiltersLoaded(Object[] filters) {
		filtersLoaded = true;
		swipeRefreshLayout.setRefreshing(!responseReceived);
		// The array holds the value map at index 0 and the model map at index 1; these unchecked
		// casts throw ClassCastException if other types arrive.
		filterValues = (HashMap<String, String>) filters[0];
		filterModels = (HashMap<String, List<FilterModel>>) filters[1];
		updateFilterOptions();
	}

	private void finishRefresh(boolean filters) {

		// Clearing loadingMore lets loadNextPage ask for another page.
		loadingMore = false;

		swipeRefreshLayout.setRefreshing(!filters);

		// Undoes the pull-to-refresh banner that onSwipeRefresh shows in place of the action bar.
		activity.swipeViewText.setVisibility(View.GONE);
		activity.actionBarLayout.setVisibility(View.VISIBLE);

	}

	private boolean isFirstPage(Request request) {
		return ((request instanceof GetProductSearchRequest) && ((GetProductSearchRequest) request)
				.getStart() == 0);
	}

	private void loadNextPage() {
		// The scroll counters are fields inherited from the base class; scroll state 0 is
		// AbsListView's idle state, so a page is requested only after the grid stops moving.
		if (visibleCount > 0 && scrollState == 0) {
			lastVisibleItem = firstVisible + visibleCount;
			// For example, first visible 4 plus 6 visible equals a total of 10, so the last item
			// is on screen. The load also needs a network, existing products, more products on the
			// server, and no load or refresh already running.
			if (lastVisibleItem == totalCount
					&& AppUtils.isNetworkAvailable((Context) activity)
					&& searchResult != null && searchResult.hasProducts()
					&& searchResult.hasMore(totalProductCount) && !loadingMore
					&& !refreshing) {

				loadingMore = true;

				setProgressVisible(true);

				// The offset moves before the request is built so the request asks for the next
				// 10; an error response undoes this.
				pageOffset += 10;

				requestProducts();

			}
		}
	}

	private void handleScroll(final AbsListView view, int firstVisibleItem) {

		View first = view.getChildAt(0);

		int top = (first == null) ? 0 : first.getTop();

		// Within the same first item, a larger top offset means the content moved down, which is a
		// scroll up. When the first item changes, the item indices are compared instead. An equal
		// top keeps the previous direction.
		if (firstVisibleItem == lastFirstVisible) {

			if (top > lastScrollTop)
				scrollDirection = ScrollDirection.SCROLL_UP;
			else if (top < lastScrollTop)
				scrollDirection = ScrollDirection.SCROLL_DOWN;
		} else {

			if (firstVisibleItem < lastFirstVisible) {
				scrollDirection = ScrollDirection.SCROLL_UP;
			} else {
				scrollDirection = ScrollDirection.SCROLL_DOWN;
			}
		}

		// The top checks use the previous position for a downward scroll and the new position for
		// an upward one. They are tested before the bottom check, so a scroll that starts at the
		// top fires only onScrollDownAtTop.
		if (scrollDirection == ScrollDirection.SCROLL_DOWN
				&& lastFirstVisible == 0 && lastScrollTop >= 0) {
			onScrollDownAtTop();
		} else if (scrollDirection == ScrollDirection.SCROLL_UP
				&& firstVisibleItem == 0 && top >= 0) {
			onScrollUpAtTop();
		} else if (scrollDirection == ScrollDirection.SCROLL_DOWN
				&& AppUtils.isScrolledToBottom(view)) {
			triggerLoadMore();
		} else if (scrollDirection == ScrollDirection.SCROLL_UP) {
			onScrolledUp();
		} else if (scrollDirection == ScrollDirection.SCROLL_DOWN) {
			onScrolledDown();
		}

		// Stored last so the next event compares against this one.
		lastScrollTop = top;
		lastFirstVisible = firstVisibleItem;
	}

	@Override
	protected void triggerLoadMore() {
		loadNextPage();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		if (AppUtils.isAutoLoadEnabled()) {
			int visibleItems = firstVisible + visibleCount;

			// Applies only while pageOffset is 0: when every item of the first page fits on
			// screen, no scrolling would happen, so the second page is requested here. For
			// example, 8 items all visible out of 8 triggers the load.
			boolean triggerLoad = visibleCount > 0 && pageOffset == 0
					&& visibleItems == totalCount && canLoadMore();
			if (triggerLoad) {
				triggerLoadMore();
			}

		} else if (isScrollToggleEnabled()) {
			handleScroll(view, firstVisibleItem);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		openProduct(position);
	}

	private void openProduct(int position) {

		// Saves the scroll position so the grid can return to it; the position indexes
		// searchResult's product list, which is the list the adapter shows.
		if (searchResult != null && searchResult.hasProducts()) {
			listState = productGrid.onSaveInstanceState();
			Bundle extras = ProductBundles.toBundle((ProductItem) searchResult
					.getProducts().get(position));
			activity.openProductDetailFragment(extras);
		}
	}

	@Override
	public void onRefreshRequested(boolean value) {
		setRefreshing(value);
	}

	@Override
	public void onFilterPanelShown() {

	}

	@Override
	public void onSortPanelShown() {

	}

	@Override
	public View getContentView() {
		return rootView;
	}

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

	@Override
	public void onSwipeRefresh() {
		// A swipe during a refresh is ignored. A swipe without a network, or while the progress
		// overlay shows a page load, only cancels the spinner and restores the action bar.
		if (!refreshing) {
			if (AppUtils.isNetworkAvailable((Context) activity)
					&& progressLayout != null
					&& !progressLayout.isShown()) {

				pageOffset = 0;
				// Nulling the result makes the next answer replace the grid contents instead of
				// being appended to them.
				searchResult = null;
				refreshing = true;
				activity.swipeViewText.setText(activity.getResources()
						.getString(R.string.refreshing));
				activity.swipeViewText.setVisibility(View.VISIBLE);
				activity.actionBarLayout.setVisibility(View.GONE);
				resetFilters();
				updateFilterOptions();
				refreshProducts();

			} else {
				swipeRefreshLayout.setRefreshing(false);
				refreshing = false;
				activity.swipeViewText.setVisibility(View.GONE);
				activity.actionBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public Map<String, List<CategoryFilter>> getFilterGroups() {
		return null;
	}

	@Override
	public Map<String, String> getFilterValues() {
		return filterValues;
	}

	@Override
	public Map<String, List<FilterModel>> getFilterModels() {
		return filterModels;
	}

	/**
	 * Also clears each selected filter's stored value in the session and replaces both lists with
	 * new empty ones. The offset is left as it is and no request is sent.
	 */
	@Override
	public void resetFilters() {
		sortBy = SortBy.RELEVANCE;
		if (filterNameList != null && filterNameList.size() > 0) {
			for (int index = 0; index < filterNameList.size(); index++) {
				UserSession2 userSession = UserSession2.getInstance(activity);
				userSession.saveFilter("", filterNameList.get(index));
			}
		}
		filterNameList = new ArrayList<String>();
		filterValueList = new ArrayList<String>();
	}

	public void addFilter(String name, String value) {
		// A non-empty value for a name already present is moved to the end with its new value,
		// e.g. names [a, b] plus ("a", "x") gives [b, a]. A null or empty value removes the name
		// if present. The offset resets only when a list changes, and no request is sent from
		// here.
		if ((value != null && !TextUtils.isEmpty(value))) {
			if (filterNameList.contains(name)) {
				int pos = filterNameList.indexOf(name);
				filterNameList.remove(pos);
				filterValueList.remove(pos);
				filterNameList.add(name);
				filterValueList.add(value);

			} else {
				filterNameList.add(name);
				filterValueList.add(value);
			}
			pageOffset = 0;
		} else {
			if (filterNameList.contains(name)) {
				int pos = filterNameList.indexOf(name);
				filterNameList.remove(pos);
				filterValueList.remove(pos);
				pageOffset = 0;
			}
		}
	}

	@Override
	public List<Category> getSortOptions() {
		return null;
	}

	@Override
	public void onSortChanged(String name, String value) {

		// An empty name selects relevance, and "price" with ASC or DESC selects a price order; any
		// other pair changes nothing and sends no request.
		if (name.equals("")) {
			sortBy = SortBy.RELEVANCE;
			pageOffset = 0;
			refreshProducts();
		} else if (name.equals("price")) {
			if (value.equals("ASC")) {
				sortBy = SortBy.PRICE_LOW_TO_HIGH;
				pageOffset = 0;
				refreshProducts();
			} else if (value.equals("DESC")) {
				sortBy = SortBy.PRICE_HIGH_TO_LOW;
				pageOffset = 0;
				refreshProducts();
			}
		}
	}

}
