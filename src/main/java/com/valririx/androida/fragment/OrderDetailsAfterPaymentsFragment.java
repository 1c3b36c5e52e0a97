/*
 * Shows the result of a placed order. onCreate requests the order's details using the orderId
 * argument, and onResponse dispatches each reply by its type. An OrderDetailsResponse becomes an
 * OrderDetailsAfterPayment through toOrderDetails, or null on error, and showOrderDetails renders
 * it: it fills the date, address, total, payment reference and item list, picks a success, pending
 * or cancelled banner from the final status, and reports analytics. A ProductsResponse fills a
 * horizontal products row through showProducts. onResponse writes to views that bindViews finds in
 * onCreateView, and trackPurchase reads the orderDetails and productIds fields that
 * showOrderDetails sets first.
 */
package com.valririx.androida.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.App;
import com.valririx.androida.BaseFragment;
import com.valririx.androida.R;
import com.valririx.androida.custom.views.CustomLinearLayoutManager;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.MyExpandableHeightListView;
import com.valririx.androida.model.OrderDetailsAfterPayment;
import com.valririx.androida.model.PlacedItems;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.OrderItemsAdapter;
import unnamed.ProductsRowAdapter;
import unnamed.CartTotalsService;
import unnamed.OrderDetailsRequest;
import unnamed.OrderDetailsServiceRequest;
import unnamed.ProductsResponse;
import unnamed.OrderDetailsResponse;
import unnamed.OpenSummaryClickListener;
import unnamed.ShareClickListener;
import unnamed.AnalyticsTracker;
import unnamed.CartActivityCallbacks;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.AnalyticsEventLogger;
import unnamed.DateFormatter;
import unnamed.Response;
import unnamed.Request;
import unnamed.ServiceHelper;
import unnamed.StringUtils;

/**
 * Fragment for order information page.
 */
public class OrderDetailsAfterPaymentsFragment extends BaseFragment {
    public ServiceHelper serviceHelper;

    private TextView orderStatusText, orderDateText, addressText,
            modeText, grandTotalText, statusText, transactionNoText;
    private MyExpandableHeightListView itemsList;
    private RelativeLayout productsContainer, secondaryProductsContainer, detailsLayout,
            successLayout;
    /**
     * Set by showOrderDetails for a non-null result and read by trackPurchase, which
     * showOrderDetails calls later in the same pass.
     */
    private OrderDetailsAfterPayment orderDetails;
    private View rootView, detailsTable;
    private LinearLayout statusLayout;
    private TextView productsHeader, secondaryProductsHeader, openSummaryButton;
    private RecyclerView productsRecycler, secondaryProductsRecycler;
    private ImageView placementProgressIcon;
    private GifMovieView progressGif;
    private String orderId;
    /**
     * Product ids of the placed items joined by the literal "%7C", a percent-encoded vertical bar.
     * It starts empty, is rebuilt in showOrderDetails and is passed on by trackPurchase.
     */
    private String productIds = "";
    /**
     * The host activity, cast in onAttach, which is handed to ProductsRowAdapter so product rows
     * can call back into it.
     */
    private CartActivityCallbacks adapterCallback;

    // Used by the click listeners, which live outside this class.
    public static RelativeLayout getDetailsLayout(OrderDetailsAfterPaymentsFragment fragment) {
        return fragment.detailsLayout;
    }

    public static TextView getOpenSummaryButton(OrderDetailsAfterPaymentsFragment fragment) {
        return fragment.openSummaryButton;
    }

    /**
     * Copies the response fields into the model, or returns null for a null response, which
     * showOrderDetails renders as a cancelled order. The payment reference falls back in two
     * steps: paymentInfo's reference is used only when paymentReference is null, and orderId is
     * used when the result is still null or empty. For example, a paymentReference of "" skips
     * paymentInfo and ends as orderId, while null with a paymentInfo reference of "R1" ends as
     * "R1".
     */
    public static OrderDetailsAfterPayment toOrderDetails(OrderDetailsResponse response, String orderId) {
        if (response == null)
            return null;

        OrderDetailsAfterPayment details = new OrderDetailsAfterPayment();
        details.area = response.area;
        details.base_grand_total = response.baseGrandTotal;
        details.billing_address = response.billingAddress;
        details.created_at = response.createdAt;
        details.customer_balance_amount = response.customerBalanceAmount;
        details.items = response.items;
        details.mirakl_shop_id = response.miraklShopId;
        details.order_final_status = response.orderFinalStatus;
        details.payment_reference = response.paymentReference;

        if ((details.payment_reference == null) && (response.paymentInfo != null))
            details.payment_reference = response.paymentInfo.getReference();

        if (TextUtils.isEmpty(details.payment_reference))
            details.payment_reference = orderId;

        details.status = response.getStatus();
        details.telephone = response.telephone;
        return details;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getAppComponent().inject(this);

        // The orderId argument read here is reused for the request, for the id label in bindViews
        // and as the fallback payment reference.
        orderId = getArguments().getString("orderId");
        OrderDetailsRequest detailsRequest = new OrderDetailsRequest(orderId);
        // The fragment is passed along with the request, and the reply is handled in onResponse.
        CartTotalsService.execute(activity, activity.getValidServiceInstance(), this,
                new OrderDetailsServiceRequest(detailsRequest));
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.checkIfCategoryMenuIsBeingShown();
    }

    @Override
    protected String getScreenName() {
        return "Checkout_Step4_Order_Summary";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        bindViews(inflater, container);

        activity.updateCartIcon(0);

        return rootView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must implement CartActivityCallbacks. Otherwise the cast fails and is rethrown
        // with the activity's name in the message, so attaching to any other activity stops with
        // an exception.
        try {
            adapterCallback = (CartActivityCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement adapterInterface");
        }
    }

    /**
     * fetch reference to views used and bind click listeners
     */
    private void bindViews(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false because onCreateView returns rootView and the fragment framework
        // adds it to the container.
        rootView = inflater.inflate(R.layout.fragment_order_information, container, false);

        statusLayout = (LinearLayout) rootView.findViewById(R.id.fragment_order_information_ll_status);
        successLayout = (RelativeLayout) rootView.findViewById(R.id.success_layout);
        detailsLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_order_information_rl_details);
        openSummaryButton = (TextView) rootView.findViewById(R.id.fragment_order_information_tv_open_order_summary);
        orderStatusText = (TextView) rootView.findViewById(R.id.fragment_order_information_tv_order_status);
        TextView orderIdText = (TextView) rootView.findViewById(R.id.fragment_order_information_tv_order_id);
        orderDateText = (TextView) rootView.findViewById(R.id.fragment_order_details_tv_order_date_text);
        addressText = (TextView) rootView.findViewById(R.id.fragment_order_details_tv_address_text);
        grandTotalText = (TextView) rootView.findViewById(R.id.fragment_order_details_tv_grand_total_text);
        modeText = (TextView) rootView.findViewById(R.id.fragment_order_details_tv_mode_text);
        CustomTextView shareButton = (CustomTextView) rootView.findViewById(R.id.share_button);
        transactionNoText = (TextView) rootView.findViewById(R.id.fragment_order_details_transaction_no);
        placementProgressIcon = (ImageView) rootView.findViewById(R.id.fragment_order_information_iv_placement_progress);

        // Common offers rows
        ImageView arrow = (ImageView) rootView.findViewById(R.id.common_offers_scrollable_row_iv_chevron);
        productsContainer = (RelativeLayout) rootView.findViewById(R.id.common_offers_scrollable_row_rl_container);
        secondaryProductsContainer = (RelativeLayout) rootView.findViewById(R.id.common_offers_scrollable_secondary_row_rl_container);
        productsRecycler = (RecyclerView) rootView.findViewById(R.id.common_offers_scrollable_row_chsv_products_items);

        // Both offer rows scroll horizontally, and each RecyclerView gets its own layout manager
        // instance, because a layout manager can serve only one RecyclerView.
        productsRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        secondaryProductsRecycler = (RecyclerView) rootView.findViewById(R.id.common_offers_scrollable_secondary_row_chsv_products_items);

        secondaryProductsRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        productsHeader = (TextView) rootView.findViewById(R.id.common_offers_scrollable_row_tv_header);
        secondaryProductsHeader = (TextView) rootView.findViewById(R.id.common_offers_scrollable_secondary_row_tv_header);

        statusText = (TextView) rootView.findViewById(R.id.fragment_order_details_tv_status_text);
        // INVISIBLE hides the chevron but keeps its space in the layout, unlike GONE.
        arrow.setVisibility(View.INVISIBLE);

        itemsList = (MyExpandableHeightListView) rootView.findViewById(R.id.fragment_order_details_lv_items);
        itemsList.setExpanded();

        // The id label is filled from the argument right away, before any response arrives.
        orderIdText.setText(String.format(activity.getString(R.string.order_id), orderId));

        // Both product rows stay hidden until a ProductsResponse makes the primary row visible.
        productsContainer.setVisibility(View.GONE);
        secondaryProductsContainer.setVisibility(View.GONE);

        openSummaryButton.setOnClickListener(new OpenSummaryClickListener(this));

        shareButton.setOnClickListener(new ShareClickListener(this));

        progressGif = (GifMovieView) rootView.findViewById(R.id.gif_progress_smiley);
        progressGif.setMovieResource(R.drawable.smiler_progress);

        // This table is made visible by showOrderDetails once the order data is rendered.
        detailsTable = rootView.findViewById(R.id.fragment_order_details_tl_details);
    }

    @Override
    public void onResponse(Response response, Request request) {
        // The primary row is made visible before showProducts runs, and showProducts hides it
        // again when the data is missing, empty or has no header.
        if (response instanceof ProductsResponse) {
            ProductsResponse prodResponse = (ProductsResponse) response;
            productsContainer.setVisibility(View.VISIBLE);
            placementProgressIcon.setVisibility(View.INVISIBLE);
            showProducts(prodResponse);
        } else if (response instanceof OrderDetailsResponse) {
            OrderDetailsResponse detailsResponse = (OrderDetailsResponse) response;
            // An error response is mapped to null, so showOrderDetails shows the cancelled state
            // instead of details.
            OrderDetailsAfterPayment details = detailsResponse.hasError() ? null :
                    toOrderDetails(detailsResponse, orderId);

            showOrderDetails(details);
        }
    }

    /**
     * Shows the order details in fragment. Calls showCancelledOrder if there are no
     * details.
     */
    private void showOrderDetails(OrderDetailsAfterPayment details) {
        if (details == null) {
            showCancelledOrder();
            return;
        }

        this.orderDetails = details;
        itemsList.setVisibility(View.VISIBLE);
        progressGif.setVisibility(View.GONE);
        detailsTable.setVisibility(View.VISIBLE);

        // Keeps the part of created_at before the first space, so a value of the form "<date>
        // <time>" becomes "<date>".
        String date = orderDetails.created_at.substring(0, StringUtils.indexOf(orderDetails.created_at, " "));
        orderDateText.setText(date);
        // The raw date is set first so it stays on screen if DateFormatter cannot parse it and
        // throws ParseException.
        try {
            orderDateText.setText("" + DateFormatter.formatDisplayDate(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Builds four lines: first and last name, then street plus area name, then region, then
        // telephone.
        String address = orderDetails.billing_address.firstname +
                " " +
                orderDetails.billing_address.lastname +
                "\n" +
                orderDetails.billing_address.street +
                " " +
                orderDetails.billing_address.area_name +
                "\n" +
                orderDetails.billing_address.region +
                "\n" +
                orderDetails.billing_address.telephone;
        addressText.setText(address);
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);
        // The check compares exact text. Only "0.0000" switches the shown total to
        // customer_balance_amount, so "0" or "0.00" would be parsed and shown as the base total
        // itself.
        if ("0.0000".equalsIgnoreCase(orderDetails.base_grand_total)) {
            grandTotalText.setText(MoneyFormatter.format(Float.parseFloat(orderDetails.customer_balance_amount)));
        } else {
            grandTotalText.setText(MoneyFormatter.format(Float.parseFloat(orderDetails.base_grand_total)));
        }
        // The payment mode comes from the fragment arguments, not from the response.
        modeText.setText(getArguments().getString("mode"));

        // Because toOrderDetails already falls back to orderId, the not_available text appears
        // only when the reference and orderId are both null or empty.
        if (orderDetails.payment_reference != null
                && !orderDetails.payment_reference.equalsIgnoreCase("")) {
            transactionNoText.setText(orderDetails.payment_reference);
        } else {
            transactionNoText.setText(activity.getString(R.string.not_available));
        }
        statusText.setText(orderDetails.order_final_status);
        // A PlacedItems holding the column titles is put at index 0 of a copied list. The adapter
        // draws it as the first row, while orderDetails.items keeps only the real items.
        PlacedItems placedItem = new PlacedItems();
        placedItem.name = activity.getResources().getString(R.string.item);
        placedItem.qty_ordered = activity.getResources().getString(R.string.qty_);
        placedItem.price = activity.getResources().getString(R.string.fragment_order_details_amount);

        List<PlacedItems> items = new ArrayList<>(orderDetails.items);
        items.add(0, placedItem);

        OrderItemsAdapter adapter = new OrderItemsAdapter(activity, items);
        itemsList.setAdapter(adapter);

        String productNames = "";
        int qty = 0;
        try {
            // The loop starts at 1 to skip the title row. The first item sets the values and later
            // ones append, so ids A and B with names X and Y give productIds "A%7CB" and names
            // "X,Y". Quantities are parsed as doubles and truncated, so "2.0000" counts as 2 and
            // "1.5" as 1. A parse failure ends the loop and keeps what was gathered before it.
            for (int i = 1; i < items.size(); i++) {
                if (i == 1) {
                    productIds = items.get(i).productid;
                    productNames = items.get(i).name;
                    qty = Double.valueOf(items.get(i).qty_ordered).intValue();
                } else if (i > 1) {
                    productIds += "%7C" + items.get(i).productid;
                    productNames += "," + items.get(i).name;
                    qty += Double.valueOf(items.get(i).qty_ordered).intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of checks matters. contains is case-sensitive, so "Pending - POD Unverified"
        // does not match "Verified" and reaches the exact-match branch. Other Pending statuses
        // fall to the third branch, which shows the pending banner without calling trackPurchase.
        // Any other status shows the cancelled banner.
        if (orderDetails.order_final_status.contains("Verified")) {
            statusLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            orderStatusText.setText(activity.getString(R.string.thanks_for_your_order));
            orderStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check, 0, 0, 0);
            orderStatusText.setBackgroundColor(0xFF94E564);
            trackPurchase(productNames, qty);
        } else if ((orderDetails.order_final_status).equals("Pending - POD Unverified")) {
            Logger.d("", "level>>>>" + orderDetails.order_final_status);
            statusLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            orderStatusText.setText(activity.getString(R.string.thanks_for_your_order));
            orderStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check, 0, 0, 0);
            orderStatusText.setBackgroundColor(0xFF94E564);
            trackPurchase(productNames, qty);
        } else if (orderDetails.order_final_status.contains("Pending")) {
            Logger.d("", "level in pending>>>>" + orderDetails.order_final_status);
            statusLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            orderStatusText.setText(activity.getString(R.string.your_order_is_pending));
            orderStatusText.setBackgroundColor(0xFFFFF9CF);
        } else {
            showCancelledOrder();
        }

        // Runs after whichever status branch was taken, including the cancelled one, and is
        // skipped only when getInstance returns null.
        AnalyticsTracker tracker;
        tracker = AnalyticsTracker.getInstance(activity);
        if (tracker != null) {
            tracker.trackOrderPlaced("Checkout_Step4_Order_Summary", orderDetails.items,
                    "Checkout_Step4_Order_Summary", "1",
                    4,
                    orderDetails.payment_reference,
                    true);
        }
    }

    /**
     * Shared by the null-details path and by unrecognised statuses. Unlike the other banners it
     * also sets the text color, here opaque white.
     */
    private void showCancelledOrder() {
        orderStatusText.setText(activity.getString(R.string.your_order_is_cancelled));
        statusLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        orderStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cross, 0, 0, 0);
        orderStatusText.setBackgroundColor(0xFFFA8D88);
        orderStatusText.setTextColor(0xFFFFFFFF);
    }

    /**
     * Reports the purchase with the names and quantity from showOrderDetails and with the
     * productIds field that the same pass filled. The amount is base_grand_total parsed as a
     * double, even when the balance amount was displayed instead.
     */
    private void trackPurchase(String productNames, int qty) {
        AnalyticsEventLogger.logPurchase(activity, productNames, productIds, qty, Double
                .parseDouble(orderDetails.base_grand_total), "fb_mobile_purchase");
    }

    /**
     * Shows the products in views.
     */
    private void showProducts(ProductsResponse response) {
        if (response == null || response.getData() == null
                || response.getData().getItems().isEmpty()) {
            productsContainer.setVisibility(View.GONE);
            secondaryProductsContainer.setVisibility(View.GONE);
            return;
        }

        if (response.getData().getHeader() != null) {
            productsContainer.setVisibility(View.VISIBLE);
            productsHeader.setText(response.getData().getHeader().getTitle());
            productsHeader.setTextColor(activity.getResources().getColor(R.color.fragment_order_information));
            productsHeader.setTextSize(16);
            productsRecycler.setAdapter(new ProductsRowAdapter(activity,
                    adapterCallback, response.getData().getItems(),
                    response.getData().getHeader().getTitle()));
        } else {
            productsContainer.setVisibility(View.GONE);
        }

        secondaryProductsContainer.setVisibility(View.GONE);
    }
}
