/*
 * Shows the category menu by first drawing whatever menu data is persisted on the device and then
 * fetching fresh data only when the cached copy has expired and the device is online. Subclasses
 * build the view with prepareViews, then call init, which runs refreshAdapter and refreshData in
 * that order. A network fetch goes fetchData, callRequestAPI, the webservice, onResponse and back
 * into refreshAdapter. The subclass supplies updateAdapter to draw mCategoriesMenuData into
 * vsvCategoryList, plus the startRefreshing and stopRefreshing hooks that bracket each load.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.valririx.androida.data.remote.FastApiNoOauthWebservice;
import com.valririx.androida.data.remote.request.catalog.GetMenuCategoriesRequest;
import com.valririx.androida.data.remote.request.data.CategoriesMenuData;
import com.valririx.androida.data.remote.response.catalog.GetMenuCategoriesResponse;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.utils.CacheUtils;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public abstract class CategoriesBaseFragment  extends BaseCustomSwipeLayoutFragment implements OnResponseListener {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection runs after the superclass has set up the fragment and before any view is
        // built.
        App.getDependencyComponent().inject(this);
    }

    protected abstract void startRefreshing();

    protected abstract void stopRefreshing();

    protected CenterLockVerticalScrollview vsvCategoryList;
    protected CategoriesMenuData mCategoriesMenuData;

    /**
     * Cached data is drawn before refreshData runs, so the list is filled at once. Call this only
     * after prepareViews, because updateAdapter draws into vsvCategoryList.
     */
    protected void init() {
        mCategoriesMenuData = CategoriesMenuData.getPersistedCategoriesMenuData(mActivity);
        refreshAdapter();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
        // Persisted data is re-read on every resume, but the adapter is rebuilt only when that
        // data exists and its cache time has not expired; no network fetch is started from here.
        mCategoriesMenuData = CategoriesMenuData.getPersistedCategoriesMenuData(mActivity);
        if (mCategoriesMenuData != null) {
            if(!CacheUtils.isCategoryMenuDataExpired(userPreferences.getCategoryMenuTime())){
                refreshAdapter();
            }
        }
    }

    /**
     * The layout is inflated without a parent, and it must contain the
     * fragment_category_base_lv_categorymenu view, or vsvCategoryList stays null.
     */
    protected View prepareViews(int resId) {
        View view = LayoutInflater.from(mActivity).inflate(resId, null);
        vsvCategoryList = (CenterLockVerticalScrollview)ButterKnife.findById(view, R.id.fragment_category_base_lv_categorymenu);
        return view;
    }

    abstract protected void updateAdapter();


    /**
     * A request is made only when both conditions hold. For example, with a fresh cache no request
     * is made even while online, and stopRefreshing closes the indicator instead.
     */
    protected void refreshData() {
        boolean isCacheOutOfDate = CacheUtils.isCategoryMenuDataExpired(UserPreferences.getInstance(mActivity).getCategoryMenuTime()) ;

        if(isCacheOutOfDate && Utility.isOnline(mActivity)) {
            fetchData(false);
        }else {
            stopRefreshing();
        }
    }

    /**
     * startRefreshing runs before any request, and the "refreshing" text appears only for loads
     * the user started by swiping.
     */
    protected void fetchData(boolean fromSwiped) {
        startRefreshing();

        if(fromSwiped) {
            mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.refreshing));
            showSwipeText();
        } else {
            hideSwipeText();
        }

        callRequestAPI();
    }

    private void callRequestAPI() {
        GetMenuCategoriesRequest request = new GetMenuCategoriesRequest();

        // When the request has no base URL, no call is made and nothing further runs on this path.
        if(request.getBaseUrl() == null) {
            return;
        }
        FastApiNoOauthWebservice.call(mActivity, this, request);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if (response instanceof GetMenuCategoriesResponse) {
            mCategoriesMenuData = ((GetMenuCategoriesResponse) response).getData().processNetworkResponse(mActivity);
            refreshAdapter();
        }
    }

    /**
     * Null or empty data leaves the current list in place, but stopRefreshing runs in either case,
     * so each load ends its indicator here.
     */
    protected void refreshAdapter() {
        if (mCategoriesMenuData != null && !mCategoriesMenuData.iscategoryEmpty()) {
            updateAdapter();
        }
        stopRefreshing();
    }
}
