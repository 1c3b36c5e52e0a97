/*
 * Defines the view, presenter and model roles of the home screen and the callbacks between them.
 * The presenter is itself a HomedataRequestListener, so it can be handed to the model's initialize
 * and then receive the model's results. It drives the model through fetchHomeData and
 * requestFeaturedProductData and steers the screen through View methods such as
 * showFeaturedProductData or stopRefreshing.
 */
package com.valririx.androida.ui.home;

import com.valririx.androida.data.remote.response.categoryproducts.ListingResponse;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.comms.OnResponseListener;

public interface HomeScreenContract {
    interface View extends BaseContract.View {
        void startRefreshing();

        void stopRefreshing();

        void showHomePageData();

        void showHomeDataError();

        void showCategoryData(ListingResponse responseOnlineSalesTrackingResponse);

        void showFeaturedProductData(OnlineSalesTrackingResponse responseOnlineSalesTrackingResponse);

        void hideFeaturedProductData();

        void openDeals();

        /**
         * The fragment returns its mActivity here, which its own loadHomeData treats as possibly
         * null.
         */
        LandingScreenActivity getMactivity();
    }

    interface Presenter extends BaseContract.Presenter<View>, Model.HomedataRequestListener {
        void fetchHomeData();

        /**
         * Variant that carries an impression-tracking string; the fragment's loadHomeData calls
         * this one.
         */
        void fetchHomeData(String impressionTrackString);

        void pullToRefresh();

        void init();
    }

    interface Model extends OnResponseListener, BaseContract.Model {
        void initialize(HomedataRequestListener listener);

        /**
         * true marks a user-started refresh: the shown model then skips the immediate
         * onFetchHomeData callback and may fetch even when the cache is not stale.
         */
        void fetchHomeData(boolean isPullToRefresh);

        void requestFeaturedProductData();

        interface HomedataRequestListener {
            void onFetchHomeData();

            void onFetchHomeDataError();

            void onRequestData();

            void onCategoryListingCallback(ListingResponse responseOnlineSalesTrackingResponse);

            void onFeaturedProductCallback(OnlineSalesTrackingResponse responseOnlineSalesTrackingResponse);

            void onEmptyFeaturedProductCallback();
        }
    }
}
