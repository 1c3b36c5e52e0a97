/*
 * Declares the contracts for the favourites screen. The View renders the wishlist, its empty state
 * and the refresh state. The Presenter drives the View and also receives the Model's request
 * results. The Model fetches saved-list pages remotely, caches them locally and tracks which
 * product ids were added. Results travel from the Model to the Presenter through
 * SavedListRequestListener callbacks, and the Presenter pushes them into the View. A separate
 * ItemView and ItemPresenter pair handles removing single items.
 */
package com.valririx.androida.ui.favourite;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.savedlist.SavedListItemsResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.favourite.adapter.MyWishListAdapter;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public interface FavouriteContract {
        interface View extends BaseContract.View {
                void showLastSyncTime(long date);

                void showEmptyTextView();

                void initAdapterAndView(List<ProductDetail> products);

                void stopRefreshing();

                void updateFavouriteList(boolean isRefresh, List<ProductDetail> products);

                void setSwipeViewRefreshing(boolean refreshing);

                void toastErrorMsg(String msg);
        }

        /**
         * Also acts as the Model's request listener and as the adapter's update listener, so one
         * object receives fetch results and list-change notifications.
         */
        interface Presenter extends BaseContract.Presenter<View>, Model.SavedListRequestListener, MyWishListAdapter.UpdateWishListListener {
                BroadcastReceiver getUiUpdateReceiver();

                IntentFilter getUiUpdateReceiverIntentFilter();

                void clearWishlistData();

                void addOrRemoveItem(boolean addItem, int position, String catelogId);

                void removeItem(String catelogId);

                void goToFirstPage();

                void goToNextPage();

                void isFavremoved(boolean isFavRemoved);

        }

        interface Model {

                /**
                 * Returns nothing; the presenter registers itself through initInteractionListener
                 * and handles the outcome in onSavedListRequestSuccess or
                 * onSavedListRequestFailure.
                 */
                void getSavedListItems(int pagenumber);

                List<ProductDetail> parseSavedListItemsResponse(SavedListItemsResponse savedListItemsResponse);

                ArrayList<String> getProductsAddedToWishList();

                ArrayList<String> getProductsAddedToSavedList();

                void removeItem(String productId, OnResponseListener productList);

                void addOrRemoveItem(boolean addItem, int position, String productId);

                void clearIDDbData();

                void saveWishlistData(String response, int size);

                List<ProductDetail> parseSavedListDbResponse(String result);

                boolean isSixHoursElapsedFromLastSync(long elapsedTime);

                boolean isManualRefreshTimeExpired(long time);

                /**
                 * Returns a cached page as text; the presenter treats a null or empty result as a
                 * cache miss and fetches the page remotely instead.
                 */
                String getFavouriteItems(int pagenumber);

                void bulkSaveDbData(String[] idAddedList);

                void bulkSaveDbData(String data);

                void initInteractionListener(SavedListRequestListener savedListRequestListener);

                int getNumPagesFromResponse(String result);

                void clearWishlistData();

                /**
                 * Extends the adapter's update listener, so any implementer also takes on the
                 * adapter's wishlist update callback.
                 */
                interface SavedListRequestListener extends MyWishListAdapter.UpdateWishListListener {
                        void onSavedListRequestSuccess(List<ProductDetail> productList);
                        void onSavedListRequestFailure(String message);
                }
        }

        interface ItemView {

                boolean containsProductId(String catelogId);
                void updateAdapter();

                void showErrorMessage(String message);
        }

        /**
         * Being an OnResponseListener lets an item presenter be passed as the listener argument of
         * Model.removeItem.
         */
        interface ItemPresenter extends OnResponseListener {
                void attachView(ItemView itemView);

                void removeItem(String catelogId);
        }
}
