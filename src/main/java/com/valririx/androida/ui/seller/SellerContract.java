/*
 * Defines the contracts for the seller screens: presenters for the store and info views, the two
 * view interfaces, and a Model that fetches seller ratings. Both presenters also act as the
 * Model's MerchantRatingRequestListener, so a presenter passes itself to bindInteractions and the
 * Model reports request results back through it. The Model exposes each value as a has/get pair
 * that callers check before reading.
 */
package com.valririx.androida.ui.seller;

import com.valririx.androida.data.remote.response.sellerratings.SellerRatingsResponse;
import com.valririx.androida.ui.algoliasearch.SearchContract;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

public interface SellerContract {

    interface StorePresenter extends BaseContract.Presenter<StoreView>, Model.MerchantRatingRequestListener {
        void onStart();
    }

    /**
     * Takes the seller id as a String; SellerInfoPresenterImpl converts it to the long that
     * Model.getRatings expects.
     */
    interface InfoPresenter extends BaseContract.Presenter<InfoView>, Model.MerchantRatingRequestListener {
        void getRatings(String sellerId);

        /**
         * Called from the view's own onDestroy to release the view and the Model binding.
         */
        void onDestroy();
    }

    /**
     * Shares showDeliveryData and showSellerSince with InfoView and adds the vacation screen
     * toggles plus everything in SearchContract.View.SearchScrollStateContract.
     */
    interface StoreView extends BaseContract.View, SearchContract.View.SearchScrollStateContract {
        void showDeliveryData(String deliveriedOrdersRoundedDownToThousand);

        void showSellerSince(String sellerSince);

        String getSellerId();

        void showVacationScreen();

        void hideVacationScreen();

    }

    interface InfoView extends BaseContract.View {

        @Override
        String getScreenName();

        String getSellerName();

        void handleException(Throwable throwable);

        void showDeliveryData(String deliveriedOrdersRoundedDownToThousand);

        void showSellerSince(String sellerSince);

        /**
         * showDefaultInfoData and showDefaultRatingData reset the screen before the optional show
         * methods fill in whatever data exists.
         */
        void showDefaultInfoData();

        void showDefaultRatingData();

        /**
         * Percentages are ints; SellerInformationActivity puts them into progress bars and prints
         * them with a "%" suffix.
         */
        void showQualityPercentage(int qualityPercentage);

        void showDeliveryPercentage(int deliveryPercentage);

        void showCommunicationPercentage(int communicationPercentage);
    }

    interface Model extends OnResponseListener, BaseContract.Model {


        void getRatings(long sellerId);

        void setSellerRatingsResponse(SellerRatingsResponse sellerRatingsResponse);

        /**
         * Each has method guards its getter: SellerInfoPresenterImpl reads a value only after its
         * has check returns true.
         */
        boolean hasRatings();

        int getQualityPercentage();

        boolean hasQualityPercentage();

        int getDeliveryPercentage();

        boolean hasDeliveryPercentage();

        int getCommunicationPercentage();

        boolean hasCommunicationPercentage();

        String getDeliveriedOrdersRoundedDownToThousand();

        boolean hasDeliveredOrders();

        String getSellerSince();

        boolean hasSellerSince();

        /**
         * Registers the listener for rating results; SellerInfoPresenterImpl calls it in
         * attachView and calls unbindInteractions in onDestroy.
         */
        void bindInteractions(MerchantRatingRequestListener merchantRatingRequestListener);

        interface MerchantRatingRequestListener {
            void onMerchantRatingRequestSuccess(SellerRatingsResponse sellerRatingsResponse);

            void onMerchantRatingRequestError(String errorMessage);
        }
    }

}
