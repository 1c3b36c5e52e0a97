/*
 * Shows the signed-in user's wish list as a paged ListView with pull-to-refresh and a last-sync
 * label. fetchWishList first tries the per-page cache through loadCachedItems and falls back to a
 * WishListRequest. Both cached data and onResponse go through showWishList, which caches the page,
 * appends its items to wishListItems and binds them to the adapter. Scrolling to the bottom
 * advances page and fetches the next one, while a swipe or an adapter change clears the list and
 * cache and restarts from page 0. The loading flag stops a second page load from starting while
 * one is in flight.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valririx.androida.adapters.MyWishListAdapter;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.model.MyWishList;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CacheUtils;
import unnamed.CartActivityCallbacks;
import unnamed.DateFormatter;
import unnamed.AppUtils;
import unnamed.ErrorResponse;
import unnamed.Request;
import unnamed.RequestSender;
import unnamed.Response2;
import unnamed.SuccessResponse;
import unnamed.UserSession2;
import unnamed.WishListRequest;
import unnamed.WishListStatus;

public class FavouritesFragment extends BaseCustomSwipeLayoutFragment
		implements AbsListView.OnScrollListener, MyWishListAdapter.WishListChangeListener, OnResponseListener {

	private View rootView;

	private ListView listView;

	private TextView emptyView;

	private TextView lastSyncView;

	private MyWishListAdapter adapter;

	private List<MyWishList.WishListDetails> wishListItems;

	private CartActivityCallbacks adapterListener;

	/**
	 * True from the start of a fetch until hideLoadingState runs; loadNextPageIfNeeded starts no
	 * new page while it is set.
	 */
	private boolean loading;

	/**
	 * Zero-based index of the page being fetched or shown; it is sent with each request and used
	 * as the cache key in saveWishList.
	 */
	int page = 0;

	final int pageSize = 20;

	/**
	 * Number of pages reported by the last parsed payload; paging stops once page reaches it.
	 */
	int pageCount;

	/**
	 * These four hold the latest values from the two scroll callbacks, so loadNextPageIfNeeded can
	 * check the list position when scrolling stops.
	 */
	private int scrollState;

	private int firstVisibleItem;

	private int visibleItemCount;

	private int totalItemCount;

	private UserSession2 prefs;

	/**
	 * Time of the last swipe that bypassed the cache; it stays 0 until such a swipe happens.
	 */
	private long lastManualRefreshTime = 0;

	/**
	 * Set by onChanged so the next showWishList builds a fresh adapter instead of reusing the
	 * current one.
	 */
	private boolean reloadPending = false;


	@Override
	public ScrollView getScrollView() {
		return getLockScrollView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.prefs = UserSession2.getInstance(hostActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		initViews(inflater, container);
		// wishListItems survives when only the view is recreated; items whose entity_id is no
		// longer among the stored wish list product ids are dropped before rebinding.
		if(wishListItems!=null){
			ArrayList<String> wishListIds = new ArrayList<String>(MyWishList.getProductsAddedToWishList(hostActivity));
			for(Iterator<MyWishList.WishListDetails> itemsIter = wishListItems.iterator(); itemsIter.hasNext();){
				MyWishList.WishListDetails details = itemsIter.next();
				if(!wishListIds.contains(details.entity_id)){
					itemsIter.remove();
				}
			}
			if(wishListItems.isEmpty()){
				showEmptyState();
			} else {
				adapter = new MyWishListAdapter(hostActivity, this, adapterListener, wishListItems);
				emptyView.setVisibility(View.GONE);
				listView.setAdapter(adapter);
				listView.setOnScrollListener(this);
			}
		} else {
			// No items held yet, so the current page is loaded from the cache or the network.
			fetchWishList(false);
		}
		updateLastSyncLabel();
		return rootView;
	}

	private void fetchWishList(boolean fromSwipe) {
		// Null or empty when the cache is bypassed or expired, which forces a network request.
		String data = loadCachedItems(fromSwipe, page);

		loading = true;

		if(TextUtils.isEmpty(data)){
			swipeRefreshLayout.setRefreshing(true);
			requestWishList();
		} else {
			showWishList(data);
			// Cached data is shown first. If a refresh is flagged, the cache is cleared and page 0
			// is requested again, and onResponse clears the shown items before adding the fresh
			// ones.
			if(prefs.isRefreshRequired()){
				clearCache();
				page = 0;
				requestWishList();
			}
		}
	}

	private void requestWishList() {
		String sessionToken = UserSession2.getInstance(hostActivity).getAccessToken();

		WishListRequest request = new WishListRequest(sessionToken, page, pageSize);
		// The reply arrives in onResponse, because this fragment is passed as the listener.
		RequestSender.send(hostActivity, hostActivity.getValidServiceInstance(), this, request);
	}

	@Override
	public void onResponse(Response2 response, Request request) {

		if(response instanceof SuccessResponse) {
			String data = ((SuccessResponse) response).getPayload();
			// Without this clear, a fresh page 0 would be appended after the cached items that
			// fetchWishList already showed.
			if (prefs.isRefreshRequired() && wishListItems != null && adapter != null) {
				wishListItems.clear();
				adapter.setItems(wishListItems);
			}
			showWishList(data);
			// Only a first-page response counts as a sync, so loading later pages leaves the
			// last-sync time and label unchanged.
			if (page == 0) {
				prefs.setLastSyncTime(System.currentTimeMillis());
				updateLastSyncLabel();
			}
		} else if(response instanceof ErrorResponse) {
			ErrorResponse errorResponse = (ErrorResponse)response;
			WishListStatus status = errorResponse.getStatus();
			// Any server message shows the generic retry text. A status reporting no items shows
			// only the empty view. Any other error shows both the no-items message and the empty
			// view.
			if(!TextUtils.isEmpty(errorResponse.getMessage())){
				showMessage(hostActivity.getString(R.string.error_try_again));
			} else if(status != null && !status.hasItems()){
				showEmptyState();
			} else {
				showMessage(hostActivity.getString(R.string.msg_have_no_wishlist_items));
				showEmptyState();
			}
			hideLoadingState();
		} else {
			hideLoadingState();
			showEmptyState();
		}

		// Runs for success and error alike, so a failed first-page request also clears the pending
		// flag.
		if (page == 0) {
			prefs.setRefreshPending(false);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement CartActivityCallbacks; it is passed to every
			// adapter this fragment creates.
			adapterListener = (CartActivityCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement adapterInterface");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		hostActivity.checkIfCategoryMenuIsBeingShown();
	}

	@Override
	protected String getScreenName() {
		return "My_Favourites";
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {

		rootView = inflater.inflate(R.layout.fragment_my_wishlist, container,
				false);

		listView = (ListView) rootView.findViewById(R.id.favourites_list);
		emptyView = (TextView) rootView.findViewById(R.id.favourites_no_response);
		lastSyncView = (TextView) rootView.findViewById(R.id.last_sync);

		useListViewMode();
	}

	private synchronized void showWishList(String data) {
		// Every page, cached or fresh, is written back to the cache under the current page index.
		saveWishList(data, page);

		MyWishList wishList = new MyWishList(data, hostActivity);
		pageCount = wishList.getNumPages();

		// The first payload's list becomes wishListItems; later pages are appended to it.
		if (wishListItems == null) {
			wishListItems = wishList.getWishList();
		} else {
			wishListItems.addAll(wishList.getWishList());
		}

		if (wishListItems != null && !wishListItems.isEmpty()) {
			// A new adapter is made on first data or after onChanged; otherwise the existing
			// adapter receives the grown list.
			if(adapter == null || reloadPending){
				reloadPending = false;
				adapter = new MyWishListAdapter(hostActivity, this, adapterListener, wishListItems);
				listView.setAdapter(adapter);
				listView.setOnScrollListener(this);
			} else {
				adapter.setItems(wishListItems);
			}
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			showEmptyState();
		}
		if(loading){
			hideLoadingState();
		}
	}

	private void updateLastSyncLabel(){

		// A last sync time of 0 means no sync has happened yet, and the current time is shown
		// instead.
		long timestamp = prefs.getLastSyncTime() == 0 ? System.currentTimeMillis() : prefs.getLastSyncTime();

		lastSyncView.setVisibility(View.VISIBLE);
		String date = DateFormatter.format(timestamp, "dd MMM, hh:mm a");
		// If the formatter returns nothing, the previous label text is kept.
		if(!TextUtils.isEmpty(date)){
			lastSyncView.setText("Last sync: " + date);
		}
	}

	private void showEmptyState(){
		if(adapter != null){
			adapter.clearItems();
		}

		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideLoadingState() {
		loading = false;
		if(adapter != null){
			// Clears the flag that onSwipeRefresh set, and brings the action bar back in place of
			// the swipe text.
			adapter.setFavoriteEnabled(false);
		}
		hostActivity.swipeViewText.setVisibility(View.GONE);
		hostActivity.actionBarLayout.setVisibility(View.VISIBLE);
		swipeRefreshLayout.setRefreshing(false);
	}

	private boolean isSyncExpired() {
		return CacheUtils.isExpired(prefs.getLastSyncTime());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		loadNextPageIfNeeded();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	private void loadNextPageIfNeeded() {
		// Fires once scrolling stops with the last row in view. For example, a first visible row
		// of 15 plus 5 visible rows equals a total of 20. Having no network or a fetch in progress
		// stops it.
		if (visibleItemCount > 0
				&& scrollState == SCROLL_STATE_IDLE
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& AppUtils.isNetworkAvailable((Context) hostActivity) && !loading) {
			// page is raised before the bound check. With pageCount 3, pages 1 and 2 are fetched;
			// after that, page keeps rising at each bottom stop without a fetch.
			page++;
			if (page < pageCount) {
				fetchWishList(false);
			}
		}
	}

	private void saveWishList(String data, int page) {
		MyWishList.saveWishlistData(hostActivity, data, page);
	}

	private String loadCachedItems(boolean fromSwipe, int page) {
		// A swipe bypasses and clears the cache only when the manual-refresh window has run out.
		// Otherwise the cached page is used, unless six hours have passed since the last sync.
		if (fromSwipe && isManualRefreshExpired()) {
			clearCache();
			return null;
		}
		return MyWishList.isSixHoursElapsedFromLastSync(hostActivity) ? null
				: MyWishList.getFavouriteItems(hostActivity,
				page);
	}

	private boolean isManualRefreshExpired() {
		boolean expired = MyWishList.isManualRefreshTimeExpired(lastManualRefreshTime);
		// Recording the time here means a second swipe inside the window is served from the cache.
		if (expired) {
			lastManualRefreshTime = System.currentTimeMillis();
		}
		return expired;
	}

	private void clearCache() {
		MyWishList.clearWishlistData(hostActivity);
	}


	@Override
	public void onChanged() {
		// Called by the adapter when the wish list changes. The cache and items are dropped, and
		// page 0 is requested straight from the network, skipping the cache check.
		reloadPending = true;
		wishListItems.clear();
		clearCache();
		page = 0;
		requestWishList();
	}

	@Override
	public void showSwipeHint2() {
		hostActivity.swipeViewText.setText(hostActivity.getResources().getString(R.string.swipe_down_to_refresh));
		hostActivity.swipeViewText.setVisibility(View.VISIBLE);
		hostActivity.actionBarLayout.setVisibility(View.GONE);

	}

	@Override
	public void onPullCancel() {

	}

	@Override
	public void onSwipeRefresh() {

		// A swipe only stops the spinner unless the last sync has expired and the network is
		// available.
		if(isSyncExpired() && AppUtils.isNetworkAvailable((Context) hostActivity)){

			loading = true;
			if(adapter != null){
				adapter.setFavoriteEnabled(true);
			}
			hostActivity.swipeViewText.setText(hostActivity.getResources().getString(R.string.refreshing));
			hostActivity.swipeViewText.setVisibility(View.VISIBLE);
			hostActivity.actionBarLayout.setVisibility(View.GONE);

			// Items are cleared before fetching so that page 0 replaces the list instead of being
			// added to it.
			if (wishListItems != null){
				wishListItems.clear();
			}

			page = 0;
			fetchWishList(true);
		} else {
			hostActivity.swipeViewText.setVisibility(View.GONE);
			hostActivity.actionBarLayout.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public int getSwipeLayoutId() {
		return R.id.swipe;
	}

	@Override
	public View getContentView() {
		return rootView;
	}

	@Override
	public AbsListView getListView() {
		return listView;
	}

	public CenterLockVerticalScrollview getLockScrollView() {
		return null;
	}
}
