/*
 * Shows a list of deal offers or recommended products, with a once-per-second countdown on each
 * offer. The host supplies the title and lists through updateTopOffers before the view is built,
 * and prepareViews then sets up the adapter, click handling and, for offers only, the countdown
 * timer. The timer's background task rewrites each offer's time-left text and posts an adapter
 * refresh to the UI thread. onPause stops the timer and onResume recreates it. Pull-to-refresh
 * goes through the injected presenter, which answers with updateOffersList or onErrorMessage.
 */
package com.valririx.androida.ui.offersproductlist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.adapters.OffersAdapter;
import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.gtm.GtmDealsConfig;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.ProductDetailBundler;
import com.valririx.androida.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class OffersProductListFragment extends BaseCustomSwipeLayoutFragment implements OffersProductListContract.OffersProductListView {
    private static final String SCREEN_NAME = "Deals_List";
    /**
     * Set by the injection in onCreate, so it is null before onCreate has run.
     */
    @Inject
    OffersProductListContract.Presenter offersProductListPresenter;
    @BindView(R.id.fragment_offers_product_list_lv_products)
    ListView lvProductListing;

    @BindView(R.id.fragment_offers_product_list_tv_product_title)
    TextView tvCategoryName;
    @BindView(R.id.fragment_offers_product_list_tv_no_response)
    TextView tvNoResponse;
    private View mainView;
    private String title;
    /**
     * Starts as an empty list rather than null, so the adapter and timer can run before
     * updateTopOffers is called; updateTopOffers and updateOffersList replace it with the caller's
     * list object.
     */
    private List<TopOffer> topOffers = new ArrayList<>();
    private List<RecommendedProducts> recommendedProducts;
    private boolean isFromRecommendations;
    /**
     * Null until the first countdown starts, and onResume relies on that to restart the countdown
     * only on screens that had one.
     */
    private Timer timer;
    /**
     * Scratch values that the timer task overwrites, on its own thread, for each offer in turn;
     * they hold no meaning between ticks.
     */
    private long diffInSeconds;
    private int diffInDays;
    private long tempRemainder;
    private int hours;
    private int minutes;
    private int seconds;
    private OffersAdapter offerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because the presenter field is null until then;
        // attaching lets the presenter call back into refreshData, refreshComplete and the list
        // updates.
        App.getDependencyComponent().inject(this);
        offersProductListPresenter.attachView(this);
        GtmDealsConfig gtmDealsConfig = new GtmDealsConfig(mActivity);
        if (!gtmDealsConfig.isAllowed())
            GtmComplexConfig.handleBlockedStatus(mActivity, gtmDealsConfig, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mainView = inflater.inflate(R.layout.fragment_offers_product_list, container, false);
        // Binding has to happen before prepareViews, which uses the bound views.
        ButterKnife.bind(this, mainView);
        prepareViews();
        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            // Timer.cancel stops the scheduled task from running again, so no countdown work
            // happens while the screen is paused.
            timer.cancel();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
        if (timer != null) {
            // A cancelled Timer cannot accept new tasks, so startCountdownTimer builds a new one;
            // cancelling again is harmless if onPause already did it.
            timer.cancel();
            startCountdownTimer();
        }


    }

    /**
     * Must run after updateTopOffers for the title and lists to show; the adapter built here keeps
     * whichever list objects are current at this moment.
     */
    private void prepareViews() {
        Typeface light = Typeface.createFromAsset(mActivity.getAssets(), "fonts/roboto_light.ttf");
        tvCategoryName.setTypeface(light);
        initSwipeView();
        // If both lists are missing, no product is available.
        if (topOffers == null && recommendedProducts == null) {
            tvNoResponse.setVisibility(View.VISIBLE);
        } else {
            offerAdapter = new OffersAdapter(mActivity, topOffers, recommendedProducts, isFromRecommendations);
            lvProductListing.setAdapter(offerAdapter);
            tvCategoryName.setText(title);
            // The clicked position indexes recommendedProducts in recommendation mode and
            // topOffers otherwise, so the adapter must list items in that same order.
            lvProductListing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Bundle bundle = null;
                    if (isFromRecommendations) {
                        bundle = ProductDetailBundler.getRecommendationsProductBundle(title, recommendedProducts.get(i));
                    } else {
                        bundle = ProductDetailBundler.getOffersProductBundle(topOffers.get(i));
                    }

                    mActivity.fragmentNavigator.openProductDetailFragment(bundle);
                    // The tracked product is read back from the bundle under the key
                    // productDetails, so both bundler methods must store a ProductDetail there.
                    GtmUtils.trackOfferClickEvent( (ProductDetail) bundle.getSerializable("productDetails"), SCREEN_NAME);
                }
            });

            // Recommended products have no countdown, so no timer starts for them and timer stays
            // null.
            if (!isFromRecommendations)
                startCountdownTimer();
        }

    }


    /**
     * Meant to be called before the view is built; it also drops null entries from the
     * recommendations, which leaves recommendedProducts non-null even when null is passed.
     */
    public void updateTopOffers(String title, List<TopOffer> topOffers, List<RecommendedProducts> recommendedProducts, boolean isFromRecommendations) {
        this.title = title;
        this.topOffers = topOffers;
        this.isFromRecommendations = isFromRecommendations;
        this.recommendedProducts = recommendedProducts;
        removeNullRecommendedProducts();
    }

    private void removeNullRecommendedProducts() {
        // A fresh list is built instead of removing entries in place, so the caller's list is left
        // unchanged; a null input yields an empty list.
        List<RecommendedProducts> products = new ArrayList<>(5);
        if (recommendedProducts != null)
            for (RecommendedProducts product : recommendedProducts) {
                if (product != null) {
                    products.add(product);
                }
            }

        this.recommendedProducts = products;
    }


    private void startCountdownTimer() {
        timer = new Timer();
        TimerTask myTask = new TimerTask() {
            @Override
            public void run() {

                try {
                    // The task reads the topOffers field on every tick, so a list swapped in by
                    // updateOffersList gets countdowns from the next tick.
                    for (int i = 0; i < topOffers.size(); i++) {
                        diffInSeconds = TimeUtils.getDiffInSecondsForNowForDeals(topOffers.get(i).getDealTimeTo());

                        // Splits the remaining seconds into days, hours, minutes and seconds. For
                        // 93784 seconds: 93784/86400 gives 1 day, the remainder 7384 gives 2
                        // hours, the remainder 184 gives 3 minutes and 4 seconds, so the text is
                        // 1D 2H 3M 4S.
                        diffInDays = (int) diffInSeconds / 3600 / 24;
                        tempRemainder = diffInSeconds % (24 * 3600);
                        hours = (int) tempRemainder / 3600;
                        tempRemainder = tempRemainder % 3600;
                        minutes = (int) tempRemainder / 60;
                        tempRemainder = tempRemainder % 60;
                        seconds = (int) tempRemainder;
                        topOffers.get(i).setTimeLeft(diffInDays + "D " + hours + "H " + minutes + "M " + seconds + "S");

                    }
                    // The task runs on the Timer's own thread, but adapter changes must reach the
                    // ListView on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            offerAdapter.notifyDataSetChanged();
                        }
                    });

                } catch (Exception e) {
                    // An exception escaping a TimerTask ends the Timer's thread and every later
                    // tick, so it is logged here instead of thrown.
                    Applog.d("EXCEPTION", "Exception occured:" + e);
                }
            }
        };
        // The first run is immediate, then the task repeats every 1000 ms.
        timer.schedule(myTask, 0, 1000);

    }


    @Override
    public void updateOffersList(List<TopOffer> topOffers) {
        this.topOffers = topOffers;
        // A new adapter is built around the new list, and the offerAdapter field is updated
        // because the timer notifies whatever adapter that field holds.
        offerAdapter = new OffersAdapter(mActivity, this.topOffers, recommendedProducts, isFromRecommendations);
        lvProductListing.setAdapter(offerAdapter);
        // Ends the refresh state that refreshData started: the spinner, the flag the presenter
        // checks, and the swapped swipe text and action bar.
        stopRefreshing();
        isRefreshing = false;
        mActivity.getSwipeViewText().setVisibility(View.GONE);
        mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorMessage() {
        showToast("Oops! Something is wrong here. Please try again after few moments.");
        stopRefreshing();
        // Clearing the flag lets the presenter's next refresh call go through instead of being
        // ignored.
        isRefreshing = false;
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public AbsListView getListView() {
        return lvProductListing;
    }

    @Override
    public void doOnCustomSwipeRefresh() {
        // NO OP

    }

    @Override
    public void doOnCustomSwipeDragUp() {
        // NO OP
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    public void refreshData() {
        // Set first so that a repeated presenter refresh call during this load is ignored.
        isRefreshing = true;
        mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.refreshing));
        mActivity.getSwipeViewText().setVisibility(View.VISIBLE);
        mActivity.getActionBarLayout().setVisibility(View.GONE);
        // The result arrives later through updateOffersList or onErrorMessage.
        offersProductListPresenter.getDeals();

    }

    @Override
    public void refreshComplete() {
        // Called when the presenter decides no reload is needed; it restores the same views that
        // refreshData swapped.
        stopRefreshing();
        isRefreshing = false;
        mActivity.getSwipeViewText().setVisibility(View.GONE);
        mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public int getSwipeViewId() {
        return R.id.swipe;
    }

    private void stopRefreshing() {
        swipeView.setRefreshing(false);
    }

    @Override
    public void doOnCustomSwipeCancel() {
        //No OP
    }

    @Override
    public boolean isRefreshing() {
        // The flag belongs to the base class, and the presenter's refresh reads it through this
        // method.
        return isRefreshing;
    }


}
