/*
 * Shows the order-summary screen reached once checkout is done, and sends the after-sale tracking
 * calls. onCreate reads the order id from the fragment arguments, attaches itself to the presenter
 * and asks it for the order details. It then fires two tracking requests built from checkout
 * values kept in userPreferences, and onDestroy wipes most of those values afterwards. Views are
 * bound only in onCreateView, so the show/hide callbacks below need prepareViews to have run
 * first. The callbacks fill in the details, pick a status banner from the order status string, and
 * show or hide the recommendation sliders.
 */
package com.valririx.androida.ui.order.ordersummary;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chartbeat.androidsdk.Tracker;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.adapters.OrderDetailsItemsAdapter;
import com.valririx.androida.adapters.ProductRecyclerScrollAdapter;
import com.valririx.androida.data.remote.response.data.PlacedItems;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.MyExpandableHeightListView;
import com.valririx.androida.utils.OnlineSalesConstants;
import com.valririx.androida.utils.RatingUtil;
import com.valririx.androida.utils.Utility;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.List;

import javax.inject.Inject;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as the presenter's view; all the screen's data comes back through the contract callbacks
 * implemented below.
 */
public class OrderSummaryFragment extends BaseFragment implements OrderSummaryContract.View {

    public static final String SCREEN_NAME = "Checkout_Step4_Order_Summary";

    /**
     * Holds the value "fail".
     */
    public static final String FAIL_ORDER = "fail";

    @Inject
    OrderSummaryContract.Presenter presenter;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    RatingUtil ratingUtil;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_grand_total)
    TextView tvGrandTotal;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.transaction_no)
    TextView transaction_no;
    @BindView(R.id.tv_payment_mode)
    TextView tvPaymentMode;
    @BindView(R.id.tv_orderMainStatus)
    TextView tvOrderMainStatus;
    @BindView(R.id.chsv_people_also_viewed_slider)
    RecyclerView chsvPeopleAlsoViewedSlider;
    @BindView(R.id.chsv_recommend_slider)
    RecyclerView chsvRecommendedSlider;

    @BindView(R.id.lv_itemList)
    MyExpandableHeightListView lvItemList;

    @BindView(R.id.tv_people_also_viewed_title)
    TextView tvPeopleAlsoViewedTitle;
    @BindView(R.id.tv_recommended_title)
    TextView tvRecommendedTitle;

    @BindView(R.id.fragment_order_details_smiley_gv)
    GifMovieView fragment_order_details_smiley_gv;
    @BindView(R.id.fragment_order_details_tl_details)
    View fragment_order_details_tl_details;
    @BindView(R.id.iv_details)
    TextView ivopenList;
    @BindView(R.id.rl_details_layout)
    RelativeLayout rlDetaillayout;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.rl_people_also_viewed_container)
    RelativeLayout rlPeopleAlsoViewedContainer;
    @BindView(R.id.order_status_layout)
    LinearLayout order_status_layout;
    @BindView(R.id.success_order_status_layout)
    RelativeLayout success_order_status_layout;
    @BindView(R.id.rl_recommended_container)
    RelativeLayout rlRecommendedContainer;
    /**
     * Root view inflated in prepareViews and returned by onCreateView.
     */
    private View mainView;
    /**
     * Taken from the "orderId" argument in onCreate; used in the request, the title text and both
     * tracking calls.
     */
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of the presenter, analytics manager or rating helper.
        App.getDependencyComponent().inject(this);

        orderId = getArguments().getString("orderId");
        // The view is attached before the request is sent so the results have a view to be
        // delivered to.
        presenter.attachView(this);
        presenter.sendOrderDetailRequest(orderId);

        // Broadcast engagement and report the completed sale
        sendBroadCastEngagement();
        sendAfterCheckoutSalesRequest();

        // Show prompt to rate app.
        ratingUtil.promptForRating(mActivity);

        // Flags the current user as a paying user in the Chartbeat tracker.
        Tracker.setUserPaid();
    }


    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Tells the host activity this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        prepareViews(inflater, container);

        // Passes a count of zero to the cart icon, since the basket has just become an order.
        mActivity.updateCartIcon(0);
        return mainView;
    }

    private void prepareViews(LayoutInflater inflater, ViewGroup container) {

        mainView = inflater.inflate(R.layout.fragment_order_information, container, false);
        // Fills every @BindView field from the inflated layout; they stay null until this runs.
        ButterKnife.bind(this, mainView);
        // These two views are not bound fields, so they are looked up by hand and used only here.
        TextView tvOrderId = (TextView) mainView.findViewById(R.id.fragment_order_information_tv_order_id);
        CustomTextView share_button = (CustomTextView) mainView.findViewById(R.id.share_button);


        // Both recommendation sliders scroll sideways.
        chsvPeopleAlsoViewedSlider.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        chsvRecommendedSlider.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        // setup listview to work as expandable height
        lvItemList.setExpanded();

        // Puts the order id into the order_id string resource, for example with id 123 the
        // format's placeholder becomes 123.
        tvOrderId.setText(String.format(mActivity.getString(R.string.order_id), orderId));

        //initially set this views as GONE
        rlPeopleAlsoViewedContainer.setVisibility(View.GONE);
        // Both containers start hidden; the presenter callbacks reveal them only when there is
        // data to show.
        rlRecommendedContainer.setVisibility(View.GONE);
        // Toggles the item-details panel and swaps the end icon: minus while it is open, plus
        // while it is closed.
        ivopenList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (rlDetaillayout.getVisibility() == View.GONE) {
                    rlDetaillayout.setVisibility(View.VISIBLE);
                    ivopenList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_display_minus_icon, 0);

                } else {
                    rlDetaillayout.setVisibility(View.GONE);
                    ivopenList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_display_plus_icon, 0);

                }

            }
        });
        // for sharing
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share field comes from the fragment arguments and falls back to an empty
                // string when its key is absent.
                String productName = getArguments().getString("SHARE_PRODUCT_NAME", "");
                String productDesc = getArguments().getString("SHARE_PRODUCT_CONTENT", "");
                String productUrl = getArguments().getString("SHARE_PRODUCT_LINK", "");
                String productImageUrl = getArguments().getString("SHARE_PRODUCT_IMAGE_LINK", "");
                Utility.share(mActivity, true,
                        productName, productDesc, productUrl, productImageUrl);
            }
        });

        // Loads the animated GIF that acts as the loading indicator until showOrderDetailsUI hides
        // it.
        fragment_order_details_smiley_gv.setMovieResource(R.drawable.smiler_progress);
    }

    /**
     * for broadcast engagement
     */
    private void sendBroadCastEngagement() {

        // The stored product amount is sent as the session value of the broadcast URL.
        String session = userPreferences.getProductAmount();

        // The device id is sent as the _ubid_cookie header so the call can be tied to this device.
        String uniqueQuery = Utility.getDeviceId(mActivity);

        String pcategory = userPreferences.getProductIds();

        // pcategory holds the stored product ids, not category names.
        String broadUrl = OnlineSalesConstants.sendBroadCastEngagement(orderId, session, pcategory);
        // product ids are pipe-separated; each one is sent as a sku_id[] parameter
        String[] p = pcategory.split("\\|");
        String queryUrl = broadUrl;

        // Adds one sku_id[] pair per id: ids "12|34" add "&sku_id[]=12&sku_id[]=34". An empty id
        // string still splits into one empty element, which adds a single "&sku_id[]=".
        for (int k = 0; k < p.length; k++) {
            queryUrl = queryUrl + "&sku_id[]=" + p[k];
        }

        try {
            HttpClient httpclient;
            httpclient = new DefaultHttpClient();
            if (!TextUtils.isEmpty(queryUrl)) {
                final HttpPost httppost = new HttpPost(queryUrl);
                httppost.addHeader("_ubid_cookie", uniqueQuery);
                // the request goes off the main thread, where Android refuses network calls
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The New Relic instrumentation wrapper executes the POST so that the
                            // call is recorded; failures are only printed.
                            if (httpclient instanceof HttpClient) {
                                ApacheInstrumentation.execute((HttpClient) httpclient, httppost);
                            } else {
                                httpclient.execute(httppost);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers the stored checkout values and passes them on. The stored category (getPCat) goes in
     * as pcategory and the stored product ids go in as pId.
     */
    private void sendAfterCheckoutSalesRequest() {

        String pcategory = userPreferences.getProductIds();
        String pname = userPreferences.getProductsNames();
        String pprice = userPreferences.getProductPrice();
        String productSeller = userPreferences.getProductSeller();
        String pquantity = userPreferences.getProductQuantity();
        String pcat = userPreferences.getPCat();
        String pTotal = userPreferences.getProductAmount();
        checkoutSalesRequest(pcat, pcategory, pname, pprice, productSeller, pquantity, pTotal, orderId);
    }

    private void checkoutSalesRequest(String pcategory, String pId, String pname, String pprice, String productSeller,
                                      String pquantity, String pTotal, String orderId) {
        OnlineSalesRequest onlineSalesRequest = new OnlineSalesRequest();
        // Removes double quotes from the names: A "B" becomes A B.
        pname = pname.replace("\"", "");
        // Encodes ampersands so a category such as Home & Garden becomes Home %26 Garden and does
        // not split the query string.
        pcategory = pcategory.replace("&", "%26");
        // The empty string fills the sixth parameter of completeURl.
        String queryUrl = onlineSalesRequest.completeURl(pcategory, pId, pname, pprice, productSeller, "", pquantity, pTotal, orderId);
        try {
            String[] params = {queryUrl};
            // OnlineSalesRequest is an AsyncTask, so it runs through the New Relic AsyncTask
            // wrapper with the URL as its single parameter.
            if (onlineSalesRequest instanceof AsyncTask) {
                AsyncTaskInstrumentation.execute((AsyncTask) onlineSalesRequest, params);
            } else {
                onlineSalesRequest.execute(params);
            }

            // Logs the full tracking URL under the SalesCompleteTracking tag.
            Log.i("SalesCompleteTracking", queryUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored checkout values were already read in onCreate by both tracking calls, so they
        // can be reset once the screen is gone.
        clearPreferences();
    }

    /**
     * clear the stored checkout product details
     */
    private void clearPreferences() {
        // Resets six checkout values to empty strings; the product amount is not among them.
        userPreferences.setProductIds("");
        userPreferences.setProductNames("");
        userPreferences.setProductPrice("");
        userPreferences.setProductSeller("");
        userPreferences.setProductQuantity("");
        userPreferences.setPCat("");

    }

    @Override
    public void showCancelOrderUI() {
        // Used directly by the presenter and as the fallback branch of showOrderDetailsUI for any
        // status that matches no other case.
        tvOrderMainStatus.setText(mActivity.getString(R.string.your_order_is_cancelled));
        order_status_layout.setVisibility(View.VISIBLE);
        success_order_status_layout.setVisibility(View.GONE);
        tvOrderMainStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cross, 0, 0, 0);
        tvOrderMainStatus.setBackgroundColor(Color.parseColor("#FA8D88"));
        tvOrderMainStatus.setTextColor(Color.parseColor("#FFFFFF"));
    }


    @Override
    public void showOrderDetailsUI(String date, String address, String grandTotal, String transactionNo,
                                   String status, List<PlacedItems> placedItemsList, String orderStatus) {
        // show the details and hide the loading animation
        lvItemList.setVisibility(View.VISIBLE);
        // Hides the loading animation and shows the details table now that data has arrived.
        fragment_order_details_smiley_gv.setVisibility(View.GONE);
        fragment_order_details_tl_details.setVisibility(View.VISIBLE);
        tvOrderDate.setText(date);
        tvAddress.setText(address);
        tvGrandTotal.setText(grandTotal);

        // The payment mode is not part of the response; it comes from the "mode" fragment
        // argument.
        Bundle paymentType = getArguments();
        tvPaymentMode.setText(paymentType.getString("mode"));
        // A null or empty transaction number is shown as the not-available string.
        if (!TextUtils.isEmpty(transactionNo)) {
            transaction_no.setText(transactionNo);
        } else {
            transaction_no.setText(mActivity.getString(R.string.not_available));
        }

        tvStatus.setText(status);

        lvItemList.setAdapter(new OrderDetailsItemsAdapter(mActivity, placedItemsList));

        // The checks are case-sensitive and their order matters. "Pending - POD Unverified" does
        // not contain "Verified" because of the lowercase v, so it reaches the exact-match branch
        // before the broader "Pending" check. "Pending - Payment" falls to the third branch, and
        // any other status shows the cancelled banner.
        if (orderStatus.contains("Verified")) {

            order_status_layout.setVisibility(View.GONE);
            success_order_status_layout.setVisibility(View.VISIBLE);
            tvOrderMainStatus.setText(mActivity.getString(R.string.thanks_for_your_order));
            tvOrderMainStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check, 0, 0, 0);
            tvOrderMainStatus.setBackgroundColor(Color.parseColor("#94E564"));
        } else if (orderStatus.equals("Pending - POD Unverified")) {

            order_status_layout.setVisibility(View.GONE);
            success_order_status_layout.setVisibility(View.VISIBLE);
            tvOrderMainStatus.setText(mActivity.getString(R.string.thanks_for_your_order));
            tvOrderMainStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check, 0, 0, 0);
            tvOrderMainStatus.setBackgroundColor(Color.parseColor("#94E564"));
        } else if (orderStatus.contains("Pending")) {

            // A pending order keeps the plain status layout and hides the success layout.
            order_status_layout.setVisibility(View.VISIBLE);
            success_order_status_layout.setVisibility(View.GONE);
            tvOrderMainStatus.setText(mActivity.getString(R.string.your_order_is_pending));
            tvOrderMainStatus.setBackgroundColor(Color.parseColor("#FFF9CF"));
        } else {

            showCancelOrderUI();
        }

    }

    @Override
    public void showPeopleAlsoViewedUI(RecommendationsResponse recommendations) {

        // A null response leaves the container in whatever state it already has.
        if (recommendations != null) {
            rlPeopleAlsoViewedContainer.setVisibility(View.VISIBLE);
            // The placement label is used both as the title and as the label passed to the slider
            // adapter.
            tvPeopleAlsoViewedTitle.setText(recommendations.getPlacement().getLabel());
            tvPeopleAlsoViewedTitle.setTextColor(mActivity.getResources().getColor(R.color.fragment_order_information));
            // setTextSize(float) takes scaled pixels, so this is 16sp.
            tvPeopleAlsoViewedTitle.setTextSize(16);
            chsvPeopleAlsoViewedSlider.setAdapter(new ProductRecyclerScrollAdapter(mActivity, mActivity.fragmentNavigator,
                    recommendations.getProducts(), recommendations.getPlacement().getLabel()));


        }

    }

    @Override
    public void hidePeopleAlsoViewedUI() {
        rlPeopleAlsoViewedContainer.setVisibility(View.GONE);
    }

    @Override
    public void hidePeopleAlsoViewedProgress() {
        // The container is shown and the progress image is made INVISIBLE rather than GONE, so its
        // space in the layout is kept.
        rlPeopleAlsoViewedContainer.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideRecommendedContainer() {
        // Only the recommended container is ever hidden here; nothing in this class makes it
        // visible again.
        rlRecommendedContainer.setVisibility(View.GONE);
    }

    @Override
    public String getOrderId() {
        // Gives the presenter the id read from the arguments in onCreate.
        return orderId;
    }

    @Override
    public String getScreenName() {
        // Reports the constant checkout-step screen name to the base class.
        return SCREEN_NAME;
    }

}
