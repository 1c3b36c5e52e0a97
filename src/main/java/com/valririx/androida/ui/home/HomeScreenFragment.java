/*
 * Android fragment that shows the home page as a HomePageAdapter inside a
 * CenterLockVerticalScrollview with swipe-to-refresh, acting as the View for the injected home
 * presenter. Dependencies are injected in onCreate, the layout is bound and the presenter attached
 * in onCreateView, and onStart wires the search bar and calls the presenter's init. Swipes and
 * loadHomeData go to the presenter, whose callbacks rebuild the adapter or push featured products
 * into it. A floating button jumps back to the top and is visible only once the list has scrolled
 * 50 pixels or more.
 */
package com.valririx.androida.ui.home;

import android.app.Activity;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chartbeat.androidsdk.Tracker;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.adapters.HomePageAdapter;
import com.valririx.androida.data.remote.response.categoryproducts.ListingResponse;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.AppConstants;

import javax.inject.Inject;

public class HomeScreenFragment extends BaseCustomSwipeLayoutFragment implements HomeScreenContract.View {

    private static final String SCREEN_NAME = "Home_Page";
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    HomeScreenContract.Presenter homeScreenPresenter;
    CenterLockVerticalScrollview homeScreenList;
    private View mainView;
    private HomePageAdapter adapter;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here because onCreateView, which runs after onCreate, calls
        // attachView on the injected presenter.
        App.getDependencyComponent().inject(this);
        Tracker.setUserAnonymous();
    }

    @Override
    public void onAttach(Activity o) {
        super.onAttach(o);
        // The adapter is only created when the activity already has a navigator; otherwise it
        // stays null and onCreateView leaves the list without one until showHomePageData builds
        // it.
        if (mActivity.fragmentNavigator != null)
            adapter = new HomePageAdapter(mActivity, mActivity.fragmentNavigator);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Needs homeScreenList bound, which onCreateView has done by now; the child at the
        // adapter's search position is handed to the activity for its search bar.
        mActivity.setupHomeSearchBar(homeScreenList.getChildAt(HomePageAdapter.Companion.getPOS_SEARCH()));
        homeScreenPresenter.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_home_screen, container, false);
        // Binding fills homeScreenList and must come before the setAdapter call below; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mainView);
        initSwipeView();
        if (homeScreenList != null && adapter != null) {
            homeScreenList.setAdapter(adapter);
        }

        homeScreenPresenter.attachView(this);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FloatingActionButton myButton = mainView.findViewById(R.id.floating_action_button_home);
        CenterLockVerticalScrollview scrollView = mainView.findViewById(R.id.fragment_home_screen_lv_offerslist);

        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(View.FOCUS_UP);
                myButton.setVisibility(View.INVISIBLE);
            }
        });
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // scrollY 49 hides the button and 50 shows it.
            if (scrollView.getScrollY() < 50) {
                myButton.setVisibility(View.INVISIBLE);
            } else {
                myButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConstants.INSTANCE.setReloading(true);
        mActivity.hideSlidingMenu();
        mActivity.checkShowHideUnverifiedNotification();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView has already cleared the view bindings.
        homeScreenPresenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    public void loadHomeData(String impressionTrackString) {
        if (mActivity == null) return;
        homeScreenPresenter.fetchHomeData(impressionTrackString);

    }

    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    public int getSwipeViewId() {
        return R.id.swipeRefreshLayout;
    }

    @Override
    public void doOnCustomSwipeCancel() {

    }

    @Override
    public void doOnCustomSwipeDragUp() {

    }

    @Override
    public void doOnCustomSwipeRefresh() {
        // A finished swipe gesture starts a pull-to-refresh through the presenter.
        homeScreenPresenter.pullToRefresh();
    }

    @Override
    public CenterLockVerticalScrollview getScrollView() {
        return null;
    }

    @Override
    public void startRefreshing() {
        isRefreshing = true;
        swipeView.setRefreshing(true);
        mActivity.getSwipeViewText().setVisibility(View.GONE);
        mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefreshing() {
        // Each step is null-guarded, so this may run when swipeView or the activity's views are
        // absent.
        if (swipeView != null) swipeView.setRefreshing(false);
        isRefreshing = false;
        if (mActivity != null && mActivity.getSwipeViewText() != null)
            mActivity.getSwipeViewText().setVisibility(View.GONE);
        if (mActivity != null && mActivity.getActionBarLayout() != null)
            mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void showHomePageData() {
        stopRefreshing();
        // A fresh adapter is built on every call, replacing any made in onAttach, and the search
        // bar is then wired to the new list child at the search position.
        adapter = new HomePageAdapter(mActivity, mActivity.fragmentNavigator);
        if (homeScreenList != null && adapter != null) {
            homeScreenList.setAdapter(adapter);
            mActivity.setupHomeSearchBar(homeScreenList.getChildAt(HomePageAdapter.Companion.getPOS_SEARCH()));
        }
    }

    @Override
    public void showHomeDataError() {
        // An error leads to the same adapter rebuild and spinner stop as a success.
        showHomePageData();
    }


    @Override
    public void showCategoryData(ListingResponse responseOnlineSalesTrackingResponse) {
    }

    @Override
    public void showFeaturedProductData(OnlineSalesTrackingResponse responseOnlineSalesTrackingResponse) {
        // Goes to whichever adapter onAttach or showHomePageData set last.
        adapter.setFeaturedProductsData(responseOnlineSalesTrackingResponse);
    }

    @Override
    public void hideFeaturedProductData() {
        adapter.hideFeaturedProductData(mainView);
    }

    @Override
    public void openDeals() {
        mActivity.fragmentNavigator.openDeals();
    }


    @Override
    public LandingScreenActivity getMactivity() {
        return mActivity;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
