/*
 * Drives the favourites screen. It decides whether to bind a locally cached wishlist page or fetch
 * it remotely, pushes results to the view, and resets sync state when items change. Loading goes
 * through callWishListApi, which asks getOrClearPersistedData for a cached page. A null or empty
 * answer triggers a network fetch, whose result returns through onSavedListRequestSuccess or
 * onSavedListRequestFailure. The sync time stored in UserPreferences is shared state: zero marks
 * the list as changed, and elapsed-time checks on it decide when the cache is cleared. attachView
 * must come before broadcasts arrive, because initUI uses the view directly.
 */
package com.valririx.androida.ui.favourite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavouritePresenterImpl implements FavouriteContract.Presenter {

        /**
         * Actions handled by uiUpdateReceiver: the UI action reloads the current page, while the
         * DB action only marks the wishlist as changed.
         */
        public static final String ACTION_WISHLIST_UI_UPDATE = "ACTION_WISHLIST_UI_UPDATE";
        public static final String ACTION_WISHLIST_DB_UPDATE = "ACTION_WISHLIST_DB_UPDATE";

        FavouriteContract.Model favouriteModel;
        Context context;
        UserPreferences preferences;
        private FavouriteContract.View view;
        /**
         * Holds the last list bound to the view; each successful fetch or cache parse replaces it
         * rather than appending to it.
         */
        private List<ProductDetail> myWishlist = new ArrayList<ProductDetail>();
        private boolean isRefreshing;
        /**
         * Zero-based page index; num_pages bounds it in goToNextPage and is only set from cached
         * responses.
         */
        private int page = 0;
        private int num_pages;
        /**
         * Zero until the first manual refresh is accepted, so the first pull is checked against
         * time zero.
         */
        private long lastManualRefreshTime = 0;
        /**
         * Sent to the view as the isRefresh flag of updateFavouriteList; when true, the view does
         * not restore the scroll position.
         */
        private boolean  isFavremoved = false;

        @Inject
        public FavouritePresenterImpl(FavouriteContract.Model favouriteModel, Context context,
                                      UserPreferences preferences) {

                this.favouriteModel = favouriteModel;
                this.context = context;
                this.preferences = preferences;
                // Registers this presenter as the model's listener, so fetch results come back to
                // onSavedListRequestSuccess or onSavedListRequestFailure.
                this.favouriteModel.initInteractionListener(this);
        }

        private BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                                // A UI update reloads through initUI, which may serve cached data;
                                // a DB update only zeroes the sync time and sets the changed flag.
                                if (TextUtils.equals(ACTION_WISHLIST_UI_UPDATE, intent.getAction())) {
                                        initUI();
                                }else if (TextUtils.equals(ACTION_WISHLIST_DB_UPDATE, intent.getAction())) {
                                        updatePreferenceForAddOrRemoveItem();
                                }
                        }
                }
        };

        @Override
        public BroadcastReceiver getUiUpdateReceiver() {
                return uiUpdateReceiver;
        }

        @Override
        public IntentFilter getUiUpdateReceiverIntentFilter() {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_WISHLIST_UI_UPDATE);
                filter.addAction(ACTION_WISHLIST_DB_UPDATE);
                return filter;
        }

        @Override
        public void attachView(FavouriteContract.View view) {
                this.view = view;
                // Loading starts as soon as a view is attached, so the view must already be able
                // to show results.
                initUI();
        }

        @Override
        public void onDestroy() {
                // After this, the fetch callbacks and parseAndBindWishListResponse see a null view
                // and skip binding.
                this.view = null;
        }

        private void initUI() {
                this.callWishListApi(false);
                showLastSyncTime();
        }


        private void showLastSyncTime() {
                // A stored time of zero means no sync is recorded or the list was changed, so the
                // current time is shown instead.
                long lastSyncTime = preferences.getWishListSyncTime() == 0 ? System.currentTimeMillis() : preferences
                        .getWishListSyncTime();
                view.showLastSyncTime(lastSyncTime);
        }

        private void callWishListApi(boolean isUserVisible) {
                // isUserVisible is true only when called from goToFirstPage, which lets a
                // pull-to-refresh bypass the cache once the manual refresh interval has passed.
                String data = getOrClearPersistedData(isUserVisible,page);
                // Set before branching so the cached path also calls stopRefreshing in
                // parseAndBindWishListResponse.
                isRefreshing = true;

                // Empty covers a cache miss and a cache just cleared by getOrClearPersistedData;
                // either way the spinner is shown and the page is fetched remotely.
                if (TextUtils.isEmpty(data)) {
                        view.setSwipeViewRefreshing(true);
                        callWishListApi();
                } else {
                        parseAndBindWishListResponse(data);
                }
        }

        private void callWishListApi() {
                favouriteModel.getSavedListItems(page);
        }

        private void parseAndBindWishListResponse(String result) {
                myWishlist = favouriteModel.parseSavedListDbResponse(result);
                // Only cached responses update num_pages; network results in
                // onSavedListRequestSuccess leave it unchanged.
                num_pages = favouriteModel.getNumPagesFromResponse(result);

                if(view != null){
                if (null == myWishlist || myWishlist.isEmpty()) {
                        view.showEmptyTextView();
                } else {
                        view.updateFavouriteList(isFavremoved,myWishlist);
                }

                if (isRefreshing)
                view.stopRefreshing();
                }
        }

        @Override
        public void clearWishlistData() {
                favouriteModel.clearWishlistData();
                // A stored sync time of zero is replaced with the current time, so later
                // elapsed-time checks count from this clear; a nonzero time is written back
                // unchanged.
                updateLatsSyncTime();

        }


        private void updateLatsSyncTime() {
                if (context == null)
                        return;
                long lastSyncTime = preferences.getWishListSyncTime();
                lastSyncTime = lastSyncTime == 0 ? System.currentTimeMillis() : lastSyncTime;
                preferences.setWishListSyncTime(lastSyncTime);
        }


        @Override
        public void addOrRemoveItem(boolean addItem, int pos, String catelogId) {
                updatePreferenceForAddOrRemoveItem();
                favouriteModel.addOrRemoveItem(addItem, pos, catelogId);

        }

        @Override
        public void removeItem(String catelogId) {
                updatePreferenceForAddOrRemoveItem();
                this.favouriteModel.removeItem(catelogId, null);
        }

        private void updatePreferenceForAddOrRemoveItem() {
                // reset the sync time and flag that the wishlist was changed
                preferences.setWishListSyncTime(0);
                preferences.setAddOrRemoveWishlistAction(true);
        }


        @Override
        public void updateWishList() {
                // Marks the refresh as a removal, so the next cached bind does not restore scroll.
                // It then clears local data and refetches page zero from the network, bypassing
                // the cache check.
                isFavremoved = true;
                myWishlist.clear();
                clearWishlistData();
                page =0;
                this.callWishListApi();
        }

        @Override
        public void goToFirstPage() {
                if (myWishlist != null) {
                        myWishlist.clear();
                }
                page = 0;
                this.callWishListApi(true);

        }

        @Override
        public void goToNextPage() {
                // Advances even past the last page: with num_pages 3 and page 2, page becomes 3
                // and nothing loads, and later calls keep counting up until goToFirstPage resets
                // it. With num_pages still 0, nothing loads.
                page++;
                if (page < num_pages) {
                        this.callWishListApi(false);
                }

        }

        @Override
        public void isFavremoved(boolean isFavremoved) {
                this.isFavremoved = isFavremoved;
        }

        private boolean isManualRefreshTimeExpired() {
                // Stamps the current time only when the model reports the interval has expired, so
                // pulls within the interval keep measuring from the last accepted one.
                boolean isRefreshed = favouriteModel.isManualRefreshTimeExpired(lastManualRefreshTime);
                if (isRefreshed) {
                        lastManualRefreshTime = System.currentTimeMillis();
                }
                return isRefreshed;
        }

        private String getOrClearPersistedData(boolean isRefresh , int page) {
                // Read before either clear below, because clearWishlistData can rewrite the stored
                // time.
                long lastSyncTime = preferences.getWishListSyncTime();
                // An expired manual refresh is checked first, then the six-hour age as judged by
                // the model; only if neither applies is the cached page returned.
                if (isRefresh && isManualRefreshTimeExpired()) {
                        clearWishlistData();
                        return null;
                }

                if (favouriteModel.isSixHoursElapsedFromLastSync(lastSyncTime)) {
                        clearWishlistData();
                        return null;
                }

                return favouriteModel.getFavouriteItems(page);
        }

        @Override
        public void onSavedListRequestSuccess(List<ProductDetail> productList) {

                myWishlist = productList;
                if (view == null) {
                        return;
                }
                // Only the first page moves the sync time, so loading later pages leaves the
                // last-sync label as it was.
                if(page == 0) {
                        preferences.setWishListSyncTime(System.currentTimeMillis());
                        showLastSyncTime();
                }
                // For an empty result the user gets a toast and the empty view, and
                // initAdapterAndView still runs below with the empty list.
                if (myWishlist.isEmpty()) {
                        String errorMessage = context.getString(R.string.msg_have_no_wishlist_items);
                        view.toastErrorMsg(errorMessage);
                        view.showEmptyTextView();

                }

                view.initAdapterAndView(myWishlist);
                view.stopRefreshing();

        }

        @Override
        public void onSavedListRequestFailure(String message) {
                if (view == null) {
                        return;
                }
                // The model's message is not shown; a generic retry string is used instead.
                view.toastErrorMsg(context.getString(R.string.error_try_again));
                view.stopRefreshing();
        }

}
