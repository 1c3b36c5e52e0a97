/*
 * Home-screen model that decides when to fetch home data, caches it and reports results through
 * one HomedataRequestListener set by initialize. fetchHomeData asks HomeManager, passing this
 * model as the response listener, only when canRefresh allows. onResponse clears the in-flight
 * flag, stores non-empty home data and forwards a home-data or category-listing callback. Featured
 * products come through a separate Retrofit call.
 */
package com.valririx.androida.ui.home;

import android.content.Context;
import android.util.Log;

import com.valririx.androida.App;
import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.data.remote.response.catalog.HomeDataResponse;
import com.valririx.androida.data.remote.response.categoryproducts.ListingResponse;
import com.valririx.androida.onlinesalestracking.interfaces.OnlineSalesNetworkService;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.onlinesalestracking.service.RetrofitInstance;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HomeScreenModel implements HomeScreenContract.Model {
    @Inject
    HomeCacheHelper homeCacheHelper;
    @Inject
    Context context;
    @Inject
    ProductManager productManager;
    @Inject
    HomeManager homeManager;
    @Inject
    UserPreferences userPreferences;
    final String FEATURED_LIST = "Featured_List";
    HomeScreenContract.Model.HomedataRequestListener listener;
    /**
     * Set when a home-data request goes out and cleared only in onResponse; while it is set,
     * canRefresh rejects new requests.
     */
    private boolean IS_REFRESHING = false;


    @Inject
    public HomeScreenModel() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void initialize(HomeScreenContract.Model.HomedataRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void fetchHomeData(boolean isPullToRefresh) {
        // A normal load notifies the listener at once, before any network check; a pull-to-refresh
        // hears back only through onResponse.
        if (!isPullToRefresh && this.listener != null)
            this.listener.onFetchHomeData();
        if (canRefresh(isPullToRefresh)) {
            IS_REFRESHING = true;
            if (listener != null) {
                listener.onRequestData();
            }
            homeManager.getHomeData(this);
        }
    }

    private boolean canRefresh(boolean isPullToRefresh) {
        // && binds tighter than ||, so the condition reads: stale cache, or a pull-to-refresh the
        // cache permits, and in either case no request in flight. E.g. stale=false, pull=true,
        // allowed=true, refreshing=false gives true; the same with refreshing=true gives false.
        return (homeCacheHelper.isStale() || isPullToRefresh && homeCacheHelper.pullRefreshAllowed())
                && !IS_REFRESHING;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        IS_REFRESHING = false;
        if (response instanceof HomeDataResponse) {
            HomeDataResponse homeDataResponse = (HomeDataResponse) response;
            // An empty response is not stored, but the listener is notified either way.
            if (!homeDataResponse.isEmpty())
                homeCacheHelper.insert(homeDataResponse);
            if (listener != null)
                listener.onFetchHomeData();
        } else if (response instanceof ListingResponse) {
            ListingResponse responseOnlineSalesTrackingResponse = (ListingResponse) response;
            if (responseOnlineSalesTrackingResponse != null) {
                if (listener != null)
                    listener.onCategoryListingCallback(responseOnlineSalesTrackingResponse);
            } else {
                if (listener != null)
                    listener.onFetchHomeDataError();
            }
        }
    }

    @Override
    public void unbindInteractions() {
        // Every later callback, including responses still in flight, becomes a no-op, since each
        // use of listener checks for null.
        listener = null;
    }


    @Override
    public void requestFeaturedProductData() {
        // The device id is wrapped as a _ubid_cookie=<id> string and passed to the listing request
        // as its cookie argument.
        String device_id = "_ubid_cookie=" + Utility.getDeviceId(context);
        getFeaturedProductsObserver(device_id).subscribeWith(getFeaturedProductObservable());
    }

    public Observable<OnlineSalesTrackingResponse> getFeaturedProductsObserver(String cookie) {
        // The request runs on the io scheduler and results are delivered on the Android main
        // thread, so listener callbacks run on the UI thread.
        return RetrofitInstance.getRetrofitInstance()
                .create(OnlineSalesNetworkService.class)
                .getHomeProductListing(cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public DisposableObserver<OnlineSalesTrackingResponse> getFeaturedProductObservable() {
        return new DisposableObserver<OnlineSalesTrackingResponse>() {
            @Override
            public void onNext(OnlineSalesTrackingResponse responseOnlineSalesTrackingResponse) {
                Log.d(FEATURED_LIST, "DATA" + responseOnlineSalesTrackingResponse.getProducts());
                if (responseOnlineSalesTrackingResponse != null) {
                    if (listener != null)
                        listener.onFeaturedProductCallback(responseOnlineSalesTrackingResponse);
                }


            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the listener gets no callback.
                Log.d(FEATURED_LIST, "Error " + e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                Log.d(FEATURED_LIST, "Completed");
            }
        };
    }
}
