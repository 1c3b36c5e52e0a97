/*
 * Shows the shopping cart grouped by delivery group, and handles quantity edits, item removal and
 * the start of checkout. When the activity is created, it first draws a cart cached as JSON and
 * then asks the server for a fresh one. Every server reply comes back through onResponse, which
 * hides the loading spinner and either re-renders through renderCart or shows an error or the
 * empty state. renderCart stores the cart, rebuilds the item list through renderSellers and the
 * row builders, and writes the cart id and JSON cache for the next launch. The loading flag and
 * the swipe spinner are shared by refreshCart, hideLoading and onRefresh.
 */
package com.valririx.androida;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valririx.androida.comms.response.data.CartProduct;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RequestSender;
import unnamed.CartRequest;
import unnamed.DeleteCartItemRequest;
import unnamed.ProductQuantityRequest;
import unnamed.CartItemRemoval;
import unnamed.CartUpdateBody;
import unnamed.CartItemUpdate;
import unnamed.CartDataResponse;
import unnamed.CartProductOption;
import unnamed.Cart;
import unnamed.DeliveryGroup;
import unnamed.AnalyticsTracker;
import unnamed.SessionManager;
import unnamed.CheckoutSession;
import unnamed.AuthHelper;
import unnamed.PhoneVerificationUtil;
import unnamed.CartActivityCallbacks;
import unnamed.AmountFormatter;
import unnamed.AnalyticsTracker2;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.ImageLoader;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;
import unnamed.ImageOptions;
import unnamed.BitmapDecoder;
import unnamed.PlaceOrderRunnable;
import unnamed.PlaceOrderCallback;
import unnamed.LoginCallback2;
import unnamed.EditorActionListener;
import unnamed.DeleteClickListener;
import unnamed.ImageClickListener;
import unnamed.ItemClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.CancelListener;

public class CartFragment extends BaseCustomSwipeLayoutFragment implements View.OnClickListener, ImageLoader.Callback, OnResponseListener {

    /**
     * The last non-empty cart passed to renderCart. createDeliveryOption looks groups up in it, so
     * it must be assigned before renderSellers runs; renderCart does this first. showEmptyState
     * leaves it unchanged.
     */
    private Cart cart;
    private ImageOptions imageOptions;
    private CartActivityCallbacks callbacks;

    private View cartView;
    private View orderSummaryView;
    private LinearLayout emptyView;
    private LinearLayout itemContainer;
    private RelativeLayout placeOrderContainer;
    /**
     * Set to true when a cart request is sent and set back to false by hideLoading on any reply;
     * onRefresh reads it so a second cart request is not started while one is pending.
     */
    private boolean loading;
    /**
     * Built from the activity in onCreate and used by the row builders, so rows can only be built
     * after onCreate has run.
     */
    private LayoutInflater inflater;

    /**
     * Not assigned in this class; onResume dereferences it, so it must be set before the fragment
     * resumes.
     */
    public AnalyticsTracker2 analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getComponent().inject(this);

        inflater = LayoutInflater.from(activity);

        // Cache in memory and on disk, show no_image while loading and on error, and respect EXIF
        // orientation. Every thumbnail load and the loadImage callback use these options.
        imageOptions = new ImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).decoder(new
                        BitmapDecoder()).loadingImage(R.drawable.no_image)
                .errorImage(R.drawable.no_image).considerExif(true).build();

        new DecimalFormat().setDecimalSeparatorAlwaysShown(false);

        // If there is no active session, start one (passing null as the last argument) before any
        // cart views or requests exist.
        SessionManager session = new SessionManager(activity);

        if (!session.isActive()) {
            AuthHelper.startSession(activity, session, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both inflater and container are unused; setupViews inflates its own root with no parent.
        setHasOptionsMenu(true);

        // setupViews must run first because it creates cartView, which every following
        // findViewById reads.
        setupViews();
        Button btnPlaceOrder = (Button) cartView.findViewById(R.id.fragment_add_to_cart_bt_place_order);
        btnPlaceOrder.setOnClickListener(this);
        final String sessionId = UserSession2.getInstance(activity).getSessionId();
        final String cartId = UserSession2.getInstance(activity).getCartId();
        emptyView = (LinearLayout) cartView.findViewById(R.id.fragment_add_to_cart_tv_no_response);
        // The empty view is shown only when both the session id and the cart id are empty;
        // otherwise it stays hidden until renderCart or showEmptyState decides.
        if (TextUtils.isEmpty(sessionId) && TextUtils.isEmpty(cartId)) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }

        return cartView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Draws the cached cart at once so the screen is not blank while the network request runs.
        // A malformed cache throws JsonSyntaxException, which is ignored here, and the refresh
        // below still asks the server.
        String savedCart = Cart.loadSaved(activity);

        if (!TextUtils.isEmpty(savedCart)) {
            try {
                Gson gson = new Gson();
                renderCart(gson.fromJson(savedCart, Cart.class));
            } catch (JsonSyntaxException e) {

            }
        }

        refreshCart();
    }

    /**
     * Sends a CartRequest when at least one of the cart id or session id is non-empty, and turns
     * on the spinner and the loading flag first. With both ids empty, nothing is sent and neither
     * the spinner nor the flag changes.
     */
    private void refreshCart() {
        final String cartId = UserSession2.getInstance(activity).getCartId();
        String sessionId = UserSession2.getInstance(activity).getSessionId();

        if (!TextUtils.isEmpty(cartId) || !TextUtils.isEmpty(sessionId)) {
            swipeRefreshLayout.setRefreshing(true);
            loading = true;

            // The reply, success or error, is delivered to onResponse because this fragment is
            // passed as the listener.
            RequestSender.send(activity, activity.getValidServiceInstance(), this, new CartRequest(cartId, sessionId));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super.onAttach, so a host activity that does not implement
        // CartActivityCallbacks fails here with ClassCastException.
        callbacks = (CartActivityCallbacks) activity;
        super.onAttach(activity);
    }

    private void setupViews() {
        // A single orderSummaryView is inflated here and reused for every render. renderSellers
        // detaches it through removeAllViews before appending it again, so it never gets two
        // parents.
        cartView = LayoutInflater.from(activity).inflate(R.layout.fragment_add_to_cart, null);
        placeOrderContainer = (RelativeLayout) cartView.findViewById(R.id.fragment_add_to_cart_view_rl_placeorder);
        itemContainer = (LinearLayout) cartView.findViewById(R.id.cart_item_container);

        orderSummaryView = activity.getLayoutInflater().inflate(R.layout.common_order_summary, null);
        Button button = (Button) orderSummaryView.findViewById(R.id.common_order_summary_bt_place_order);
        RelativeLayout relativeLayout = (RelativeLayout) orderSummaryView.findViewById(R.id.common_order_summary_rl_place_order);
        relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.common_screen_background));
        // INVISIBLE keeps the button's space in the summary layout. Placing an order goes through
        // the button in cartView, which onCreateView wires to onClick.
        button.setVisibility(View.INVISIBLE);

        setupOrderSummary();

        useListViewMode();
    }

    /**
     * Hides the summary block and its separator line and relabels the total as Sub-Total;
     * renderCart fills in the amount.
     */
    private void setupOrderSummary() {
        View view = orderSummaryView.findViewById(R.id.common_order_summary);
        view.setVisibility(View.GONE);

        View line = orderSummaryView.findViewById(R.id.line_seperator);
        line.setVisibility(View.GONE);

        TextView totalLabel = (TextView) orderSummaryView.findViewById(R.id.common_order_summary_tv_grand_total_label);
        totalLabel.setText("Sub-Total");
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.checkIfCategoryMenuIsBeingShown();
        // Records the first checkout step every time the screen resumes, not only on its first
        // display.
        analytics.trackCheckoutStep(getTrackingScreen(), activity.getString(R.string.checkout_step_1));
    }

    @Override
    protected String getScreenName() {
        return "Cart_Screen";
    }

    @Override
    public void onClick(View view) {

        // Only the place-order button is handled. A user who is not logged in goes to login, with
        // the runnable and callback handed on. A logged-in user goes to phone verification when
        // the feature is enabled, the checkout session requires it and the user is unverified.
        // Otherwise the order runnable runs at once. The breaks keep the first two paths from also
        // running it.
        switch (view.getId()) {
            case R.id.fragment_add_to_cart_bt_place_order:
                Runnable placeOrderRunnable = new PlaceOrderRunnable(this);
                PlaceOrderCallback placeOrderCallback = new PlaceOrderCallback(this, placeOrderRunnable);

                CheckoutSession checkoutSession = new CheckoutSession(activity);
                if (!activity.isLoggedIn()) {
                    activity.navigateToLogin(new LoginCallback2(this, checkoutSession, placeOrderCallback, placeOrderRunnable));
                    break;
                } else if (PhoneVerificationUtil.isEnabled(activity) && checkoutSession.isVerificationRequired() && !activity.isVerified()) {
                    activity.navigateToVerifyPhoneActivity(placeOrderCallback);
                    break;

                }
                placeOrderRunnable.run();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 888 reloads the cart; any other code or result is
        // ignored here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 888:
                    refreshCart();
                    break;
            }
        }
    }

    /**
     * Rebuilds the whole list in map iteration order. Example: group A with 2 products, B with
     * none, C with 1 gives header A, product, divider, product, A's delivery view if any, then
     * header C with a top margin, product, C's delivery view, and finally the order summary.
     */
    private void renderSellers(Map<String, DeliveryGroup> deliveryGroupMap) {
        itemContainer.removeAllViews();

        int index = 0;
        // One params object is shared by every header after the first, giving each of them the
        // same top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.valririx_app_bottom_margin);

        for (Map.Entry<String, DeliveryGroup> entry : deliveryGroupMap.entrySet()) {
            String deliveryGroupId = entry.getKey();
            DeliveryGroup deliveryGroup = entry.getValue();
            List<CartProduct> products = deliveryGroup.getProducts();

            // Groups with null or empty product lists add nothing and do not advance index.
            if (products == null || products.isEmpty()) {
                continue;
            }

            // index counts groups actually drawn, so the first visible header has no top margin
            // even when earlier groups were skipped.
            if (index != 0) {
                itemContainer.addView(createSellerHeader(deliveryGroup.getSellerName()), layoutParams);
            } else {
                itemContainer.addView(createSellerHeader(deliveryGroup.getSellerName()));
            }

            index++;

            for (int i = 0; i < products.size(); i++) {
                CartProduct product = products.get(i);

                // Dividers go only between products of the same group, never before the first one.
                if (i > 0) {
                    itemContainer.addView(createDivider());
                }

                itemContainer.addView(createProductView(product));
            }

            View delivery = createDeliveryOption(deliveryGroupId);

            if (delivery != null) {
                itemContainer.addView(delivery);
            }
        }

        // The summary is always appended last, even when every group was skipped.
        itemContainer.addView(orderSummaryView);
    }

    private View createProductView(CartProduct product) {
        // Each row's quantity field and delete button are tagged with the product so their
        // listeners can recover it; updateQuantity reads the tag back.
        View productView = inflater.inflate(R.layout.add_to_cart_items, null);
        ImageView productImage = (ImageView) productView.findViewById(R.id.add_to_cart_iv_product_image);
        TextView productName = (TextView) productView.findViewById(R.id.add_to_cart_tv_product_name);
        TextView productPrice = (TextView) productView.findViewById(R.id.add_to_cart_tv_price);
        ImageView btDelete = (ImageView) productView.findViewById(R.id.add_to_cart_bt_product_delete);
        EditText etQuantity = (EditText) productView.findViewById(R.id.add_to_cart_et_quantity);
        TextView tvMultiPrice = (TextView) productView.findViewById(R.id.add_to_cart_tv_total_price);
        TextView deliveryText = (TextView) productView.findViewById(R.id.delivery_text);
        GifMovieView imageload = (GifMovieView) productView.findViewById(R.id.gif_smiley_loading);
        imageload.setMovieResource(R.drawable.image_loading);

        // Clears any text the inflated layout put in the quantity field; every branch below
        // refills it with the requested quantity.
        TextKeyListener.clear(etQuantity.getText());

        etQuantity.clearFocus();

        etQuantity.setTag(product);
        btDelete.setTag(product);

        // Add Price
        if (!(product.getPrice() == 0f || product.getRequestedQuantity() == 0)) {
            tvMultiPrice.setText(AmountFormatter.format(product.getPrice() * product.getRequestedQuantity()));
            productPrice.setText(AmountFormatter.format(product.getPrice()));
        }

        // Add brand name
        if (product.getBrand() != null && !product.getBrand().equalsIgnoreCase("false")) {
            productName.setText(product.getBrand() + " " + product.getName());
        }

        // Add only name if brand is not available
        else {
            productName.setText(product.getName());
        }

        etQuantity.setOnEditorActionListener(new EditorActionListener(this));

        // Load Thumbnail
        final String imageUrl = product.getThumbnail();
        // The request carries the GIF loading view and this fragment as the callback, so the
        // loader can call loadImage below.
        ImageLoader.Request imageRequest = new ImageLoader.Request(imageUrl, imageload, this, imageOptions);

        ImageLoader.load(activity, imageUrl, ImageLoader.ImageSize.THUMB, null, productImage, imageOptions, imageRequest);

        // Passes unless a positive maximum is set and exceeded
        boolean maxQtyValidationPassed = true;
        boolean minQtyValidationPassed = true;


        // A maximum of zero or less means no limit. Example: with a maximum of 5, a request of 7
        // fails and the note ends with " 5.".
        if (product.getMaxSaleQty() > 0) {
            if (product.getRequestedQuantity() <= product.getMaxSaleQty()) {
                maxQtyValidationPassed = true;
            } else {
                maxQtyValidationPassed = false;
                etQuantity.setText(Integer.toString(product.getRequestedQuantity()));
                deliveryText.setVisibility(View.VISIBLE);
                deliveryText.setText(activity.getString(R.string.msg_max_qty_validation) + " " + product.getMaxSaleQty() + ".");
                deliveryText.setTextColor(activity.getResources().getColor(R.color.product_price_text_color));
            }
        }

        // This check has no guard. Example: with a minimum of 2, a request of 1 fails. If both
        // limits fail, this message overwrites the maximum message because it runs later.
        if (product.getRequestedQuantity() < product.getMinSaleQty()) {
                minQtyValidationPassed = false;
            etQuantity.setText(Integer.toString(product.getRequestedQuantity()));
            deliveryText.setVisibility(View.VISIBLE);
            deliveryText.setText(activity.getString(R.string.msg_min_qty_validation) + " " + product.getMinSaleQty() + ".");
            deliveryText.setTextColor(activity.getResources().getColor(R.color.product_price_text_color));
        }

        // Stock status is only evaluated when both limits pass; otherwise the limit message stays
        // visible.
        if (minQtyValidationPassed && maxQtyValidationPassed ) {

            // Show Stock Status
            if (product.isBackorder()) {
                if (product.isInStock()) {
                    etQuantity.setText(Integer.toString(product.getRequestedQuantity()));
                    deliveryText.setVisibility(View.GONE);
                } else {
                    etQuantity.setText(Integer.toString(product.getRequestedQuantity()));
                    deliveryText.setVisibility(View.VISIBLE);
                    deliveryText.setText(activity.getResources().getString(R.string.fragment_cart_not_available_prefix) + " " + product.getName() + " " + activity.getResources().getString(R.string.fragment_cart_not_available_suffix));
                    deliveryText.setTextColor(activity.getResources().getColor(R.color.product_price_text_color));
                }
            } else {
                // Show InStock Status
                if (product.isInStock() && product.getAvailableQuantity() >= product.getRequestedQuantity()) {
                    etQuantity.setText(Integer.toString(product.getRequestedQuantity()));
                    deliveryText.setVisibility(View.GONE);
                } else {
                    etQuantity.setText(Integer.toString(product.getRequestedQuantity()));
                    deliveryText.setVisibility(View.VISIBLE);
                    deliveryText.setText(activity.getResources().getString(R.string.fragment_cart_not_available_prefix) + " " + product.getName() + " " + activity.getResources().getString(R.string.fragment_cart_not_available_suffix));
                    deliveryText.setTextColor(activity.getResources().getColor(R.color.product_price_text_color));
                }
            }
        }

        // Handle Events
        AnalyticsTracker analyticsTracker = AppUtils.getAnalyticsTracker(activity);

        // The delete listener gets no product; it can read the product from the button's tag set
        // above.
        btDelete.setOnClickListener(new DeleteClickListener(this, analyticsTracker));

        productImage.setOnClickListener(new ImageClickListener(this, product));

        // Handle touch
        productView.setOnClickListener(new ItemClickListener(this, product));

        return productView;
    }

    private void updateQuantity(TextView textView) {
        // Reads the product from the field's tag and the trimmed text. Empty text counts as 0.
        // Text that does not parse, such as abc or a number beyond the int range, restores the
        // previous quantity and stops.
        CartProduct product = (CartProduct) textView.getTag();

        final String value = textView.getText().toString().trim();

        int quantity;
        try {
            quantity = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            textView.setText(Integer.toString(product.getRequestedQuantity()));
            return;
        }

        // Zero or negative quantities, such as -2, open the delete confirmation instead of sending
        // an update.
        if (quantity < 1) {
            deleteProduct(product);

        } else if (!value.trim().equals(Integer.toString(product.getRequestedQuantity()))) {
            CartUpdateBody body = new CartUpdateBody();
            body.setCartId(UserSession2.getInstance(activity).getCartId());
            body.setSessionId(UserSession2.getInstance(activity).getSessionId());

            CartItemUpdate itemUpdate = new CartItemUpdate();
            itemUpdate.setQuantity(value);
            itemUpdate.setProductId(product.getProductId());

            // Configurable products also send their attribute ids and option ids as two parallel
            // arrays, with matching positions.
            if (product.getType() == CartProduct.CartType.CONFIGURABLE) {
                List<String> atrs = new ArrayList<>();
                List<String> opts = new ArrayList<>();

                for(CartProductOption option: product.getAttributes()) {
                    atrs.add(String.valueOf(option.getAttributeId()));
                    opts.add(String.valueOf(option.getOptionId()));
                }

                itemUpdate.setAttributes(atrs.toArray(new String[atrs.size()]));
                itemUpdate.setOptions(opts.toArray(new String[opts.size()]));
            }

            body.setItem(itemUpdate);

            // The updating message appears before the request is sent; onResponse shows the
            // updated message when the cart comes back.
            showUpdatingMessage();

            RequestSender.send(activity, activity.getValidServiceInstance(), this, new ProductQuantityRequest(body, false));
        }
    }

    private View createSellerHeader(String key) {
        // Adds top padding and indents the seller name by the product image width dimension; the
        // name is prefixed with the sold-by label.
        View sellerNameItem = inflater.inflate(R.layout.place_order_summary_item_seller_name, null);
        sellerNameItem.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.checkout_cart_item_padding), 0, 0);
        sellerNameItem.setBackgroundColor(Color.WHITE);
        TextView sellerNameTv = (TextView) sellerNameItem.findViewById(R.id.seller_name);
        sellerNameTv.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.fragment_cart_item_image_width), 0, 0, 0);
        sellerNameTv.setText(activity.getString(R.string.tag_sold_by) + " " + key);
        return sellerNameItem;
    }

    private View createDivider() {
        View divider = new View(activity);
        // The divider height is 4 in raw pixels, because LayoutParams takes pixels, not dp.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundResource(R.drawable.checkout_cart_horizontal_line_divider);
        return divider;
    }

    /**
     * Returns null when the group has no delivery estimate or its first delivery option has no
     * ETA, and renderSellers then adds nothing. Only the first option's ETA is shown; price,
     * comment and ETA divider are hidden.
     */
    private View createDeliveryOption(String deliveryGroupId) {
        View chooseDeliveryOptionItem = inflater.inflate(R.layout.place_order_summary_item_choose_delivery, null);
        chooseDeliveryOptionItem.setTag(deliveryGroupId);
        // The id comes from the same map renderSellers iterates, and renderCart sets cart first,
        // so the lookup finds the group being drawn.
        DeliveryGroup deliveryGroup = cart.getDeliveryGroups().get(deliveryGroupId);

        if (!deliveryGroup.hasDeliveryEstimate()) {
            return null;
        }

        chooseDeliveryOptionItem.setBackgroundColor(Color.WHITE);
        chooseDeliveryOptionItem.findViewById(R.id.blue_divider).setVisibility(View.VISIBLE);
        TextView tvShipingPrice = (TextView) chooseDeliveryOptionItem.findViewById(R.id.shipping_method_price);
        tvShipingPrice.setVisibility(View.GONE);
        TextView tvShippingcomment = (TextView) chooseDeliveryOptionItem.findViewById(R.id.shipping_comment);
        tvShippingcomment.setVisibility(View.GONE);
        chooseDeliveryOptionItem.findViewById(R.id.eta_divider).setVisibility(View.GONE);
        TextView tvEta = (TextView) chooseDeliveryOptionItem.findViewById(R.id.shipping_eta);

        if (deliveryGroup.getDeliveryOptions() != null && !deliveryGroup.getDeliveryOptions().isEmpty()
                && !TextUtils.isEmpty(deliveryGroup.getDeliveryOptions().get(0).getEta())) {

            tvEta.setText(activity.getString(R.string.tag_eta_ship) + ": "
                    + deliveryGroup.getDeliveryOptions().get(0).getEta());
        } else {
            return null;
        }

        return chooseDeliveryOptionItem;
    }

    /**
     * Uses the shared confirmation dialog with no action view, GIF or layout.
     */
    private void deleteProduct(CartProduct product) {
        showDeleteDialog(activity, this, product, null, null, null);
    }

    /**
     * Static, so other screens can reuse it with their own listener. It returns silently when the
     * activity, listener or product is null. The dialog is shown only if the activity is neither
     * destroyed nor finishing. Any exception raised while building or showing the dialog is logged
     * rather than thrown.
     */
    public static void showDeleteDialog(final LandingScreenActivity activity,
                                        final OnResponseListener onResponseListener, final CartProduct product,
                                        final View actionView, final GifMovieView gifMovieView, final LinearLayout linearLayout) {
        if (activity == null || onResponseListener == null || product == null) {
            return;
        }

        try {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);

            alertBuilder.setTitle(R.string.confirmation);
            alertBuilder.setMessage(R.string.sure_to_delete);
            // Yes hands the product and listener to DeleteConfirmListener; No uses CancelListener.
            alertBuilder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(actionView, linearLayout,
                    gifMovieView, activity, product, onResponseListener));
            alertBuilder.setNegativeButton(android.R.string.no, new CancelListener());

            if (!activity.isDestroyed && !activity.isFinishing()) {
                alertBuilder.show();
            }

        } catch (Exception e) {
            Logger.error("Utility", "error showing dialog " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Callback from ImageLoader; displays the image with the same options and request object that
     * createProductView built.
     */
    @Override
    public void loadImage(String imageUrl, ImageView imageView, ImageLoader.Request imageRequest,
                          ImageOptions imageOptions) {
        ImageLoader.display(activity, imageUrl, imageView, imageOptions, imageRequest, null);
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        // Runs for every reply, so the spinner and the loading flag are reset whatever the
        // outcome.
        hideLoading();

        if (response instanceof CartDataResponse) {
            //Show cart actions
            if (request instanceof DeleteCartItemRequest) {
                showItemDeletedMessage();
            } else if (request instanceof ProductQuantityRequest) {
                showQuantityUpdatedMessage();
            }

            CartDataResponse cartDataResponse = (CartDataResponse) response;
            // The reply is processed against the activity before its cart is drawn.
            cartDataResponse.process(activity);

            renderCart(cartDataResponse.getCart());

        } else if (response instanceof ErrorResponse) {
            showError(response.getMessage());
            // The error code is always passed to CartItemRemoval.handleErrorCode. The code is
            // checked for null before equals, and only the code E004 also switches to the empty
            // state.
            CartItemRemoval.handleErrorCode((((ErrorResponse) response).getCode()), activity);
            if( ((ErrorResponse) response).getCode() != null &&  ((ErrorResponse) response).getCode().equals("E004") ){
                showEmptyState();
            }
        }
    }

    /**
     * A non-null cart with at least one delivery group is stored, drawn, and given to the cart
     * icon, subtotal, saved cart id and JSON cache. The cache written here is what
     * onActivityCreated reads on the next launch. Any other cart shows the empty state and deletes
     * the cache.
     */
    private synchronized void renderCart(Cart aCart) {
        if (aCart != null && !aCart.getDeliveryGroups().isEmpty()) {
            cart = aCart;

            activity.updateCartIcon(cart.getItemCount());
            renderSellers(cart.getDeliveryGroups());

            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (itemContainer != null) itemContainer.setVisibility(View.VISIBLE);
            if (placeOrderContainer != null) placeOrderContainer.setVisibility(View.VISIBLE);
            new DecimalFormat().setDecimalSeparatorAlwaysShown(false);
            TextView tvGrandTotal = (TextView) orderSummaryView.findViewById(R.id.common_order_summary_tv_total);

            tvGrandTotal.setText(MoneyFormatter.format(cart.getSubTotal()));

            // Save cart id to user session
            UserSession2.getInstance(activity).saveCartId(cart.getId());

            // Save cart to local storage
            Gson gson = new Gson();
            Cart.save(gson.toJson(cart), activity);
        } else {
            showEmptyState();
            Cart.clearSaved(activity);
        }
    }

    /**
     * Needs the views from onCreateView. Hides place-order, empties the list and resets the cart
     * icon count to 0.
     */
    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        placeOrderContainer.setVisibility(View.GONE);
        itemContainer.removeAllViews();
        activity.updateCartIcon(0);
    }

    private void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    private void showUpdatingMessage() {
        showMessage(activity.getString(R.string.updating_cart_item_quantity));
    }

    private void showQuantityUpdatedMessage() {
        showMessage(activity.getString(R.string.cart_item_quantity_updated));
    }

    private void showItemDeletedMessage() {
        showMessage(activity.getString(R.string.cart_item_deleted));
    }

    /**
     * Hooks for the swipe-layout base class: the content view, no list view, the scroll view
     * inside the cart layout, and the swipe layout id.
     */
    @Override
    public View getContentView() {
        return cartView;
    }
    @Override
    public AbsListView getListView() {
        return null;
    }
    @Override
    public ScrollView getScrollView() {
        return (ScrollView) cartView.findViewById(R.id.scrollView);
    }
    @Override
    public int getSwipeRefreshId() {
        return R.id.swipe;
    }
    /**
     * Refreshes only when no request is pending and Cart.canRefresh allows it. Otherwise the
     * spinner is reset to match loading, so a refused pull does not leave it spinning while a
     * pending request keeps it on.
     */
    @Override
    public void onRefresh() {
        if (!loading && Cart.canRefresh(activity)) {
            refreshCart();
        } else {
            swipeRefreshLayout.setRefreshing(loading);
        }
    }
    /**
     * Scroll start and stop need no action on this screen.
     */
    @Override
    public void onScrollStart() {

    }
    @Override
    public void onScrollStop() {

    }

}
