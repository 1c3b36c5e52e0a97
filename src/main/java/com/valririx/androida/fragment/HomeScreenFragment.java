/*
 * Drives the home screen's scrolling list of offers, with pull-to-refresh. onCreate injects
 * dependencies, creates the presenter, and either runs HomeStartupTask directly or hands it to
 * AuthHelper, depending on LaunchCheck. onCreateView builds the list and reuses an already filled
 * adapter. Loads go through HomeDataLoader with a HomeDataCallback or through
 * presenter.loadHomeScreen, and the HomeScreenView callback onTopOffersLoaded rebuilds the adapter
 * and caches the offers in UserSession2. Static helpers expose private fields and steps to outside
 * classes, and the static pendingLoad and lastRefreshTime are shared by every instance.
 */
package com.valririx.androida.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.valririx.androida.App;
import com.valririx.androida.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.LandingScreenActivity;
import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.model.TopOffers;
import com.valririx.androida.presenter.HomeScreenPresenter;
import com.valririx.androida.presenter.HomeScreenPresenterImpl;
import com.valririx.androida.receivers.ValririxAlarmReceiver;

import java.util.List;

import unnamed.HomeOffersAdapter;
import unnamed.HomeDataLoader;
import unnamed.HomeDataTask;
import unnamed.HomeOffers;
import unnamed.OfferDetail;
import unnamed.HomeStartupTask;
import unnamed.HomeDataCallback;
import unnamed.AuthHelper;
import unnamed.LaunchCheck;
import unnamed.SessionCheck;
import unnamed.ConnectivityCheck;
import unnamed.CartActivityCallbacks;
import unnamed.AnalyticsTracker2;
import unnamed.AdapterHelper;
import unnamed.AppState;
import unnamed.CacheUtils;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.HomeScreenView;
import unnamed.Response2;
import unnamed.Request;

public class HomeScreenFragment extends BaseCustomSwipeLayoutFragment implements HomeScreenView {
    public AdapterHelper adapterHelper;

    public AnalyticsTracker2 sharedHelper;

    private CartActivityCallbacks homeListener;
    /**
     * The data adapter used to drive the list
     */
    private HomeOffersAdapter adapter;
    /**
     * Static, so a load requested while dataLoader is still null is remembered across fragment
     * instances. loadOffersIfNeeded sets it, and setPendingLoad and isPendingLoad expose it.
     */
    private static boolean pendingLoad = false;
    /**
     * This and the static helpers below take the fragment explicitly and let classes outside it
     * set private fields, read them, or run private steps.
     */
    public static HomeOffersAdapter setAdapter(HomeScreenFragment fragment, HomeOffersAdapter adapter){
        fragment.adapter = adapter;
        return adapter;
    }
    public static HomeDataTask setDataLoader(HomeScreenFragment fragment,HomeDataTask dataLoader){
        fragment.dataLoader = dataLoader;
        return dataLoader;
    }
    /**
     * Runs loadOffersIfNeeded, which does nothing without a connection or when the adapter already
     * holds items.
     */
    public static void refreshOffers(HomeScreenFragment fragment){
        fragment.loadOffersIfNeeded();
    }
    public static boolean setPendingLoad(boolean val){
        pendingLoad = val;
        return val;
    }
    public static void startAlarmIfNeeded(HomeScreenFragment fragment){
        fragment.scheduleAlarm();
    };
    public static CartActivityCallbacks getHomeListener(HomeScreenFragment fragment){
        return fragment.homeListener;
    }
    public static boolean isPendingLoad(){
        return pendingLoad;
    }
    public static OnTopOfferSelectedListener getOffersListener(HomeScreenFragment fragment){
        return fragment.offersListener;
    }
    public static HomeOffers getTopOffers(HomeScreenFragment fragment){
        return fragment.topOffers;
    }
    public static void restoreAdapter(HomeScreenFragment fragment){
        fragment.applyAdapter();
    }
    public static void hideProgress(HomeScreenFragment fragment){
        fragment.hideRefreshIndicator();
    }
    /**
     * We use this to keep the offers we have already loaded so we can go back to them without requiring a new load
     */
    private HomeOffers topOffers;
    /**
     * The active network data loader
     */
    private HomeDataTask dataLoader;
    /**
     * This is the last time we refreshed the deals page. Use it to decide whether to refresh again or not
     */
    private static Long lastRefreshTime = 0L;
    private View rootView;
    /**
     *  This scroll view holds all views in the homefragment
     */
    private CenterLockVerticalScrollview offersList;
    /**
     * The listener implemented by the activity that handles top offer selection
     */
    private OnTopOfferSelectedListener offersListener;

    @Override
    public ScrollView getScrollView() {
        return getOffersList();
    }

    /**
     * The host activity must implement this, because onAttach casts the activity to it.
     */
    public interface OnTopOfferSelectedListener {
        /**
         * Callback when TopOffers have been selected
         *
         * @param title
         * @param topOffer
         * @param aboutGame
         * @param hasBlockedOffers
         */
        void onTopOfferSelected(String title, TopOffers topOffer, List<OfferDetail> aboutGame, boolean hasBlockedOffers);
    }
    private HomeScreenPresenter presenter;
    /**
     * Whether the adapter has already been filled with loaded offers
     */
    private boolean adapterReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
        presenter = new HomeScreenPresenterImpl(this);
        Runnable loadViewsNow = new HomeStartupTask(this);
        LaunchCheck tracker = new LaunchCheck(mainActivity);

        // When LaunchCheck passes, HomeStartupTask runs right away; otherwise AuthHelper receives
        // the task together with the failed check.
        if( !tracker.check() )
        {
            AuthHelper.handleFailedCheck( mainActivity, tracker, loadViewsNow );
        }
        else
        {
            loadViewsNow.run();
        }

        // Logs out only when SessionCheck.check() returns true and UserSession2 also reports a
        // logged-in user.
        if( ( new SessionCheck(mainActivity) ).check() && UserSession2.getInstance(mainActivity).isLoggedIn() )
        {
            mainActivity.logout();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts sit in one try block, so a host missing either interface gets a
            // ClassCastException with this message.
            offersListener = (OnTopOfferSelectedListener) activity;
            /* activity implements the listener in the adapter */
            homeListener = (CartActivityCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOffersSelectedListener");
        }
    }

    private void scheduleAlarm() {
        // The flag stored in UserSession2 makes this one-shot: after the first schedule, later
        // calls do nothing.
        if (!UserSession2.getInstance(mainActivity).isAlarmScheduled()) {
            ValririxAlarmReceiver receiver = new ValririxAlarmReceiver();
            receiver.scheduleAlarm(mainActivity, 100);
            UserSession2.getInstance(mainActivity).setAlarmScheduled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // setupHomeSearchBar takes the scroll view's first child, so offersList must already have
        // been set by onCreateView.
        mainActivity.hideActionbarSearchButton();

        /* sets up the home search bar */
        mainActivity.setupHomeSearchBar(offersList.getChildAt(0));

    }

    @Override
    public void onStop() {
        super.onStop();
        mainActivity.showActionbarSearchButton();
        // Hides the keyboard tied to the home_search view when the screen stops.
        AppUtils.hideKeyboard( rootView.findViewById( R.id.home_search ) );
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        /* initialize views */
        initViews(inflater, container);

        // adapterReady becomes true once onTopOffersLoaded has run on this instance, so a
        // recreated view gets the loaded adapter back directly. Otherwise a new adapter built from
        // the current topOffers is shown with progress.
        if (adapterReady){
            offersList.setAdapter(adapter);
        }else{
            adapter = new HomeOffersAdapter(mainActivity, homeListener, offersListener,topOffers);
            offersList.setAdapterWithProgress(adapter);
        }

        /* get bundle argument, if it exists */
        Bundle bundle = getArguments();
        if( bundle != null )
        {
            // The action.load_home_data argument triggers onSectionSelected with an empty tag,
            // which either starts a load or shows cached offers.
            if( bundle.getBoolean("action.load_home_data") )
            {
                onSectionSelected("");
            }
        }

        AppUtils.prepareScreen(getActivity());

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        AppState.homeScreenShown = true;
            this.mainActivity.checkIfCategoryMenuIsBeingShown();
        mainActivity.checkShowHideUnverifiedNotification();
        sharedHelper.trackScreen(getHostActivity(), getString(R.string.home_screen));

    }

    @Override
  protected String getScreenName() {
    return "Home_Page";
  }

    /**
     * This initialises the views on this class
     *
     * @param inflater
     * @param container
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        /* get views */
        rootView = inflater.inflate(R.layout.fragment_home_screen, container, false);
        offersList = (CenterLockVerticalScrollview) rootView.findViewById(R.id.fragment_home_screen_lv_offerslist);
        setupSwipeRefreshLayout();/** must be called after the rootview is inflated. **/
    }

    private void loadOffersOrHide() {
        // If CacheUtils reports lastRefreshTime as expired, a refresh starts with the "refreshing"
        // message shown; otherwise the refresh indicator is cleared.
        if (CacheUtils.isExpired(lastRefreshTime)) {
            refreshWithMessage(true, "");
        } else {
            hideRefreshIndicator();
        }
    }

    public void onSectionSelected(String tag) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // When a refresh is due, the load starts without the message overlay and
            // loadOffersIfNeeded may also start a presenter load. Otherwise cached offers are
            // shown, and a tag of "deals" in any letter case opens the deals screen.
            if (HomeDataLoader.shouldRefresh(activity)) {
                refreshWithMessage(false, tag);
                loadOffersIfNeeded();
            } else {
                hideRefreshIndicator();
                loadCachedOffers();
                if (tag.equalsIgnoreCase("deals")){
                    ((LandingScreenActivity) activity).openDealsFragment();
                }
            }
        }
    }

    private void loadCachedOffers(){
         // Reads the offers that onTopOffersLoaded saved; if none were saved, the list keeps its
         // current adapter.
         topOffers = UserSession2.getInstance(mainActivity).getTopOffers();
        if (topOffers != null){
            adapter = new HomeOffersAdapter(mainActivity, homeListener, offersListener,topOffers);
            offersList.setAdapter(adapter);
        }
    }

    /**
     * refresh the views, passing the given tag on to the load callback
     *
     * @param shouldAnimate
     * @param tag
     */
    private void refreshWithMessage(boolean shouldAnimate, String tag) {
        /* show the animation */
        showRefreshing(shouldAnimate);
        // This fragment and the tag go into the HomeDataCallback that HomeDataLoader receives for
        // this load.
        HomeDataCallback callback = new HomeDataCallback(this,tag);
        HomeDataLoader.load(mainActivity,mainActivity.getValidServiceInstance(), callback);
    }

    private void loadOffersIfNeeded() {
        /* do we have an internet connection ? yes=true no=false */
        boolean connectionExists = new ConnectivityCheck(mainActivity).check();
        // Without a connection, the list's loading state is stopped and nothing is requested.
        if(!connectionExists){
            /* lets just stop this too*/
            offersList.stopLoading();
            return;
        }

        /* check if it's first time here? we have category is it still loading?*/
        boolean isFreshLoadNeeded = ((adapter == null || adapter.getData() == null || adapter.getData().getItems().size() < 1));

        // A fresh load is needed when the adapter, its data or its items are missing. For example,
        // data holding 0 items counts as empty. If dataLoader was never set, only the static
        // pendingLoad flag is raised; otherwise the presenter loads.
        if (isFreshLoadNeeded) {
            if(dataLoader == null) {
                pendingLoad = true;
            }else{
                presenter.loadHomeScreen(mainActivity, mainActivity.getValidServiceInstance());
            }
        }
    }

    private void applyAdapter() {
        /* assign list to adapter object */
        hideRefreshIndicator();
        if (adapter != null){
            offersList.setAdapter(adapter);
        }
    }

    private void showRefreshing(boolean shouldAnimate) {
        /** for pull to refresh use default animation **/
        this.refreshing = true;
        swipeRefreshLayout.setRefreshing(true);


        /** for refresh with message hide other views **/
        lastRefreshTime = System.currentTimeMillis();
        // lastRefreshTime was stamped just above, so CacheUtils.isExpired measures from the start
        // of the latest refresh. With shouldAnimate true, the "refreshing" text shows and the
        // action bar hides; with false, the text hides and the bar stays visible.
        if (!shouldAnimate) {
            mainActivity.swipeViewText.setVisibility(View.GONE);
            mainActivity.actionBarLayout.setVisibility(View.VISIBLE);
        } else {
            mainActivity.swipeViewText.setText(mainActivity.getResources().getString(R.string.refreshing));
            mainActivity.swipeViewText.setVisibility(View.VISIBLE);
            mainActivity.actionBarLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onResponse(Response2 response, Request request) {

    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public AbsListView getListView() {
        return null;
    }
    public CenterLockVerticalScrollview getOffersList(){
        return null;
    }

    private void hideRefreshIndicator() {
        // The null checks let this run before the swipe layout exists or while mainActivity or its
        // views are null.
        if (swipeRefreshLayout!= null)
            swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
        if (mainActivity != null && mainActivity.swipeViewText != null) {
            mainActivity.swipeViewText.setVisibility(View.GONE);
        }

        if (mainActivity != null && mainActivity.actionBarLayout != null) {
            mainActivity.actionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // Skipped while a refresh is running: showRefreshing sets refreshing and
        // hideRefreshIndicator clears it.
        if (!refreshing) {
            loadOffersIfNeeded();
            loadOffersOrHide();
        }
    }

    @Override
    public void onSwipeStart() {
        /** do absolutely nothing **/
    }

    @Override
    public void onSwipeEnd() {
        /** do absolutely nothing too **/
    }

    @Override
    public void onTopOffersLoaded(HomeOffers topOffers) {
        // The offers are kept both here and in UserSession2, where loadCachedOffers reads them
        // later. Setting adapterReady lets onCreateView and onOffersUpdated reuse this adapter.
        this.topOffers = topOffers;
        adapter = new HomeOffersAdapter(mainActivity, homeListener, offersListener,topOffers);
        offersList.setAdapter(adapter);
        adapterReady = true;
        // Search bar setup runs again on the list's first child after the adapter has been
        // replaced.
        mainActivity.setupHomeSearchBar(offersList.getChildAt(0));
        UserSession2.getInstance(mainActivity).saveTopOffers(topOffers);
    }

    @Override
    public void onOffersUpdated(String title) {
        // Does nothing before the first load has completed; after that, the stored topOffers are
        // pushed into the existing adapter and it is reattached.
        if(adapterReady){
            /**to notify offers**/
            adapter.setOffers(topOffers);
            offersList.setAdapter(adapter);
        }
    }
}
