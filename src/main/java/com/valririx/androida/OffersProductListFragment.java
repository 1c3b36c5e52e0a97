/*
 * Shows a list of offer items in a ListView inside a swipe-to-refresh layout. configure stores the
 * title, TopOffers, a copy of the item list and the cached flag; it must run before the view is
 * created, since inflateViews reads them to build the adapter or show a no-response label. For
 * data that is not cached, a Timer runs RefreshTimerTask every second; onPause cancels it and
 * onResume replaces it. A swipe calls onRefresh, which fetches offers when a session and network
 * are present and rebuilds the adapter from the response. Static accessors read and write the
 * fragment's fields for any code holding a fragment reference.
 */
package com.valririx.androida;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valririx.androida.adapters.OfferProductListAdapter;
import com.valririx.androida.model.TopOffers;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.CartTotalsService;
import unnamed.TopOffersRequest;
import unnamed.Product;
import unnamed.OfferItem;
import unnamed.AuthHelper;
import unnamed.OfferPreferences;
import unnamed.CacheUtils;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.OfferItemClickListener;
import unnamed.RefreshTimerTask;
import unnamed.OffersResponse;
import unnamed.Response2;
import unnamed.Request;

/**
 * The four overrides of getContentView, getListView, getScrollView and getSwipeLayoutId give the
 * base class the root view, the list, no scroll view and the swipe layout id.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OffersProductListFragment extends BaseCustomSwipeLayoutFragment {

    private View rootView;
    private String title;
    private TopOffers topOffers;
    /**
     * When true, no refresh timer is started; the flag is also passed to every adapter built here.
     */
    private boolean cached;
    /**
     * Null until configure runs, and a fresh non-null ArrayList afterwards.
     */
    private List<OfferItem> offers;

    private ListView listView;
    private OfferProductListAdapter adapter;

    /*
     * properties for swipe, scroll, and refresh
     */
    private Timer refreshTimer;
    /**
     * These two times are set and read only through the static accessors below.
     */
    private long lastRefreshTime;
    private long lastSwipeTime;

    /*
     * Scroll listener
     */
    private int firstVisibleItem;
    /**
     * Scroll position fields are written only through the static setters.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int scrollState;

    /*
     * getters and setters
     */
    public static List<OfferItem> getOffersList(OffersProductListFragment fragment) {
        return fragment.offers;
    }

    public static long getLastRefreshTime(OffersProductListFragment fragment) {
        return fragment.lastRefreshTime;
    }

    /**
     * Each static setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static long setLastRefreshTime(OffersProductListFragment fragment, long lastRefreshTime) {
        fragment.lastRefreshTime = lastRefreshTime;
        return lastRefreshTime;
    }

    public static long getLastSwipeTime(OffersProductListFragment fragment) {
        return fragment.lastSwipeTime;
    }

    public static long setLastSwipeTime(OffersProductListFragment fragment, long lastSwipeTime) {
        fragment.lastSwipeTime = lastSwipeTime;
        return lastSwipeTime;
    }

    public static String getTitle(OffersProductListFragment fragment) {
        return fragment.title;
    }

    public static TopOffers getOffers(OffersProductListFragment fragment) {
        return fragment.topOffers;
    }

    public static OfferProductListAdapter getAdapter(OffersProductListFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isCached(OffersProductListFragment fragment) {
        return fragment.cached;
    }

    public static int getScrollState(OffersProductListFragment fragment) {
        return fragment.scrollState;
    }

    public static int setScrollState(OffersProductListFragment fragment, int scrollState) {
        fragment.scrollState = scrollState;
        return scrollState;
    }

    public static int getFirstVisibleItem(OffersProductListFragment fragment) {
        return fragment.firstVisibleItem;
    }

    public static int setFirstVisibleItem(OffersProductListFragment fragment, int firstVisibleItem) {
        fragment.firstVisibleItem = firstVisibleItem;
        return firstVisibleItem;
    }

    public static int getVisibleItemCount(OffersProductListFragment fragment) {
        return fragment.visibleItemCount;
    }

    public static int setVisibleItemCount(OffersProductListFragment fragment, int visibleItemCount) {
        fragment.visibleItemCount = visibleItemCount;
        return visibleItemCount;
    }

    public static int getTotalItemCount(OffersProductListFragment fragment) {
        return fragment.totalItemCount;
    }

    public static int setTotalItemCount(OffersProductListFragment fragment, int totalItemCount) {
        fragment.totalItemCount = totalItemCount;
        return totalItemCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mainActivity must already be set when onCreate runs; when the preferences are not set,
        // authentication is requested with a null third argument.
        OfferPreferences preferences = new OfferPreferences(mainActivity);

        if (! preferences.isSet()) {
            AuthHelper.requireAuth(mainActivity, preferences, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        inflateViews(inflater, container);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A cancelled Timer cannot schedule again, which is why onResume builds a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.checkIfCategoryMenuIsBeingShown();
        // Restarts only if a timer was created earlier, that is, when inflateViews ran with data
        // that was not cached.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            startRefreshTimer();
        }
    }

    @Override
    protected String getScreenName() {
        return "Deals_List";
    }

    /*
     * private methods
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns the view from onCreateView and the
        // container attaches it.
        rootView = inflater.inflate(R.layout.fragment_offers_product_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.fragment_offers_product_list_lv_products);
        TextView titleTV = (TextView) rootView.findViewById(R.id.fragment_offers_product_list_tv_product_title);
        TextView noResponseTV = ((TextView) rootView.findViewById(R.id.fragment_offers_product_list_tv_no_response));
        titleTV.setTypeface(Typeface.createFromAsset(mainActivity.getAssets(), "fonts/roboto_light.ttf"));

        /*
         * Setup content view, listviews, scroll views etc
         */
        useListViewMode();

        // no response
        if (topOffers == null && offers == null) {
            // configure always leaves offers non-null, so this branch is taken only when configure
            // was never called; the early return leaves adapter null and sets no click listener or
            // timer.
            noResponseTV.setVisibility(View.VISIBLE);
            return;
        }

        adapter = new OfferProductListAdapter(mainActivity, topOffers, offers, cached);

        listView.setAdapter(adapter);
        titleTV.setText(title);
        listView.setOnItemClickListener(new OfferItemClickListener(this));

        // Cached data gets no periodic refresh task.
        if (! cached) {
            startRefreshTimer();
        }
    }

    public void configure(String title, TopOffers offers, List<OfferItem> items, boolean isCached) {
        this.title = title;
        this.topOffers = offers;
        this.cached = isCached;
        this.offers = items;
        // Copying guards against later changes to the caller's list; a null list becomes an empty
        // one.
        this.offers = (items == null) ? new ArrayList<OfferItem>() : new ArrayList<>(items);
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        RefreshTimerTask timerTask = new RefreshTimerTask(this);
        // First run happens at once (delay 0), then every 1000 ms, on the Timer's own background
        // thread rather than the UI thread.
        refreshTimer.schedule(timerTask, 0, 1000);
    }

    private boolean isUserLoggedIn() {
        // Being logged in means the stored session key passes CacheUtils.isValid.
        return CacheUtils.isValid(UserSession2.getInstance(mainActivity).getSessionKey());
    }

    private void showOffers(List<Product> offers) {
        topOffers = new TopOffers(offers);
        if (topOffers != null) {
            // The parameter shadows the field, so this.offers supplies the configured items; the
            // new adapter replaces the old one rather than updating it.
            adapter = new OfferProductListAdapter(mainActivity, topOffers, this.offers, cached);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public AbsListView getListView() {
        return listView;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    public int getSwipeLayoutId() {
        return R.id.swipe;
    }

    @Override
    public void onRefresh() {
        // The refreshing flag makes a second swipe do nothing while a request is pending.
        if (!refreshing) {
            if (isUserLoggedIn() && AppUtils.isNetworkAvailable((Context) mainActivity)) {
                // The flag is set before the request so the guard above holds until the listener
                // clears it.
                refreshing = true;
                mainActivity.swipeViewText.setText(mainActivity.getResources().getString(R.string.refreshing));
                mainActivity.swipeViewText.setVisibility(View.VISIBLE);
                mainActivity.actionBarLayout.setVisibility(View.GONE);

                TopOffersRequest request = new TopOffersRequest();

                OnResponseListener responseListener = new OnResponseListener() {

                    @Override
                    public void onResponse(Response2 response, Request fromRequest) {
                        // Spinner, flag and action bar are reset for any response, including ones
                        // that are not an OffersResponse.
                        swipeRefreshLayout.setRefreshing(false);
                        refreshing = false;
                        mainActivity.swipeViewText.setVisibility(View.GONE);
                        mainActivity.actionBarLayout.setVisibility(View.VISIBLE);
                        if (response instanceof OffersResponse) {
                            // When b() is true, only the message from a() is shown and the list
                            // stays as it is.
                            if (((OffersResponse) response).b()) {
                                showMessage(((OffersResponse) response).a());
                            }
                            else {
                                UserSession2 session = UserSession2.getInstance(mainActivity);
                                // The refresh time is recorded even when the returned list is
                                // empty or null.
                                session.setOffersRefreshTime(System.currentTimeMillis());

                                List<Product> offers = ((OffersResponse) response).c();
                                // An empty or null product list leaves the current adapter and
                                // cache untouched.
                                if (offers != null && !offers.isEmpty()) {
                                    session.cacheOffers(offers);
                                    showOffers(offers);
                                }
                            }
                        }
                    }
                };

                // The listener above receives the result of this call and restores the UI.
                CartTotalsService.fetch(mainActivity, mainActivity.getValidServiceInstance(), responseListener, request);
            }
            else {
                AppUtils.isNetworkAvailable((Context) mainActivity);
                // With no valid session or no network, the swipe ends at once and the UI returns
                // to its normal state.
                swipeRefreshLayout.setRefreshing(false);
                refreshing = false;
                mainActivity.swipeViewText.setVisibility(View.GONE);
                mainActivity.actionBarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swipe start and end need no handling here; refreshing happens only in onRefresh.
     */
    @Override
    public void onSwipeStart() {
        /* do nothing */
    }

    @Override
    public void onSwipeEnd() {
        /* do nothing */
    }
}
