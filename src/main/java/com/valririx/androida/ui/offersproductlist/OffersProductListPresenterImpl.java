/*
 * Loads home data for the offers screen and passes its top offers to the attached view, caching
 * any non-empty result. getDeals starts the request with the presenter as listener, and onResponse
 * later turns the answer into a list update or an error. refresh uses cache staleness and
 * connectivity to decide whether the view should reload or simply end its refresh state.
 */
package com.valririx.androida.ui.offersproductlist;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.catalog.HomeDataResponse;
import com.valririx.androida.ui.home.HomeManager;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class OffersProductListPresenterImpl implements OffersProductListContract.Presenter {

    @Inject
    UserPreferences userPreferences;
    @Inject
    Context context;
    @Inject
    HomeManager homeManager;
    @Inject
    HomeCacheHelper homeCacheHelper;
    private OffersProductListContract.OffersProductListView offersProductListView;

    public OffersProductListPresenterImpl() {
        // The injected fields are set here, so they are ready as soon as the constructor returns.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void getDeals() {
        homeManager.getHomeData(this);
    }

    @Override
    public void onDestroy() {
        offersProductListView = null;
    }

    @Override
    public void refresh() {
        // A refresh already running is left alone; the view must be attached, because this call
        // has no null check.
        if (!offersProductListView.isRefreshing()) {
            if (homeCacheHelper.isStale() && Utility.isOnline(context)) {
                offersProductListView.refreshData();

            } else
                offersProductListView.refreshComplete();

        }
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // The cast comes before the type checks, so every response passed here must be an
        // ApiGatewayResponse.
        ApiGatewayResponse apiGatewayResponse = (ApiGatewayResponse) response;
        if (response instanceof HomeDataResponse) {
            HomeDataResponse homeResponse = ((HomeDataResponse) response);
            if (homeResponse != null && !homeResponse.isEmpty()) {
                homeCacheHelper.insert(homeResponse);
            }

                // The view is null after onDestroy, so a response that arrives late is dropped.
                if (offersProductListView != null) {
                    offersProductListView.updateOffersList(homeResponse.getCmsData().getTopOffers());
                }
        } else {
            // Any other response type is reported only when it carries gateway errors; otherwise
            // it is ignored.
            if (apiGatewayResponse.hasApiGatewayErrors()) {
                if (offersProductListView != null) {
                    offersProductListView.onErrorMessage();
                }

            }
        }
    }

    @Override
    public void attachView(OffersProductListContract.OffersProductListView view) {
        this.offersProductListView = view;
    }
}
