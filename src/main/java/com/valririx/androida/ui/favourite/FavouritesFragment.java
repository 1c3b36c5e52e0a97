/*
 * Shows the user's wishlist in a ListView with pull-to-refresh, acting as the view for the
 * injected favourites presenter. Injection happens in onCreate, views are bound and the presenter
 * attached in onCreateView, and the presenter is detached in onDestroyView. The presenter's
 * broadcast receiver is registered only between onStart and onStop. Scrolling to the end while
 * idle and online requests the next page. A pull is accepted only when the stored sync time passes
 * the one-minute check and the device is online. The isRefreshing flag, which is passed on to the
 * adapter, blocks paging while a refresh runs.
 */
package com.valririx.androida.ui.favourite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.ui.favourite.adapter.MyWishListAdapter;
import com.valririx.androida.utils.CacheUtils;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.TimeUtils;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

import javax.inject.Inject;

public class FavouritesFragment extends BaseCustomSwipeLayoutFragment implements FavouriteContract.View, AbsListView.OnScrollListener {


        private static final String SCREEN_NAME = "My_Favourites";

        @BindView(R.id.last_sync_tv)
        TextView lastSyncTextView;
        @BindView(R.id.tv_no_response)
        TextView tvNoResponse;
        @BindView(R.id.lv_favourites)
        ListView lvFavourites;


        @Inject
        FavouriteContract.Presenter presenter;
        @Inject
        UserPreferences preferences;
        private View mainView;
        private MyWishListAdapter adapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Must run before onCreateView, which uses the injected presenter.
                getUserComponent().inject(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

                setHasOptionsMenu(true);
                mainView = inflater.inflate(R.layout.fragment_my_wishlist, container, false);
                // Views are bound before attachView below, because attaching starts loading and
                // the presenter calls back into these views.
                ButterKnife.bind(this, mainView);
                initSwipeView();
                presenter.attachView(this);
                return mainView;
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // Detaches the view so later responses skip binding instead of reaching destroyed
                // views.
                presenter.onDestroy();
        }

        @Override
        public void onStart() {
                super.onStart();
                // Registered in onStart and removed in onStop, so broadcasts reach the presenter
                // only while the fragment is started; both calls use the same receiver instance.
                mActivity.registerReceiver(presenter.getUiUpdateReceiver(), presenter.getUiUpdateReceiverIntentFilter());
        }

        @Override
        public void onStop() {
                mActivity.unregisterReceiver(presenter.getUiUpdateReceiver());
                super.onStop();
        }


        @Override
        public void onResume() {
                super.onResume();
                mActivity.hideSlidingMenu();
        }


        @Override
        public void showLastSyncTime(long lastSyncTime) {
                lastSyncTextView.setVisibility(View.VISIBLE);
                String time = TimeUtils.getDate(lastSyncTime, "dd MMM, hh:mm a");
                // If formatting yields no text, the previous label is left in place.
                if (!TextUtils.isEmpty(time))
                        lastSyncTextView.setText(String.format(getString(R.string.last_sync),
                                time));
        }


        @Override
        public void showEmptyTextView() {
                // Clears rows from an existing adapter; before the first adapter exists, only the
                // empty text is shown.
                if (adapter != null) {
                        adapter.clearData();
                }
                tvNoResponse.setVisibility(View.VISIBLE);
        }

        @Override
        public void initAdapterAndView(List<ProductDetail> myWishlist) {
                adapter = new MyWishListAdapter(mActivity, presenter, myWishlist);
                tvNoResponse.setVisibility(View.GONE);
                lvFavourites.setAdapter(adapter);
                // Image loading pauses on fling, and this fragment is passed as the wrapped
                // listener, so the paging callbacks onScroll and onScrollStateChanged still run.
                PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageDownloader.getLoader(), false, true, this);
                lvFavourites.setOnScrollListener(pauseOnScrollListener);

        }


        @Override
        public void stopRefreshing() {
                // Clearing the flag re-enables paging in isScrollCompleted and resets the
                // adapter's refreshing state.
                isRefreshing = false;
                if (adapter != null) {
                        adapter.setRefreshing(isRefreshing);
                }
                mActivity.getSwipeViewText().setVisibility(View.GONE);
                mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
                setSwipeViewRefreshing(isRefreshing);
        }

        @Override
        public void updateFavouriteList(boolean isRefresh, List<ProductDetail> myWishlist) {
                // Position and top offset of the first visible row are captured before the adapter
                // swap, so the list can return to the same spot.
                int firstPosition = lvFavourites.getFirstVisiblePosition();
                View firstChild = lvFavourites.getChildAt(0);
                // Uses an offset of 0 when no row views exist yet.
                int firstTop = firstChild == null ? 0 : firstChild.getTop();
                adapter = new MyWishListAdapter(mActivity, presenter, myWishlist);
                adapter.setRefreshing(isRefreshing);
                lvFavourites.setAdapter(adapter);
                // When isRefresh is true, as after a removal, the scroll position is not restored.
                if (!isRefresh) {
                        lvFavourites.setSelectionFromTop(firstPosition, firstTop);
                }
                // Replaces the image-loader listener set in initAdapterAndView, so image loading
                // is no longer paused on fling after this bind.
                lvFavourites.setOnScrollListener(this);
                lvFavourites.setVisibility(ViewGroup.VISIBLE);
                tvNoResponse.setVisibility(View.GONE);
        }


        @Override
        public void toastErrorMsg(String message) {
                showLongToast(message);
        }

        private boolean isPullToRefreshTimeExpired() {
                // Pull-to-refresh is allowed only once CacheUtils reports a minute has passed
                // since the stored wishlist sync time.
                return CacheUtils.isOneMinuteElapsed(preferences.getWishListSyncTime());
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                this.isScrollCompleted();
        }


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                currentTotalItemCount = totalItemCount;
        }

        private void isScrollCompleted() {
                // Example: first visible 10, visible 5, total 15 means the last row is showing;
                // with the list idle, this requests the next page unless the device is offline or
                // a refresh is running.
                if (currentVisibleItemCount > 0 && currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && (currentFirstVisibleItem + currentVisibleItemCount) == currentTotalItemCount) {
                        if (Utility.isOnline(mActivity)) {
                                if (!isRefreshing) {
                                        presenter.goToNextPage();
                                }
                        }
                }

        }

        @Override
        public void doOnCustomSwipeDragUp() {
                mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.swipe_down_to_refresh));
                mActivity.getSwipeViewText().setVisibility(View.VISIBLE);
                mActivity.getActionBarLayout().setVisibility(View.GONE);

        }


        @Override
        public void doOnCustomSwipeRefresh() {

                // A rejected pull restores the action bar and stops the spinner without contacting
                // the presenter.
                if (!isPullToRefreshTimeExpired() || !Utility.isOnline(mActivity)) {
                        mActivity.getSwipeViewText().setVisibility(View.GONE);
                        mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
                        swipeView.setRefreshing(false);
                } else {
                        // Set before goToFirstPage so scroll-to-end paging stays blocked until
                        // stopRefreshing runs.
                        isRefreshing = true;
                        if (adapter != null) {
                                adapter.setRefreshing(isRefreshing);
                        }
                        mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.refreshing));
                        mActivity.getSwipeViewText().setVisibility(View.VISIBLE);
                        mActivity.getActionBarLayout().setVisibility(View.GONE);


                        presenter.goToFirstPage();

                }


        }

        @Override
        public void doOnCustomSwipeCancel() {

        }




        @Override
        public View getMainView() {
                return mainView;
        }

        @Override
        public AbsListView getListView() {
                return lvFavourites;
        }

        @Override
        public CenterLockVerticalScrollview getScrollView() {
                // This screen has no centre-lock scroll view; its scrolling content is the
                // ListView from getListView.
                return null;
        }

        @Override
        public int getSwipeViewId() {
                return R.id.swipe;
        }

        @Override
        public String getScreenName() {
                return SCREEN_NAME;
        }

        @Override
        public void setSwipeViewRefreshing(boolean refreshing) {
                // The presenter calls this with true before a network fetch so the spinner shows
                // while it waits.
                swipeView.setRefreshing(refreshing);

        }


}
