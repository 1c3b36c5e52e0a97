/*
 * Shows the signed-in user's orders as a paged list in which each sub-order is a pinned header row
 * followed by one row per product, and opens a detail screen when a product row is tapped. Orders
 * come either from a per-page JSON cache, read in onActivityCreated and loadNextPageIfNeeded, or
 * from network responses that arrive in onResponse. Both paths append OrderGroup objects to the
 * fragment's orders list and pass the same groups to OrdersAdapter.buildItems, which flattens them
 * into OrderEntry rows. The page counter and the loadingMore flag are shared by scrolling,
 * pull-to-refresh and response handling. A status mapping held in a static field is fetched at
 * most while it is still null and is handed to the detail screen.
 */
package com.valririx.androida;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valririx.androida.comms.response.data.Item;
import com.valririx.androida.comms.response.data.OrderMappingData;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.PinnedSectionListView;
import com.valririx.comms.ErrorResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AmountFormatter;
import unnamed.AppUtils;
import unnamed.BitmapDecoder;
import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.Logger;
import unnamed.MappingApi;
import unnamed.MappingRequest;
import unnamed.OrderGroup;
import unnamed.OrderItem;
import unnamed.OrderListResponse;
import unnamed.OrderMappingResponse;
import unnamed.OrderMappingResult;
import unnamed.OrdersApi;
import unnamed.OrdersCache;
import unnamed.OrdersRequest;
import unnamed.Request;
import unnamed.Response2;
import unnamed.UserSession2;

/**
 * Lists orders in a swipe-refresh list, loads further pages when scrolling stops at the last row,
 * and reacts to item taps. The single instance is cached statically so that callers can reach the
 * same fragment.
 */
public class MyOrdersFragment extends BaseCustomSwipeLayoutFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Raw order groups from every page loaded so far. The adapter keeps its own flattened copy, so
     * both lists have to be cleared together when page 1 replaces the contents.
     */
    private final ArrayList<OrderGroup> orders = new ArrayList<OrderGroup>();
    /**
     * Reassigned in onCreate, so it always refers to the most recently created fragment and not
     * only to the one getInstance built.
     */
    private static MyOrdersFragment instance;
    private OrdersAdapter adapter;
    private PinnedSectionListView listView;
    private RelativeLayout progressLayout;
    private TextView noResponseText;
    /**
     * The four scroll values below are written by the list's scroll callbacks and read by
     * loadNextPageIfNeeded.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int scrollState;
    private int totalItemCount;
    /**
     * True while a next-page network request is outstanding. It blocks further page increments,
     * and an error response rolls page back by one.
     */
    private boolean loadingMore;
    private View rootView;

    /**
     * One-based number of the last page requested or loaded from the cache.
     */
    int page = 1;
    /**
     * Shared by all instances. Once one response has set it, later fragments skip the mapping
     * request.
     */
    private static OrderMappingResult orderMapping;
    /**
     * Consumed once by onResumeI and then reset, so one markForRefresh produces exactly one
     * reload.
     */
    private boolean refreshOnResume = false;
    /**
     * Order count reported by the server, used to work out the page count at 20 orders per page.
     * It stays 0 until the cache or a non-empty response sets it.
     */
    private int totalOrders = 0;

    /**
     * Lazily creates the fragment on first use and then returns the cached instance.
     */
    public static MyOrdersFragment getInstance() {
        if (instance == null)
            instance = new MyOrdersFragment();
        return instance;
    }

    /**
     * The next onResume reloads from page 1 instead of showing the rows already in the list.
     */
    public void markForRefresh() {
        refreshOnResume = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("MyOrdersFragment1", "OnCreate");
        instance = MyOrdersFragment.this;
        page = 1;
        // The mapping is only requested while none is held. Its response arrives in onResponse and
        // is stored by handleMappingResponse.
        if (orderMapping == null)
            MappingApi.execute(activity, activity.getValidServiceInstance(),
                    this, new MappingRequest(true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        /* Inflate the layout for this fragment */
        initViews(inflater, container);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // page is reset before refreshData because requestOrders sends the current page and
        // handleOrdersResponse clears the lists only when page is 1.
        if (refreshOnResume) {
            page = 1;
            refreshData();
            refreshOnResume = false;
        }
    }

    @Override
    protected String getScreenName() {
        return "My_Orders";
    }

    /**
     * Raises the spinner and sets the refreshing flag before the request, so onRefresh ignores a
     * pull made while this request is running.
     */
    private void refreshData() {
        showRefreshing();
        requestOrders();
    }

    @Override
    public void onDestroy() {
        // Empties the group list so that a fragment reused through getInstance reloads from the
        // cache in onActivityCreated instead of keeping old groups.
        super.onDestroy();
        orders.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The constructor only reads the size of the list, so the rows are produced by the
        // buildItems call at the end of this method.
        adapter = new OrdersAdapter(activity, orders);
        listView.setAdapter(adapter);

        // Loading starts only when no groups are held. A fragment that still has groups rebuilds
        // its rows from them without reading the cache.
        if (orders.isEmpty()) {
            try {
                // Cached JSON for the current page. An empty result means the page has never been
                // cached, or the cache was cleared by a refresh.
                String json = OrderGroup.readCache(activity, page);
                if (!TextUtils.isEmpty(json)) {
                    OrderListResponse response = new Gson().fromJson(json, OrderListResponse.class);
                    totalOrders = response.getData().getTotalOrders();
                    orders.addAll(new Gson().fromJson(json, OrderListResponse.class)
                            .getData().getOrders());
                    noResponseText.setVisibility(View.GONE);
                    // Cached rows are shown at once, and a network request is also made when the
                    // cache reports that it is stale. Its page 1 response replaces these rows.
                    if (OrderGroup.isStale(activity)) {
                        showRefreshing();
                        requestOrders();
                    }
                } else {
                    // With no cache and no network, nothing is requested here and the no-response
                    // text is left as the layout set it.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        showRefreshing();
                        requestOrders();
                    }
                }
            } catch (Exception e) {
                // Ignore and keep the list as it is
            }
        }

        // Builds rows for every group held, whether they came from the cache just now or were kept
        // from an earlier view of the fragment.
        adapter.buildItems(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the swipe spinner and the refreshing flag in step. hideLoading clears both.
     */
    private void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
        refreshing = true;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_myorders_layout,
                container, false);
        listView = (PinnedSectionListView) rootView
                .findViewById(R.id.orders_list_view);
        progressLayout = (RelativeLayout) rootView
                .findViewById(R.id.myprogress);
        GifMovieView gifMovieView = (GifMovieView) rootView
                .findViewById(R.id.gif_progress_smiley);
        // Both the page spinner and the list's image placeholders use animated GIF views that need
        // their movie resource set before they are shown.
        gifMovieView.setMovieResource(R.drawable.smiler_progress);
        noResponseText = (TextView) rootView.findViewById(R.id.tvNoResponse);

        useListViewMode();

        // Taps and scroll events are handled by this fragment through onItemClick, onScroll and
        // onScrollStateChanged.
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

    }

    /**
     * Saves the whole response as JSON under the key the server supplied, and only when the server
     * marks it cacheable. Any Throwable is swallowed, so a failed write does not stop the list
     * from updating.
     */
    public static void cacheOrders(Context context, OrderListResponse response) {
        boolean shouldCacheResponse = response.getData().isCacheable();
        try {
            if (shouldCacheResponse) {
                OrdersCache cache = new OrdersCache(context);
                String json = new Gson().toJson(response);
                cache.save(json, response.getData().getCacheKey());
            }
        } catch (Throwable throwable) {
            // Quietly ignore
        }
    }

    /**
     * Sends each response type to its handler. Order lists come from requestOrders, mapping
     * results come from the request made in onCreate, and errors end whichever load is running.
     */
    @Override
    public void onResponse(Response2 response, Request request) {

        if ((response instanceof OrderListResponse)) {
            handleOrdersResponse((OrderListResponse) response);
        } else if ((response instanceof OrderMappingResponse)) {
            handleMappingResponse(response);
        } else if ((response instanceof ErrorResponse)) {
            // If the failure was for a next page, page is rolled back. For example, after a failed
            // request for page 3, page returns to 2, so the next scroll to the bottom asks for
            // page 3 again.
            if (loadingMore) {
                loadingMore = false;
                page--;
            }
            // The empty message appears only when no orders at all are shown. An error on a later
            // page leaves the existing rows visible.
            noResponseText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            hideLoading();
        }
    }

    /**
     * Resets every loading indicator: the refreshing flag, the activity's swipe text and action
     * bar, the swipe spinner and the bottom progress view.
     */
    private void hideLoading() {
        refreshing = false;
        activity.swipeViewText.setVisibility(View.GONE);
        activity.actionBarLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        progressLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Only product rows open the detail screen. A tap on a header row only hides the loading
     * indicators. Every value the detail screen reads is copied from the tapped row into the
     * argument bundle.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final OrderEntry entry = adapter.getOrder(position);

        hideLoading();
        if (entry.itemType == OrdersAdapter.TYPE_ITEM) {
            Log.d("Child", "Child");
            OrderDetailsFragment fragment = new OrderDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("seller_email", entry.sellerEmail);
            bundle.putString("shop_id", entry.shopId);
            bundle.putString("subtotal", entry.subtotal);
            bundle.putString("name", entry.productName);
            bundle.putBoolean("is_order_in_shipped_state", entry.isShipped);
            bundle.putBoolean("can_customer_cancel", entry.canCustomerCancel);
            bundle.putBoolean("can_customer_return", false);
            bundle.putString("shipment_updated_at", entry.shipmentUpdatedAt);
            bundle.putString("estimated_delivery_date",
                    entry.estimatedDeliveryDate);
            bundle.putString("countdown_timer", entry.countdownTimer);
            bundle.putInt("shipment_time_left_in_days",
                    entry.shipmentTimeLeftInDays);
            bundle.putString("quantity", entry.quantity);
            bundle.putString("date", entry.orderDate);
            bundle.putString("created_at", entry.createdAt);
            bundle.putString("total", entry.total);
            bundle.putString("mode", entry.mode);
            bundle.putString("address", entry.address);
            bundle.putString("status", entry.status);
            bundle.putString("seller", entry.seller);
            bundle.putString("orderid", entry.orderId);
            bundle.putString("order_caption", entry.orderCaption);
            bundle.putString("order_message", entry.orderMessage);
            bundle.putString("status_time_frame", entry.statusTimeFrame);
            bundle.putString("status_time_unit", entry.statusTimeUnit);
            bundle.putString("status_label", entry.statusLabel);
            bundle.putString("seller_id", entry.shopId);
            bundle.putString("entity_id", entry.entityId);
            bundle.putString("entity_name", entry.entityName);
            bundle.putString("product_price", entry.productPrice);
            bundle.putString("product_image_url", entry.productImageUrl);
            bundle.putString("product_id", entry.productId);
            bundle.putString("payment_refrence", entry.paymentReference);
            bundle.putString("product_price", entry.productPrice);
            bundle.putString("product_image_url", entry.productImageUrl);
            bundle.putBoolean("is_virtual", entry.isVirtual);
            // The mapping is chosen by whether the order is virtual. It is null when the mapping
            // request has not yet succeeded or returned an empty result.
            bundle.putParcelable("status_mapping",
                    getStatusMapping(entry.isVirtual));
            fragment.setArguments(bundle);
            activity.pushFragments(fragment, true);

        }

    }

    /**
     * Sends the current page with the session token. The result comes back asynchronously through
     * onResponse.
     */
    private void requestOrders() {
        OrdersRequest req = new OrdersRequest(
                UserSession2.from(activity).getToken(), page);
        OrdersApi.execute(activity, activity.getValidServiceInstance(), this,
                req);
    }

    /**
     * A null response or an empty page changes no rows. In every case the loading indicators are
     * hidden at the end.
     */
    private void handleOrdersResponse(final OrderListResponse response) {
        if (response != null) {
            if (response.getData().getOrders() == null
                    || response.getData().getOrders().size() == 0) {
                // An empty page clears loadingMore but keeps page advanced. The next scroll to the
                // bottom is then limited by the page-count check in loadNextPageIfNeeded.
                loadingMore = false;
                noResponseText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // The total is taken only once, from the cache or the first non-empty response.
                // Later responses do not update it.
                if (totalOrders == 0) {
                    totalOrders = response.getData().getTotalOrders();
                }
                // A page 1 response replaces the list. Both the group list and the adapter's
                // flattened rows are emptied, so nothing from earlier pages stays behind.
                if (page == 1 && orders != null) {
                    orders.clear();
                    adapter.clearOrders();
                }

                orders.addAll(response.getData().getOrders());
                // Only the groups from this response are flattened, so their rows are appended
                // after the existing ones.
                adapter.buildItems(response.getData().getOrders());
                adapter.notifyDataSetChanged();
                if (loadingMore) {
                    loadingMore = false;
                    progressLayout.setVisibility(View.INVISIBLE);
                }
                noResponseText.setVisibility(View.GONE);
                // Caching each page lets later launches and scrolls show it without a request.
                cacheOrders(activity, response);
            }
        }

        hideLoading();

    }

    /**
     * Flattens order groups into a single list of rows for the pinned-section list view. Header
     * rows and product rows use separate layouts and separate view types.
     */
    static class OrdersAdapter extends BaseAdapter implements
            PinnedSectionListView.PinnedSectionListAdapter {

        private final LayoutInflater inflater;

        /**
         * Rows in display order: each sub-order's header is followed directly by its product rows.
         */
        public final ArrayList<OrderEntry> orders = new ArrayList<OrderEntry>();
        private final DecimalFormat decimalFormat = new DecimalFormat();

        private Context context;
        private final ImageOptions imageOptions;

        public OrdersAdapter(Context context, List<OrderGroup> items) {
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            imageOptions = new ImageOptions.ImageOptionsBuilder()
                    .setCacheInMemory(true).setCacheOnDisk(true)
                    .setDecoder(new BitmapDecoder()).setResetView(true)
                    .build();
            // Hook that is called with the initial group count. It does nothing here, and the rows
            // are added later by buildItems.
            onSizeChanged(items.size());
        }

        /**
         * Reformats a timestamp in the pattern yyyy-MM-dd HH:mm:ss into a day, abbreviated month
         * name and year, dropping the time of day.
         */
        private String formatDate(String date) {
            return DateFormatter.format(date, "yyyy-MM-dd HH:mm:ss",
                    "dd MMM, yyyy");
        }

        /**
         * Empty hook for subclasses, called from the constructor.
         */
        protected void onSizeChanged(int size) {

        }

        /**
         * Empty hook called from buildItems once for each header row, with that row's section
         * index.
         */
        protected void onItemAdded(OrderEntry item, int index) {

        }

        /**
         * Returns the row's stored type, 0 or 1. Because this matches getViewTypeCount, the list
         * recycles a view only into a row of the same type, which getView relies on.
         */
        @Override
        public int getItemViewType(int position) {
            final OrderEntry entry = getOrder(position);
            return entry.itemType;
        }

        /**
         * These values are also used as view-type ids, so they must stay within 0 to
         * getViewTypeCount() - 1.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_HEADER = 1;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // True only for 1, which is the value of TYPE_HEADER.
            return position == 1;
        }

        /**
         * Holder for the row being bound. It is reassigned on every getView call and is not tied
         * to a single row.
         */
        private ViewHolder holder;

        /**
         * Header rows fill only the three order fields, and product rows fill only the product
         * fields and the loading view.
         */
        static class ViewHolder {
            TextView orderIdView;
            TextView orderDateView;
            TextView orderStatusView;

            TextView productNameView;
            TextView productPriceView;
            ImageView productImageView;
            GifMovieView loadingView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderEntry entry = getOrder(position);
            // A new view is inflated with the layout that matches the row type, and its holder is
            // stored as the view tag.
            if (convertView == null) {

                if (entry.itemType == OrdersAdapter.TYPE_HEADER) {
                    convertView = inflater.inflate(
                            R.layout.myorders_list_view_items, parent, false);
                    holder = new ViewHolder();
                    holder.orderIdView = (TextView) convertView
                            .findViewById(R.id.orderid);
                    holder.orderDateView = (TextView) convertView
                            .findViewById(R.id.orderdate);
                    holder.orderStatusView = (TextView) convertView
                            .findViewById(R.id.orderstatus);
                    convertView.setTag(holder);
                } else if (entry.itemType == OrdersAdapter.TYPE_ITEM) {
                    convertView = inflater.inflate(R.layout.myorder_product,
                            parent, false);
                    holder = new ViewHolder();
                    holder.productImageView = (ImageView) convertView
                            .findViewById(R.id.product_image);
                    holder.productNameView = (TextView) convertView
                            .findViewById(R.id.product_name);
                    holder.productPriceView = (TextView) convertView
                            .findViewById(R.id.product_price);
                    holder.loadingView = (GifMovieView) convertView
                            .findViewById(R.id.gif_smiley_loading);
                    holder.loadingView.setMovieResource(R.drawable.image_loading);
                    convertView.setTag(holder);
                }
            } else {
                // A recycled view already holds a holder of the correct kind, because recycling
                // respects getItemViewType.
                holder = (ViewHolder) convertView.getTag();
            }

            if (entry.itemType == OrdersAdapter.TYPE_HEADER) {
                holder.orderIdView.setText("Order ID: #"
                        + orders.get(position).orderId);
                holder.orderDateView.setText(orders.get(position).orderDate);
                holder.orderStatusView.setText(orders.get(position).statusLabel);
                // The status is compared with the canceled string resource, ignoring case. A match
                // is shown in red, and any other status uses the normal status color.
                if (orders.get(position).status
                        .equalsIgnoreCase(convertView.getContext().getString(
                                R.string.tag_canceled))) {
                    holder.orderStatusView.setTextColor(Color.RED);
                } else {
                    holder.orderStatusView.setTextColor(convertView
                            .getContext().getResources()
                            .getColor(R.color.order_status_color));
                }
            } else if (entry.itemType == OrdersAdapter.TYPE_ITEM) {

                // Loads the thumbnail through the memory and disk cached options built in the
                // constructor.
                ImageLoader.load(context,
                        orders.get(position).productImageUrl,
                        ImageLoader.ImageSize.THUMB, null,
                        holder.productImageView, imageOptions);

                holder.productNameView.setText(orders.get(position).productName);
                // A NullPointerException while formatting the price is printed, and the price view
                // keeps whatever text it had before.
                try {
                    holder.productPriceView.setText(AmountFormatter
                            .format(orders.get(position).productPrice));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        // Adds a header row for each order item, followed by one row per product in it
        public void buildItems(List<OrderGroup> items) {
            // position and sectionIndex start at 0 on every call, so they count only the rows
            // built in this batch. For example, a first group with one sub-order of two products
            // and a second group with one sub-order of one product give rows header(0),
            // product(1), product(2), header(3), product(4), with section indexes 0 and 1.
            int position;
            int index;
            int sectionIndex = 0;
            int groupSize = items.size();
            for (index = 0, position = 0; index < groupSize; index++) {
                OrderGroup order = items.get(index);
                List<OrderItem> orderItems = order.getItems();
                for (int i = 0; i < orderItems.size(); i++) {
                    OrderEntry parent = new OrderEntry();
                    parent.itemType = OrdersAdapter.TYPE_HEADER;
                    parent.orderDate = formatDate(order.getDate());
                    parent.createdAt = formatDate(order.getDate());
                    // Keeps only the part before the first dot, with no rounding. For example,
                    // "1499.50" becomes "1499", and a total without a dot is kept as it is.
                    parent.total = order.getTotal().split("\\.")[0];
                    parent.paymentReference = order.getPaymentReference();
                    parent.canCustomerCancel = orderItems.get(i).isCancellable();
                    parent.subtotal = orderItems.get(i).getSubtotal();
                    parent.isShipped = orderItems.get(i).isShipped();
                    parent.shipmentUpdatedAt = formatDate(orderItems.get(i)
                            .getShipmentUpdatedAt());
                    parent.estimatedDeliveryDate = orderItems.get(i)
                            .getEstimatedDeliveryDate();
                    // The countdown keeps the raw shipment timestamp, while shipmentUpdatedAt just
                    // above holds the reformatted date.
                    parent.countdownTimer = orderItems.get(i)
                            .getShipmentUpdatedAt();
                    parent.shipmentTimeLeftInDays = orderItems.get(i)
                            .getShipmentTimeLeftInDays();
                    parent.shopId = orderItems.get(i).getShopId();
                    parent.sellerEmail = orderItems.get(i).getSellerEmail();
                    // Takes the first payment mode, so every sub-order must have at least one
                    // mode.
                    parent.mode = orderItems.get(i).getModes().get(0);
                    // Joined as street number, ". ", street, ", " and city.
                    parent.address = orderItems.get(i).getAddress()
                            .getStreetNumber()
                            + ". "
                            + orderItems.get(i).getAddress().getStreet()
                            + ", "
                            + orderItems.get(i).getAddress().getCity();
                    parent.status = orderItems.get(i).getStatus();
                    // Seller, product id and returnability come from the first product, so a
                    // sub-order needs at least one item here.
                    parent.seller = orderItems.get(i).getItems().get(0)
                            .getSeller();
                    parent.productId = orderItems.get(i).getItems().get(0)
                            .getProductId();
                    parent.canCustomerReturn = orderItems.get(i).getItems()
                            .get(0).isCustomerReturnable();
                    parent.orderId = orderItems.get(i).getOrderId();
                    parent.orderCaption = orderItems.get(i).getOrderCaption();
                    parent.orderMessage = orderItems.get(i).getOrderMessage();
                    parent.statusTimeFrame = orderItems.get(i)
                            .getStatusTimeFrame();
                    parent.statusTimeUnit = orderItems.get(i)
                            .getStatusTimeUnit();
                    parent.statusLabel = orderItems.get(i).getStatusLabel();
                    // The cast requires the list returned by getItems to be an ArrayList at
                    // runtime.
                    parent.items = (ArrayList<Item>) orderItems.get(i)
                            .getItems();
                    parent.isVirtual = orderItems.get(i).isVirtual();
                    parent.orderIndex = sectionIndex;
                    parent.position = position;
                    onItemAdded(parent, sectionIndex);
                    orders.add(parent);
                    position += 1;

                    // Each product row copies the header's sub-order fields, so a tap on any
                    // product row carries the full sub-order details. All rows of a sub-order
                    // share the same items list object.
                    for (int childIndex = 0; childIndex < orderItems.get(i)
                            .getItems().size(); childIndex++) {
                        Item item = orderItems.get(i).getItems().get(childIndex);
                        OrderEntry child = new OrderEntry();
                        child.itemType = OrdersAdapter.TYPE_ITEM;
                        child.orderDate = parent.orderDate;
                        child.createdAt = parent.createdAt;
                        child.total = parent.total;
                        child.paymentReference = parent.paymentReference;
                        child.productImageUrl = item.getImage();
                        child.productName = item.getName();
                        // The row total is truncated at the first dot in the same way as the order
                        // total. The quantity is turned into a string and also cut at the dot, so
                        // 2.0 becomes "2".
                        child.productPrice = item.getRowTotal().split("\\.")[0];
                        child.quantity = String.valueOf(item.getQuantity())
                                .split("\\.")[0];
                        child.canCustomerCancel = parent.canCustomerCancel;
                        child.isShipped = parent.isShipped;
                        child.shipmentUpdatedAt = parent.shipmentUpdatedAt;
                        child.estimatedDeliveryDate = parent.estimatedDeliveryDate;
                        child.countdownTimer = parent.countdownTimer;
                        child.shipmentTimeLeftInDays = parent.shipmentTimeLeftInDays;
                        child.subtotal = parent.subtotal;
                        child.shopId = parent.shopId;
                        child.sellerEmail = parent.sellerEmail;
                        child.mode = parent.mode;
                        child.canCustomerReturn = parent.canCustomerReturn;
                        child.address = parent.address;
                        child.status = parent.status;
                        child.seller = parent.seller;
                        child.productId = parent.productId;
                        child.orderId = parent.orderId;
                        child.orderCaption = parent.orderCaption;
                        child.orderMessage = parent.orderMessage;
                        child.statusTimeUnit = parent.statusTimeUnit;
                        child.statusTimeFrame = parent.statusTimeFrame;
                        child.statusLabel = parent.statusLabel;
                        child.items = parent.items;
                        child.isVirtual = parent.isVirtual;
                        child.orderIndex = sectionIndex;
                        child.position = position;
                        orders.add(child);
                        position += 1;
                    }
                    // Incremented once per sub-order, not once per order group, so a group with
                    // three sub-orders takes three section indexes.
                    sectionIndex++;
                }
            }

        }

        public void clearOrders() {
            orders.clear();
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        public OrderEntry getOrder(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so they are not stable when rows are added or cleared.
            return position;
        }

    }

    /**
     * One flattened list row. Header and product rows both carry the sub-order's fields, and
     * product rows also fill the image, name, price and quantity fields.
     */
    static class OrderEntry {
        public String orderId = "";
        public String orderDate = "";
        public String status = "";
        public String address = "";
        public String seller = "";
        public String mode = "";
        public String total = "";
        public String paymentReference = "";
        public String productImageUrl = "";
        public String productName = "";
        public String productPrice = "";
        public String quantity = "";
        public String productId;
        ArrayList<Item> items = new ArrayList<Item>();
        public boolean isVirtual = false;
        public boolean canCustomerReturn;
        public boolean canCustomerCancel;
        public String orderMessage;
        public String orderCaption;
        public String sellerEmail;
        public String subtotal;
        /**
         * Either TYPE_HEADER or TYPE_ITEM. It decides the layout, the view type and whether a tap
         * opens the detail screen.
         */
        public int itemType;
        public String shopId;
        /**
         * orderIndex is the section index and position is the row index, both counted within the
         * buildItems call that created the row.
         */
        public int orderIndex;
        public int position;
        public String createdAt;

        public String statusTimeUnit;
        public String statusTimeFrame;
        public String statusLabel;
        public boolean isShipped;
        public String shipmentUpdatedAt;
        public String estimatedDeliveryDate;
        public String entityId;
        public String entityName;
        public String countdownTimer;
        public int shipmentTimeLeftInDays;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        loadNextPageIfNeeded();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Runs only when the list is idle and its last row is visible. A cached next page is used
     * without any network request. Otherwise a request is made only if no load is running and the
     * next page exists according to totalOrders.
     */
    private void loadNextPageIfNeeded() {
        if (visibleItemCount > 0 && scrollState == SCROLL_STATE_IDLE
                && firstVisibleItem + visibleItemCount == totalItemCount) {
            String json = OrderGroup.readCache(activity, page + 1);
            if (!loadingMore && TextUtils.isEmpty(json)) {
                // This is a ceiling division with 20 orders per page. For example, totalOrders 45
                // gives (45 + 19) / 20 = 3 pages, so page 3 may be requested when page is 2, and
                // page 4 may not. A total of 0 gives 0 pages, so nothing is requested.
                if ((totalOrders + 19) / 20 >= page + 1) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // page is advanced before the request so that the request asks for the new
                        // page. The error branch in onResponse undoes this step.
                        page++;
                        loadingMore = true;
                        requestOrders();
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!loadingMore) {
                page++;
                List<OrderGroup> list = new Gson()
                        .fromJson(json, OrderListResponse.class).getData()
                        .getOrders();
                orders.addAll(list);
                adapter.buildItems(list);
                adapter.notifyDataSetChanged();
            }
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
        // This screen scrolls with its list view only, so it has no scroll view.
        return null;
    }

    @Override
    public int getSwipeRefreshId() {
        return R.id.swipe;
    }

    @Override
    public void onPullStarted() {

    }

    @Override
    public void onPullEnded() {

    }

    /**
     * A pull made while a load is running, or while offline, only resets the pull indicators.
     * Otherwise the whole order cache and the group list are cleared, and page 1 is requested
     * again.
     */
    @Override
    public void onRefresh() {
        if (refreshing || !AppUtils.isNetworkAvailable(activity)) {
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
            activity.swipeViewText.setVisibility(View.GONE);
            activity.actionBarLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.swipeViewText.setText(activity.getResources().getString(
                R.string.refreshing));
        activity.swipeViewText.setVisibility(View.VISIBLE);
        activity.actionBarLayout.setVisibility(View.GONE);
        // The whole cache is cleared so that later scrolls request fresh pages instead of reading
        // pages cached before the refresh.
        new OrdersCache(activity).clear();
        orders.clear();
        page = 1;
        refreshData();

    }

    private void handleMappingResponse(Response2 response) {

        // Kept in the static field, so every later fragment can use it without fetching it again.
        orderMapping = ((OrderMappingResponse) response).getResult();
    }

    /**
     * Virtual orders get the detailed mapping and all other orders the basic one. The result is
     * null when no mapping has been received or the mapping is empty.
     */
    private OrderMappingData getStatusMapping(boolean isVirtual) {
        if (orderMapping == null || orderMapping.isEmpty()) {
            return null;
        }
        return isVirtual ? orderMapping.getDetailedMapping() : orderMapping
                .getBasicMapping();
    }

}
