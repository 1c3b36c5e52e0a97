/*
 * Shows a paged grid of products for one category, with sort and filter panels that narrow the
 * results. Each page comes either from a per-category page cache or from a product search request.
 * The category id and name come from the fragment arguments or the setters. A ProductRequest and a
 * ProductSearchRequest both answer through onResponse, which stores categories and filters for the
 * panels and passes product pages to onProductsLoaded. onProductsLoaded computes the page count,
 * caches unfiltered and unsorted pages, and replaces or appends to the list shared with the grid
 * adapter. Scrolling to the end of the grid while idle loads the next page, pull-to-refresh and a
 * pending app-wide refresh restart at page 1, and active filters or a chosen sort key skip the
 * cache.
 */
package com.valririx.androida;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.ProductDetails;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ProductGridAdapter;
import unnamed.ProductLoader;
import unnamed.ProductRequest;
import unnamed.ProductSearchRequest;
import unnamed.SearchParams;
import unnamed.ProductListResponse;
import unnamed.ProductListData;
import unnamed.ProductSearchResponse;
import unnamed.Category;
import unnamed.CategoryFilter;
import unnamed.ProductListPage;
import unnamed.FilterHost;
import unnamed.ProductCache;
import unnamed.AnalyticsTracker;
import unnamed.UserSession;
import unnamed.AuthHelper;
import unnamed.SortPanel;
import unnamed.FilterPanel;
import unnamed.AnalyticsTracker2;
import unnamed.AppState;
import unnamed.Logger;
import unnamed.CacheUtils;
import unnamed.TrackingUtils;
import unnamed.ProductBundles;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;
import unnamed.SortListener;
import unnamed.FilterListener;

/**
 * 
 * This Fragment represents the Screen that displays the Product List for a
 * Category
 * 
 */
@TargetApi(11)
public class CategoryProductListFragment extends BaseCustomSwipeLayoutFragment
		implements AdapterView.OnItemClickListener, FilterHost, SortPanel.SortPanelListener,
		FilterPanel.FilterPanelListener, OnResponseListener {
	
	/**
	 * Log tag used when parsing or caching a page fails.
	 */
	private static final String TAG = CategoryProductListFragment.class.getSimpleName();

	private View rootView;

	private TextView noResponseView;
	private TextView titleView;

	private GridView productGrid;

	private ProductGridAdapter productAdapter;

	/**
	 * Total reported by the last non-empty page and shown in the title; it is set to zero after an
	 * empty page.
	 */
	private int totalProducts = 0;
	/**
	 * 1-based page index, sent with each search and used as the cache key; infinite scroll
	 * increments it, and refreshes and filter toggles reset it to 1.
	 */
	private int currentPage = 1;
	/**
	 * Number of pages, rounded up from totalProducts and pageSize; infinite scroll stops once
	 * currentPage reaches it.
	 */
	private int pageCount = 0;
	/**
	 * Sent as the page size with every search and also used as the divisor for pageCount.
	 */
	private int pageSize = 20;
	
	// Related to Filter/Category Navigation
	private String categoryId;
	private String categoryName = "";
	/**
	 * Set by onFilterSelected; once it is non-null, hasCategoryFilter is true and pages are
	 * neither read from nor written to the cache.
	 */
	String sortKey;
	/**
	 * Prepended as is to the filter query built in buildQueryString.
	 */
	String sortValue = "";
	
	/**
	 * List handed to the grid adapter; it becomes null after an empty result, and later code
	 * checks for that.
	 */
	private List<ProductDetails> products = new ArrayList<ProductDetails>();

	/**
	 * Stops a second next-page load from starting before the current one finishes; hideLoading
	 * clears it, and so does a cache hit.
	 */
	private boolean loadingMore = false;
	/**
	 * First visible grid position, saved when a product is opened and restored in updateGridView;
	 * it starts as INVALID_POSITION.
	 */
	private int savedScrollPosition = AbsListView.INVALID_POSITION;
	/**
	 * When false, openProduct keeps the previously saved position; being static, the flag is
	 * shared by all instances.
	 */
	public static boolean saveScrollPosition = true;

	/**
	 * Last created instance, assigned in onCreate.
	 */
	public static CategoryProductListFragment instance;
	
	// Dealing with the on-behind Sort/Filter
	public SortPanel sortPanel;
	/**
	 * Categories and the filter map arrive in a ProductListResponse; their getters return empty
	 * collections while these fields are null.
	 */
	private List<Category> categories;
	
	public FilterPanel filterPanel;
	private Map<String, List<CategoryFilter>> filterMap;

	/**
	 * True after a filter is toggled on; like a sort key, it makes loads skip the cache.
	 */
	private boolean filtersApplied = false;

	private RelativeLayout progressLayout;
	
	/**
	 * Parallel lists: the name at index i pairs with the value at index i, and toggleFilter and
	 * buildQueryString rely on this.
	 */
	private List<String> selectedFilterNames = new ArrayList<String>();
	private List<String> selectedFilterValues = new ArrayList<String>();
	private ProductCache productCache;
	public AnalyticsTracker2 screenTracker;
	

	/**
	 * Arguments are read only when neither the id nor the name was set beforehand through the
	 * setters. Cached pages for the category are invalidated on every creation, and a session that
	 * is not logged in triggers authentication.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getComponent().inject(this);
		instance = this;
	
		Bundle extras = getArguments();
		if(null != extras && extras.size() > 0) {
			if(TextUtils.isEmpty(this.categoryId) && TextUtils.isEmpty(this.categoryName)) {
				this.categoryId = extras.getString("categoryId", "");
				this.categoryName = extras.getString("categoryName", "");
			}
		}
	
		productCache = new ProductCache(activity);
		productCache.init();
		if (productCache.hasCache(categoryId)) {
			productCache.invalidate(categoryId);
		}
		
        AnalyticsTracker tracker = AppUtils.getTracker(activity);
        if(tracker != null) {
        	tracker.trackEvent("Product_List_Screen_Category", "Category_Name" + categoryName);
        }
		UserSession userSession = new UserSession(activity);
		if(!userSession.isLoggedIn()) {
			AuthHelper.authenticate(activity, userSession, null);
		}
		
	}

	/**
	 * Rebinds the sort panel's categories only once a ProductListResponse has supplied them.
	 */
	private void refreshFilters() {
		if (categories != null) {
			sortPanel.bindCategories();
		}
	}

	private void refreshProductViews() {
		updateAdapter();
		updateGridView();
	}

	/**
	 * Creates the adapter over the current list the first time and afterwards only swaps its data,
	 * so the grid keeps the same adapter instance.
	 */
	private void updateAdapter() {
		if (productAdapter == null) {
			productAdapter = new ProductGridAdapter(activity, products);
		} else {
			productAdapter.setProducts(products);
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			
			Bundle savedInstanceState) {
		initViews(inflater, container);
		setHasOptionsMenu(true);
		applyTypeface();
		return rootView;
	}

	/**
	 * Rebinding is skipped while a refresh is pending, because refreshOnResume resets and reloads
	 * instead.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(!AppState.refreshPending) {
			refreshProductViews();
			refreshFilters();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		screenTracker.trackScreen(getTrackingName(), categoryName);
		
		refreshOnResume();
	}

	@Override
	protected String getScreenName() {
		return "Product_List_Screen_Category";
	}
	
	/**
	 * With a pending refresh it resets and reloads. Otherwise it only restores the title, e.g. the
	 * text "Shoes (45 Products)" after 45 products were loaded.
	 */
	public void refreshOnResume() {
		activity.checkIfCategoryMenuIsBeingShown();
		setTitleText(categoryName);
		TrackingUtils.trackScreen(TrackingUtils.getKey(this.getClass().getSimpleName()), categoryName);
		if (AppState.refreshPending) {
			resetAndReload();
		} else {
			if (totalProducts > 0) {
				setTitleText(categoryName + " (" + totalProducts + " Products)");
			} else
				setTitleText(categoryName);
		}
		if (sortPanel != null) {
			sortPanel.refresh();
		}
	}

	private void initViews(
			LayoutInflater inflater,
			ViewGroup container) {

		rootView = inflater.inflate(R.layout.fragment_category_product_listing,
				container, false);
		initSwipeLayout();
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_category_product_listing_rl_progress);
		GifMovieView progressView = (GifMovieView) rootView.findViewById(R.id.gif_progress_smiley);
		progressView.setMovieResource(R.drawable.smiler_progress);

		productGrid = (GridView) rootView.findViewById(R.id.product_grid);
		productGrid.setOnItemClickListener(this);
		productGrid.setOnScrollListener(this);

		titleView = (TextView) rootView
				.findViewById(R.id.fragment_category_product_listing_tv_product_title);

		noResponseView = (TextView) rootView
				.findViewById(R.id.fragment_category_product_listing_tv_no_response);
		sortPanel = new SortPanel(activity, rootView, this);
		filterPanel = new FilterPanel(activity, rootView, this);
		sortPanel.setListener(new SortListener(this));
		filterPanel.setListener(new FilterListener(this));
		setTitleText(categoryName);
	}

	@Override
	public void onPositionChanged(int position) {
	}

	/**
	 * Expiry is judged only from the response time of the cached first page.
	 */
	private boolean isCacheExpired() {
		return CacheUtils.isExpired(productCache.getPage(categoryId, 1L).responseTime);
	}

	/**
	 * Sends a ProductRequest for the category; nothing is sent when no category id is known.
	 */
	private void fetchProducts() {
		if (!TextUtils.isEmpty(categoryId))
			ProductLoader.load(activity, activity.getValidServiceInstance(), this, new ProductRequest(categoryId));
	}

	/**
	 * Clearing the flag here means only a refresh raised while this screen is away triggers a
	 * reload on the next resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AppState.refreshPending = false;
	}

	/**
	 * Restarts at page 1 with the filters cleared and runs both the page load and the
	 * ProductRequest. It clears the pending flag so that onStart and the next resume do not repeat
	 * the reload.
	 */
	private void resetAndReload() {
		currentPage = 1;
		if (products != null)
			products.clear();
		if (swipeRefreshLayout != null)
			swipeRefreshLayout.setRefreshing(true);
		clearFilterSelections();
		loadProducts(false);
		fetchProducts();
		AppState.refreshPending = false;
	}

	private void applyTypeface() {
		Typeface customFont = Typeface.createFromAsset(activity.getAssets(),
				"fonts/roboto_light.ttf");
		titleView.setTypeface(customFont);
	}

	/**
	 * Does nothing before the title view is inflated or when the text is null; the text is trimmed
	 * before formatting.
	 */
	private void setTitleText(String text) {
		if (titleView == null || text == null)
			return;
		titleView.setText(AppUtils.formatTitle(text.trim()));
	}

	/**
	 * Runs on scroll state changes. It loads the next page only when scrolling has stopped with
	 * the last item visible, e.g. first 38 plus 7 visible equals 45 total items. currentPage must
	 * also be below pageCount, with the network up and no load or refresh running.
	 */
	private void loadNextPageIfNeeded() {
		if (visibleItemCount > 0) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// Last item = current First + Visible Count
				lastVisibleItem = firstVisibleItem + visibleItemCount;
				if (lastVisibleItem == totalItemCount
				&& AppUtils.isNetworkAvailable(activity)
				// If Current Page is Less than Page Count i.e.
				// we still have more pages
						&& currentPage < pageCount && !loadingMore && !refreshing) {
					loadingMore = true;
					currentPage++;
					progressLayout.setVisibility(View.VISIBLE);
					loadProducts(false);
				}
			}
		}
	}

	/**
	 * A non-null name with a value adds or replaces its selection: an existing entry is removed
	 * and re-added at the end, while a new name with an empty value is ignored. Each accepted
	 * toggle resets to page 1 with a fresh list but does not load by itself. A null name only
	 * clears filtersApplied here.
	 */
	public void toggleFilter(String filterName, String filterValue) {
		if (filterName != null) {
			if (selectedFilterNames.contains(filterName)) {

				int index = selectedFilterNames.indexOf(filterName);
				selectedFilterNames.remove(index);
				selectedFilterValues.remove(index);
			} else if (TextUtils.isEmpty(filterValue))
				return;
			selectedFilterNames.add(filterName);
			selectedFilterValues.add(filterValue);
			UserSession2.getInstance(activity).setFilter(filterValue, filterName);
			filtersApplied = true;
			currentPage = 1;
			products = new ArrayList<ProductDetails>();
		} else {
			filtersApplied = false;
			if (selectedFilterNames.contains(filterName)) {
				int index = selectedFilterNames.indexOf(filterName);
				selectedFilterNames.remove(index);
				selectedFilterValues.remove(index);
				UserSession2.getInstance(activity).setFilter(filterValue, filterName);
				currentPage = 1;
				products = new ArrayList<ProductDetails>();
			}
		}
	}

	@Override
	public void onRefreshToggle(boolean on) {
		loadProducts(on);
	}

	/**
	 * A successful result with request code 6 goes to the sort panel first; its filterName and
	 * filters extras are then applied through toggleFilter.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 6) {
				sortPanel.onActivityResult(requestCode, resultCode, data);
				toggleFilter(data.getStringExtra("filterName"), data.getStringExtra("filters"));
			}
		}
	}

	/**
	 * Replaces both lists instead of clearing them, so they stay aligned at zero entries.
	 */
	@Override
	public void clearFilterSelections() {
		selectedFilterNames = new ArrayList<String>();
		selectedFilterValues = new ArrayList<String>();
		filtersApplied = false;
	}

	@Override
	public Map<String, List<CategoryFilter>> getFilterMap() {
		return filterMap != null ? filterMap : new HashMap<String, List<CategoryFilter>>();
	}

	@Override
	public List<Category> getCategories() {
		return categories != null ? categories : new ArrayList<Category>();
	}

	/**
	 * Back first closes an open sort panel, then an open filter panel, and consumes the press.
	 * Otherwise it blanks each selected filter stored in the user session before leaving.
	 */
	@Override
	public boolean handleBackPressed() {
		if (sortPanel != null && sortPanel.isShowing()) {
			sortPanel.hide();
			return true;
		} else if (filterPanel != null && filterPanel.isShowing()) {
			filterPanel.hide();
			return true;
		}
		if(null != selectedFilterNames && selectedFilterNames.size() > 0) {
			for(int i = 0; i < selectedFilterNames.size(); i++) {
				UserSession2.getInstance(activity).setFilter("", selectedFilterNames.get(i));
			}
		}
		filtersApplied = false;
		return super.handleBackPressed();
	}

	/**
	 * Hands the grid, not a list view, to the swipe layout, re-registers the listeners and
	 * restores the saved scroll position.
	 */
	private void updateGridView() {
		productGrid.setVisibility(View.VISIBLE);
		if (productAdapter != null)
			productGrid.setAdapter(productAdapter);
		productGrid.getNumColumns();
		swipeRefreshLayout.setListview(null);
		swipeRefreshLayout.setGridView(productGrid);
		productGrid.setOnItemClickListener(this);
		productGrid.setOnScrollListener(this);
		productGrid.invalidateViews();
		productGrid.setSelection(savedScrollPosition);
	}

	/**
	 * Builds "&name=value" pairs, skipping empty values, and puts sortValue in front. For names
	 * [color, size], values [red, ""] and sortValue "price", the result is "price&color=red".
	 * Values are read by the index of keys, so both lists must be the same length.
	 */
	private String buildQueryString(List<String> keys, List<String> values) {
		String query = "";
		if (null != keys && !keys.isEmpty() && null != values && !values.isEmpty()) {
			for (int i = 0; i < keys.size(); i++) {
				if (!TextUtils.isEmpty(values.get(i)))
					query += "&" + keys.get(i) + "=" + values.get(i);
			}
		}
		if (!TextUtils.isEmpty(sortValue))
			query = sortValue + query;
		return query;
	}

	/**
	 * With showSpinner, the refresh text replaces the action bar until hideLoading runs. Without
	 * filters or a sort key, the cached page for currentPage is parsed from its stored JSON and
	 * delivered at once; a parse error is logged. Otherwise a ProductSearchRequest is sent, and
	 * onResponse receives the page.
	 */
	public void loadProducts(
			boolean showSpinner) {
		if (showSpinner) {
			activity.swipeViewText.setText(activity.getResources().getString(
					R.string.refreshing));
			activity.swipeViewText.setVisibility(View.VISIBLE);
			activity.actionBarLayout.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(true);
			refreshing = true;
		} else {
			activity.swipeViewText.setVisibility(View.GONE);
			activity.actionBarLayout.setVisibility(View.VISIBLE);
		}
		final String pageHtml;
		if (!filtersApplied && !hasCategoryFilter())
			pageHtml = productCache.getPage(categoryId, currentPage).response;
		else
			pageHtml = null;

		if (!TextUtils.isEmpty(pageHtml)) {
			try {
				Gson gson = new Gson();
				ProductListPage response = gson.fromJson(pageHtml,
						ProductListPage.class);
				onProductsLoaded(response);
				loadingMore = false;

				hideLoading();
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage(), e);
			}
		} else {
			SearchParams params = new SearchParams();
			params.setCategoryId(TextUtils.isEmpty(categoryId) ? "" : categoryId);
			params.setPageSize(pageSize);
			params.setSortKey(sortKey == null ? "" : sortKey);
			params.setFilters(buildQueryString(selectedFilterNames, selectedFilterValues));
			params.setPage(currentPage);
			ProductLoader.load(activity, activity.getValidServiceInstance(), this, new ProductSearchRequest(params));
		}
	}

	/**
	 * Any sort choice counts, since sortKey stays null until onFilterSelected sets it, and
	 * clearFilterSelections does not reset it.
	 */
	private boolean hasCategoryFilter() {
		return sortKey != null;
	}

	/**
	 * Reloads only when the key or value changed; the first call always reloads because sortKey
	 * starts null. The current page number is kept.
	 */
	@Override
	public void onFilterSelected(String sortKey, String filterName) {
		if (this.sortKey == null || !this.sortKey.equals(sortKey) || !this.sortValue.equals(filterName)) {
			this.sortKey = sortKey;
			this.sortValue = filterName;
			loadProducts(true);
		}

	}

	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position,
			long id) {
		openProduct(position);
	}

	/**
	 * Records the first visible position before leaving, so updateGridView can restore it on
	 * return.
	 */
	private void openProduct(
			int position) {
		if (saveScrollPosition)
			savedScrollPosition = productGrid.getFirstVisiblePosition();
		Bundle args = ProductBundles.build(categoryName, productAdapter.getItem(position));
		activity.openProductDetailFragment(args);
	}

	/**
	 * A ProductListResponse fills categories and filters and resets the stored session filter for
	 * each category id; an exception there, such as a null category list, is printed and skipped.
	 * Search results go to onProductsLoaded. A search request then hides every loading indicator,
	 * while a ProductRequest hides only the progress overlay.
	 */
	@Override
	public void onResponse(Response2 response,
	                       Request request) {
		if (response instanceof ProductListResponse) {
			ProductListData data = ((ProductListResponse) response).getData();
			if (data != null) {
				categories = data.getCategories();
				filterMap = data.getFilters();
				
				try {
					for(Category c : categories) {
						UserSession2.getInstance(activity).setFilter("", c.getId());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				refreshFilters();
			}
		} else if (response instanceof ErrorResponse) {
			showError(response.getMessage());
		} else if (response instanceof ProductSearchResponse) {
			onProductsLoaded(((ProductSearchResponse) response).getPage());
			if (sortPanel != null)
				sortPanel.refresh();
		}
		if (request instanceof ProductSearchRequest)
			hideLoading();
		else if (request instanceof ProductRequest)
			hideProgress();
	}

	/**
	 * Resets every loading indicator and flag, so scrolling and swipe refresh can start new loads.
	 */
	private void hideLoading() {
		loadingMore = false;
		swipeRefreshLayout.setRefreshing(false);
		refreshing = false;
		activity.swipeViewText.setVisibility(View.GONE);
		activity.actionBarLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.INVISIBLE);
	}

	private void hideProgress() {		
		progressLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * An empty or missing page resets the count and list and shows the no-results view. Otherwise
	 * pageCount is rounded up: 45 products at 20 per page gives 2 with remainder 5, so 3. Page 1
	 * replaces a non-empty list and later pages append with only an adapter update; a null or
	 * empty list is rebuilt and the grid rebound.
	 */
	public void onProductsLoaded(
			ProductListPage response) {
		if (response == null || response.getProducts() == null || response.getProducts().isEmpty()) {
			totalProducts = 0;
			clearProducts();
			showNoResults();
			return;
		}
		totalProducts = response.getTotal();
		int rem = totalProducts % pageSize;
		pageCount = totalProducts / pageSize;
		if (rem != 0) {
			pageCount++;
		}

		cacheResponse(response);
		showResultsTitle();
		if (products != null && !products.isEmpty()) {
			if (currentPage == 1)
				products.clear();
			products.addAll(response.getProducts());
			updateAdapter();
		} else {
			products = new ArrayList<ProductDetails>(response.getProducts());
			refreshProductViews();
		}
	}

	/**
	 * Caches only unfiltered, unsorted pages, keyed by category id and page number to match the
	 * reads in loadProducts; on a failure it logs and the page is still shown.
	 */
	private void cacheResponse(
			ProductListPage response) {
		if (!filtersApplied && !hasCategoryFilter()) {
			try {
				productCache.savePage(new Gson().toJson(response), categoryId, currentPage);
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * Its only caller sets totalProducts to zero first, so the title here is the bare category
	 * name.
	 */
	private void showNoResults() {
		if (noResponseView != null)
			noResponseView.setVisibility(View.VISIBLE);

		if (totalProducts > 0)
			setTitleText(categoryName + " (" + totalProducts + ")");
		else
			setTitleText(categoryName);
	}

	private void showResultsTitle() {
		if (noResponseView != null)
			noResponseView.setVisibility(View.GONE);
		if (totalProducts > 0)
			setTitleText(categoryName + " (" + totalProducts + ")");
		else
			setTitleText(categoryName);
	}

	/**
	 * Stores the scroll metrics in inherited fields for loadNextPageIfNeeded, which runs on state
	 * changes rather than on every scroll callback.
	 */
	@Override
	public void onScroll(
			AbsListView view,
			int firstVisibleItem,
			int visibleItemCount,
			int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(
			AbsListView view,
			int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		this.scrollState = scrollState;
		loadNextPageIfNeeded();
	}

	@Override
	public View getContentView() {
		return rootView;
	}

	/**
	 * No list or scroll view is offered; the swipe layout uses the grid set in updateGridView.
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
	public int getRefreshId() {
		return R.id.swipe;
	}

	/**
	 * Refreshes only when the cached page 1 has expired or a filter or sort is active, the network
	 * is available and the progress overlay is hidden. Otherwise the swipe indicator stops at
	 * once. A refresh clears the filter selections but keeps the sort key, so a sorted list still
	 * reloads from the network.
	 */
	@Override
	public void onSwipeRefresh() {
		if (!refreshing) {
			if ((isCacheExpired() || filtersApplied || hasCategoryFilter())
					&& AppUtils.isNetworkAvailable(activity)
					// Skip while a load is still in progress
					&& progressLayout != null && !progressLayout.isShown()) {
				currentPage = 1;
				if (products != null)
					products.clear();
				clearFilterSelections();
				refreshFilters();
				productCache.invalidate(categoryId);
				loadProducts(true);
			} else {
				swipeRefreshLayout.setRefreshing(false);
				refreshing = false;
				activity.swipeViewText.setVisibility(View.GONE);
				activity.actionBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onSwipeStart() {
	}

	@Override
	public void onSwipeEnd() {	
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setTotalProducts(int totalProducts) {
		this.totalProducts = totalProducts;
	}

	/**
	 * Leaves products null; the adapter receives null, and onProductsLoaded later builds a new
	 * list.
	 */
	private void clearProducts() {
		products = null;
		updateAdapter();
	}

	/**
	 * Hides the panels before releasing them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissPanels();
		detachSortPanel();
		detachFilterPanel();
	}

	public void detachSortPanel() {
		if (sortPanel != null)
			sortPanel.release();
	}

	public void detachFilterPanel() {
		if (filterPanel != null)
			filterPanel.release();
	}

	public void dismissPanels() {
		if (sortPanel != null && sortPanel.isShowing())
			sortPanel.hide();
		if (filterPanel != null && filterPanel.isShowing())
			filterPanel.hide();
	}
}
