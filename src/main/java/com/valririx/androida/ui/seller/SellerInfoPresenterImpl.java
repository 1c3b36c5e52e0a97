/*
 * Drives the seller information screen: it asks the injected Model for a seller's ratings and,
 * once the Model calls back, copies every value the Model reports as present into the view.
 * attachView must come first, because it stores the view, logs the screen opening and registers
 * this presenter as the Model's result listener; onDestroy undoes these steps. While the screen is
 * attached, LandingScreenActivity.isActive is false, and onDestroy sets it back to true.
 */
package com.valririx.androida.ui.seller;

import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.App;
import com.valririx.androida.data.remote.response.sellerratings.SellerRatingsResponse;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;

import javax.inject.Inject;

public class SellerInfoPresenterImpl implements SellerContract.InfoPresenter {

    @Inject
    SellerContract.Model interactor;
    private SellerContract.InfoView view;

    public SellerInfoPresenterImpl() {
        // Fills interactor through the app's Dagger component, so it is set before any other
        // method runs.
        App.getDependencyComponent().inject(this);
    }

    private void showSellerInformation() {
        // Hides the optional rows first, so a row appears only when its has check below passes.
        view.showDefaultInfoData();
        if (interactor.hasDeliveredOrders()) {
            view.showDeliveryData(interactor.getDeliveriedOrdersRoundedDownToThousand());
        }

        if (interactor.hasSellerSince()) {
            view.showSellerSince(interactor.getSellerSince());
        }

        // The rating block is shown only when ratings exist; a bar whose has check fails keeps the
        // zero set by showDefaultRatingData.
        if (interactor.hasRatings()) {
            view.showDefaultRatingData();

            if (interactor.hasQualityPercentage()) {
                view.showQualityPercentage(interactor.getQualityPercentage());
            }

            if (interactor.hasDeliveryPercentage()) {
                view.showDeliveryPercentage(interactor.getDeliveryPercentage());
            }

            if (interactor.hasCommunicationPercentage()) {
                view.showCommunicationPercentage(interactor.getCommunicationPercentage());
            }
        }
    }


    @Override
    public void attachView(SellerContract.InfoView view) {
        this.view = view;
        LandingScreenActivity.isActive = false;
        GtmUtils.onOpenScreenEvent(view.getScreenName());
        interactor.bindInteractions(this);
    }

    @Override
    public void onDestroy() {
        this.view = null;
        interactor.unbindInteractions();
        LandingScreenActivity.isActive = true;
    }

    @Override
    public void getRatings(String sellerId) {
        try {
            // Long.valueOf throws NumberFormatException for a null or non-numeric id such as
            // "abc", while "42" becomes 42L; that exception and any thrown by the interactor go to
            // view.handleException instead of escaping.
            interactor.getRatings(Long.valueOf(sellerId));
        } catch (Throwable throwable) {
            view.handleException(throwable);
        }
    }

    @Override
    public void onMerchantRatingRequestSuccess(SellerRatingsResponse sellerRatingsResponse) {
        // Both callbacks hide the loader before changing the view; the success path then reads its
        // values from the interactor's has/get pairs.
        view.hideProgressLoader();
        showSellerInformation();
    }

    @Override
    public void onMerchantRatingRequestError(String errorMessage) {
        view.hideProgressLoader();
        view.showAlert(errorMessage);
    }
}
