/*
 * Connects the home screen view to its model. attachView stores the view, registers this presenter
 * with the model and starts a fetch with false; the model then reports back through onRequestData,
 * onFetchHomeData, onFetchHomeDataError and the listing and featured-product callbacks, which pass
 * the results to the view. init uses the view's activity for two remote config checks and then
 * asks for featured products, so it must run after attachView. onDestroy drops the view, so the
 * callbacks that check for null skip UI work afterwards.
 */
package com.valririx.androida.ui.home;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.data.remote.response.categoryproducts.ListingResponse;
import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.zenvoto.PushData;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.gtm.GtmHomeScreenConfig;
import com.valririx.androida.gtm.GtmLogoutConfig;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.utils.UserPreferences;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class HomeScreenPresenterImpl implements
        HomeScreenContract.Presenter {


    @Inject
    Context context;
    @Inject
    HomeScreenContract.Model homeScreenModel;
    @Inject
    UserPreferences userPreferences;
    @Inject
    MobileEngagePresenter mobileEngagePresenter;
    @Inject
    GtmLogoutConfig gtmLogoutConfig;
    @Inject
    GtmHomeScreenConfig config;

    /**
     * Pending action set by fetchHomeData(String). It is cleared only when it matches the deals
     * action on a successful fetch, so any other value stays and is compared again on every later
     * fetch.
     */
    private String request;
    private HomeScreenContract.View homeScreenView;


    @Inject
    public HomeScreenPresenterImpl(){
        // Fills the @Inject fields from the app-wide component during construction, so an instance
        // made with plain new also has its dependencies.
        App.getDependencyComponent().inject(this);
    }



    /**
     * Applies the remote config (blocked screen, forced logout) and requests
     * the featured products.
     */
    @Override
    public void init() {
        // When the home screen config is not allowed, the blocked status is handled on the view's
        // activity. Execution still goes on to the logout check and the featured request below.
        if (!config.isAllowed()) {
            GtmComplexConfig.handleBlockedStatus(homeScreenView.getMactivity(), config, null);
        }

        // Logs out only when the remote logout flag is on and a user is logged in; a guest is left
        // alone.
        if (gtmLogoutConfig.isAllowed() && userPreferences.isLoggedIn()) {
            homeScreenView.getMactivity().logout();
        }
        homeScreenModel.requestFeaturedProductData();
    }

    @Override
    public void attachView(HomeScreenContract.View view) {
        this.homeScreenView = view;
        // The presenter is registered with the model before the fetch below, so the model has a
        // target for its callbacks.
        homeScreenModel.initialize(this);
        fetchHomeData();
    }

    @Override
    public void onDestroy() {
        this.homeScreenView = null;
        homeScreenModel.unbindInteractions();
    }

    @Override
    public void pullToRefresh() {
        // Differs from fetchHomeData() only in passing true instead of false to the model.
        homeScreenModel.fetchHomeData(true);
    }

    @Override
    public void fetchHomeData(String request) {
        // Stored before the fetch so that onFetchHomeData can act on it when the result arrives.
        this.request = request;
        fetchHomeData();
    }

    @Override
    public void fetchHomeData() {
        homeScreenModel.fetchHomeData(false);
    }

    /**
     * Called when the home data was fetched; opens the deals screen if the
     * pending request asked for it.
     */
    @Override
    public void onFetchHomeData() {
        if(homeScreenView!=null) {
            homeScreenView.showHomePageData();
            // Case-insensitive, and a null request never matches. The request is cleared before
            // deals opens, so a later refresh will not open deals again.
            if (StringUtils.equalsIgnoreCase(request, PushData.ActionType.DEALS.getName())) {
                request = null;
                homeScreenView.openDeals();
            }
        }

    }

    @Override
    public void onFetchHomeDataError() {
        if(homeScreenView!=null){
            homeScreenView.showHomeDataError();
        }
    }

    @Override
    public void onRequestData() {
        if(homeScreenView!=null)
            homeScreenView.startRefreshing();
    }

    @Override
    public void onCategoryListingCallback(ListingResponse listingResponse) {
        homeScreenView.showCategoryData(listingResponse);
    }

    @Override
    public void onFeaturedProductCallback(OnlineSalesTrackingResponse featuredProductResponse) {
        // An empty product list hides the featured section instead of showing it with no items.
        if (featuredProductResponse.getProducts().size()>0) {
            homeScreenView.showFeaturedProductData(featuredProductResponse);
        } else {
            homeScreenView.hideFeaturedProductData();
        }

    }

    @Override
    public void onEmptyFeaturedProductCallback() {

    }
}
