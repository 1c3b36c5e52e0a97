/*
 * Connects the store screen to SellerModel. attachView registers this presenter as the model's
 * listener, and onStart shows or hides the vacation panel and then requests ratings for the view's
 * seller id. On success the delivery count and seller-since text are copied into the view, and
 * either callback hides the progress loader. onDestroy drops the view and unbinds the model, so
 * the model stops notifying this presenter.
 */
package com.valririx.androida.ui.seller;

import com.valririx.androida.App;
import com.valririx.androida.data.remote.response.sellerratings.SellerRatingsResponse;
import com.valririx.comms.util.Applog;

import javax.inject.Inject;

public class SellerStorePresenterImpl implements SellerContract.StorePresenter {

    @Inject
    SellerModel sellerModel;
    private SellerContract.StoreView view;
    /**
     * Decides which vacation method onStart calls.
     */
    private boolean isOnVacation = false;

    public SellerStorePresenterImpl() {
        // Injecting in the constructor means sellerModel exists before attachView uses it.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void attachView(SellerContract.StoreView view) {
        this.view = view;
        sellerModel.bindInteractions(this);
    }

    @Override
    public void onDestroy() {
        this.view = null;
        sellerModel.unbindInteractions();
    }

    private void handleGetMerchantRatingsResponse(SellerRatingsResponse sellerRatingsResponse) {
        try {
            // Stores the response so the has-methods below read this data.
            sellerModel.setSellerRatingsResponse(sellerRatingsResponse);
            if (sellerModel.hasDeliveredOrders()) {
                view.showDeliveryData(sellerModel.getDeliveriedOrdersRoundedDownToThousand());
            }
            if (sellerModel.hasSellerSince()) {
                view.showSellerSince(sellerModel.getSellerSince());
            }
        } catch (Exception e) {
            Applog.e(SellerStoreFragment.class.getSimpleName(), "error in GetMerchantRatingsResponse " + e.getMessage());
            view.showToast(e.getMessage());
        }

    }

    @Override
    public void onStart() {
        if (isOnVacation) {
            view.showVacationScreen();
        } else {
            view.hideVacationScreen();
        }
        sendRatingRequest();
    }

    private void sendRatingRequest() {
        try {
            // Long.valueOf throws for a null or non-numeric id; the catch shows that message as a
            // toast instead of crashing.
            sellerModel.getRatings(Long.valueOf(view.getSellerId()));
        } catch (Throwable throwable) {
            view.showToast(throwable.getMessage());
        }
    }

    @Override
    public void onMerchantRatingRequestSuccess(SellerRatingsResponse sellerRatingsResponse) {
        // The loader is hidden before the view is updated with the new data.
        view.hideProgressLoader();
        handleGetMerchantRatingsResponse(sellerRatingsResponse);
    }

    @Override
    public void onMerchantRatingRequestError(String errors) {
        view.hideProgressLoader();
    }

}
