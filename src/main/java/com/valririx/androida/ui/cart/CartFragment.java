/*
 * Shows the cart as a hand-built vertical list inside a swipe-to-refresh scroll view and passes
 * every user action to the injected CartContract.Presenter. onCreate injects dependencies,
 * onCreateView inflates and binds the layout and then attaches the view, and onActivityCreated
 * calls init, so the presenter starts only after the views exist. The presenter answers through
 * showCartItemListing, updateCartListAndIcon or showCartEmptyView. A listing clears the container,
 * then rebuilds it from seller headers, product rows and delivery notes, adds the order summary
 * footer, and sends the collected product data back for two tracking requests. Login success, and
 * an activity result with code 8848, both retry placeOrder.
 */
package com.valririx.androida.ui.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.ProductDetailBundler;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A cart fragment containing a list of cart items.
 */

public class CartFragment extends BaseCustomSwipeLayoutFragment implements CartContract.View, ImageDownloader.RedownloadImageListener {
    /**
     * Returned by getScreenName.
     */
    private static final String SCREEN_NAME = "Cart_Screen";
    /**
     * These three fields are package-private so CartFragment_ViewBinding can assign and clear
     * them.
     */
    LinearLayout emptyListTextView;
    RelativeLayout placeOrderRelativeLayout;
    LinearLayout cartItemsContainer;
    /**
     * Filled through CartFragment_MembersInjector, which writes this field directly.
     */
    @Inject
    CartContract.Presenter cartPresenter;
    @Inject
    DisplayImageOptions options;
    /**
     * Built in onCreate from the activity and used for item, seller and delivery views;
     * onCreateView's own inflater parameter shadows it.
     */
    private LayoutInflater inflater;
    /**
     * Inflated once in prepareViews and re-added at the end of every rebuild; showCartItemListing
     * writes the subtotal into it.
     */
    private View footerView;
    private View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView uses cartPresenter.
        App.getDependencyComponent().inject(this);
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Views are bound before attachView, so the bound fields already exist when the presenter
        // calls back.
        prepareViews();

        cartPresenter.attachView(this);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after attachView in onCreateView, so init always finds a view to drive.
        cartPresenter.init();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void prepareViews() {
        mainView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_add_to_cart, null);
        // Fills the three container fields and wires the place-order button to placeOrderBtnClick.
        ButterKnife.bind(this, mainView);
        footerView = mActivity.getLayoutInflater().inflate(R.layout.common_order_summary, null);
        initSwipeView();
    }


    @Override
    public void hideSlidingMenu() {
        mActivity.hideSlidingMenu();
    }

    /**
     * Called from the binding's debounced click listener on the place-order button.
     */
    public void placeOrderBtnClick() {
        cartPresenter.placeOrder();
    }

    @Override
    public void showPlaceOrderError() {
        showToast(mActivity.getResources().getString(R.string.PlaceOrderError));
    }

    @Override
    public void navigateToPhoneVerificationActivity() {
        // The 8848 request code is the one onActivityResult matches to retry placing the order.
        mActivity.navigate().navigateToPhoneNumberVerificationActivity(8848);
    }

    @Override
    public void navigateToLogin() {
        mActivity.redirectToLogin(8848);
    }

    @Override
    public void navigateToCheckoutStepTwo() {
        CheckOutStepTwoFragment checkOutStepTwoFragment = new CheckOutStepTwoFragment();
        mActivity.pushFragments(checkOutStepTwoFragment, true);
    }

    /**
     * After a successful login, placing the order is tried again.
     */
    @Override
    public void onLoginSuccess(int requestCode) {
        cartPresenter.placeOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 8848 retries placeOrder; any other result is left to
        // the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8848) {
                cartPresenter.placeOrder();
            }

        }
    }

    /**
     * Rebuilds the list from scratch on every call. Example: seller A with two products and seller
     * B with one gives A's header (with the top margin), A1, a divider, A2, A's delivery note if
     * it has one, B's header, B1, B's delivery note, then the footer.
     */
    private void inflateCartItems(List<CartResponse.CartItem> cartItems, double total) {
        cartItemsContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.valririx_app_bottom_margin);

        // These lists collect one entry per product across all sellers, in display order, for the
        // tracking requests sent at the end.
        List<String> skus = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        List<String> sellerIds = new ArrayList<>();

        List<String> images = new ArrayList<>();
        List<String> quantities = new ArrayList<>();
        // The stored sku and product name drive the sku substitution below.
        String psku = UserPreferences.getInstance(mActivity).getPsku();
        String pName = UserPreferences.getInstance(mActivity).getPName();
        // Counts only sellers that have products; it picks the one header that gets a top margin
        // and becomes the delivery view's tag.
        int sellerCount = 0;
        for (CartResponse.CartItem cartItem : cartItems) {
            List<CartResponse.CartProduct> products = cartItem.getProducts();
            // A seller with a null or empty product list gets no header and does not advance
            // sellerCount.
            if (products == null || products.isEmpty())
                continue;
            // Only the first shown header gets params with the top margin; later headers use
            // default layout params.
            if (sellerCount != 0)
                cartItemsContainer.addView(getSellerNameView(cartItem.getSellerName()));
            else
                cartItemsContainer.addView(getSellerNameView(cartItem.getSellerName()), params);// seller name view carries the "Sold by" prefix
            sellerCount++;
            for (int i = 0; i < products.size(); i++) {
                CartResponse.CartProduct cartProduct = products.get(i);
                Log.w("Prod in cart", cartProduct.getAppPrice()+" "+cartProduct.getPrice()+" "+cartProduct.getTotalPrice());

                // use the stored sku for the product whose name matches the stored product name
                if (cartProduct.getName().equalsIgnoreCase(pName))
                    skus.add(psku);
                else
                    skus.add(cartProduct.getSku());

                // Only spaces are replaced, for example "Red Shoe" becomes "Red%20Shoe"; other
                // characters pass through unchanged.
                names.add(cartProduct.getName().replace(" ", "%20"));
                prices.add(String.valueOf(cartProduct.getPrice()));
                // A product with no seller adds nothing to sellerIds.
                if (cartProduct != null && cartProduct.getSeller() != null)
                    sellerIds.add(cartProduct.getSeller().getId());

                images.add(cartProduct.getSmallImage());
                quantities.add(cartProduct.getRequestedQuantityString());

                // Dividers go between a seller's products, never before the first one.
                if (i > 0)
                    cartItemsContainer.addView(getCartItemDivider());
                cartItemsContainer.addView(getCartItemView(cartProduct));
            }
            // sellerCount is already incremented here, so the first seller passes 1.
            final View chooseDeliveryMethodView = getChooseDeliveryMethodView(sellerCount, cartItem);
            if (chooseDeliveryMethodView != null)
                cartItemsContainer.addView(chooseDeliveryMethodView);
        }
        // removeAllViews at the start detached the footer, so it can be added again on each
        // rebuild.
        cartItemsContainer.addView(footerView);
        // Runs on every rebuild, including ones after quantity changes and deletes.
        sendRtbItemsInCartRequest(skus);
        sentOnlineSalesRequest(userPreferences.getPCat(), skus, names, prices, sellerIds, images, quantities, String.valueOf(total));
    }

    private void sendRtbItemsInCartRequest(List<String> skus) {
        cartPresenter.sendRtbItemsInCartRequest(skus);
    }

    private void sentOnlineSalesRequest(String category, List<String> skus, List<String> names, List<String> prices, List<String> sellerIds, List<String> images, List<String> quantities, String totalPrice) {
        cartPresenter.sendOnlineSalesItemInCart(category, skus, names, prices, sellerIds, images, quantities, totalPrice);
    }

    /**
     * Builds one product row and wires its delete, quantity, image and row clicks to the
     * presenter.
     */
    private View getCartItemView(final CartResponse.CartProduct cartProduct) {
        final View cartItem = inflater.inflate(R.layout.add_to_cart_items, null);
        final ImageView itemImage = (ImageView) cartItem
                .findViewById(R.id.add_to_cart_iv_product_image);
        final TextView productName = (TextView) cartItem
                .findViewById(R.id.add_to_cart_tv_product_name);
        final TextView displayPrice = (TextView) cartItem
                .findViewById(R.id.add_to_cart_tv_price);
        final ImageView deleteBtn = (ImageView) cartItem
                .findViewById(R.id.add_to_cart_bt_product_delete);
        final EditText qty = (EditText) cartItem
                .findViewById(R.id.add_to_cart_et_quantity);
        final TextView totalPriceTv = (TextView) cartItem
                .findViewById(R.id.add_to_cart_tv_total_price);

        final TextView deliveryText = (TextView) cartItem
                .findViewById(R.id.delivery_text);
        final GifMovieView itemImageLoading = (GifMovieView) cartItem.findViewById(R.id.product_for_sale_recommendation_progress);
        itemImageLoading.setMovieResource(R.drawable.image_loading);
        // reset the quantity field's key state and focus
        TextKeyListener.clear(qty.getText());
        qty.clearFocus();

        // set the tag of the delete button
        deleteBtn.setTag(cartProduct);

        // Text values come preformatted from CartProduct; no arithmetic happens here.
        totalPriceTv.setText(cartProduct.getTotalPrice());

        // set product price
        displayPrice.setText(cartProduct.getDisplayPrice());
        // set product name
        productName.setText(cartProduct.getProductName());

        // set requested qty to the edit text
        qty.setTag(cartProduct);
        qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView tv, int actionId,
                                          KeyEvent event) {
                // Fires on the keyboard's Done action or on an Enter key; event is null for plain
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    cartPresenter.requestedProductQtyChanged(tv.getText().toString().trim(), (CartResponse.CartProduct) tv.getTag());
                }

                // Returning false leaves the event unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
        // Setting the text programmatically does not fire the editor action listener.
        qty.setText(cartProduct.getRequestedQuantityString());
        String imageUrl = Utility.getImageUrl(cartProduct.getSmallImage());
        // With an empty image URL no load starts for this row.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Passes this fragment as the redownload listener, so retries come back through
            // redownloadImage.
            ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(imageUrl, itemImageLoading, this, options);
            ImageDownloader.displayImage(imageUrl, ImageDownloader.ResizingFormatter.THUMB, null, itemImage, options, imageLoadingListener);
        }
        // Rows that cannot be ordered show their error label in the price text color instead of
        // hiding the delivery text.
        if (cartProduct.canOrder()) {
            deliveryText.setVisibility(View.GONE);
        } else {
            deliveryText.setVisibility(View.VISIBLE);
            deliveryText.setText(cartProduct.getErrorLabel());
            deliveryText.setTextColor(mActivity.getResources().getColor(R.color.product_price_text_color));
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cartPresenter.deleteProduct((CartResponse.CartProduct) v.getTag());
            }
        });

        itemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cartPresenter.cartProductImageClick(cartProduct);
            }
        });

        // Reads the field's live text, so the presenter gets a typed but uncommitted quantity and
        // whether the field still has focus.
        cartItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText qty = (EditText) v.findViewById(R.id.add_to_cart_et_quantity);
                String editViewText = qty.getText().toString().trim();
                boolean gotFocus = qty.hasFocus();
                cartPresenter.cartItemClick(cartProduct, editViewText, gotFocus);
            }
        });
        return cartItem;
    }

    @Override
    public void navigateToProductDetail(CartResponse.CartProduct cartProduct) {
        // Packs the product into a bundle the product detail screen opens from.
        Bundle bundle = ProductDetailBundler.getCartProductBundle(cartProduct);
        mActivity.fragmentNavigator.openProductDetailFragment(bundle);
    }

    /**
     * Header text is the tag_sold_by string, a space and the seller name, indented by the item
     * image width dimension.
     */
    private View getSellerNameView(String sellerName) {
        View seller = inflater.inflate(R.layout.place_order_summary_item_seller_name, null);
        seller.setPadding(0, mActivity.getResources().getDimensionPixelSize(R.dimen.checkout_cart_item_padding), 0, 0);
        seller.setBackgroundColor(Color.WHITE);
        TextView sellerNameTv = (TextView) seller.findViewById(R.id.place_order_summary_item_seller_name_tv);
        sellerNameTv.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.fragment_cart_item_image_width), 0, 0, 0);
        sellerNameTv.setText(mActivity.getString(R.string.tag_sold_by) + " " + sellerName);
        return seller;
    }

    private View getCartItemDivider() {
        View divider = new View(mActivity);
        // A 4-pixel-high line that fills the width between product rows.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4));
        divider.setBackgroundResource(R.drawable.checkout_cart_horizontal_line_divider);
        return divider;
    }

    /**
     * Returns null, so nothing is added, when the seller cannot ship or the first carrier has no
     * delivery days; only the first carrier is read. Example: carriers [X with "3-5"] gives the
     * ETA tag string followed by ": 3-5".
     */
    private View getChooseDeliveryMethodView(int count, CartResponse.CartItem cartItem) {
        final View shippingPriceView = inflater
                .inflate(R.layout.place_order_summary_item_choose_delivery, null);
        // The tag is set before the null checks and holds the seller's 1-based position.
        shippingPriceView.setTag(count);

        if (!cartItem.canShip()) {
            return null;
        } else {
            shippingPriceView.setBackgroundColor(Color.WHITE);
        }

        // Shows the blue divider but hides price, comment and ETA divider, leaving only the ETA
        // line.
        shippingPriceView.findViewById(R.id.blue_divider).setVisibility(View.VISIBLE);
        TextView textView = ((TextView) shippingPriceView.findViewById(R.id.shipping_method_price));
        textView.setVisibility(View.GONE);
        textView = ((TextView) shippingPriceView.findViewById(R.id.shipping_comment));
        textView.setVisibility(View.GONE);

        shippingPriceView.findViewById(R.id.eta_divider).setVisibility(View.GONE);
        textView = ((TextView) shippingPriceView.findViewById(R.id.shipping_eta));
        if (cartItem.getCarriers() != null && !cartItem.getCarriers().isEmpty() && !TextUtils
                .isEmpty(cartItem.getCarriers().get(0).getDeliveryDays())) {
            textView.setText(mActivity.getString(R.string.tag_eta_ship) + ": " + cartItem.getCarriers()
                    .get(0)
                    .getDeliveryDays());
        } else {
            return null;
        }
        return shippingPriceView;
    }

    @Override
    public void showDeleteCartItemConfirmDialog(final CartResponse.CartProduct cartProduct) {
        // Only the yes button has a listener; it confirms the delete before dismissing the dialog.
        AlertUtils.showYesNoAlert(mActivity, getString(R.string.sure_to_delete),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        cartPresenter.deleteProductConfirmed(cartProduct);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Synchronized on the fragment, so two callbacks cannot rebuild the container at the same
     * time.
     */
    @Override
    public synchronized void showCartItemListing(CartResponse result) {
        // update cart menu item icon
        mActivity.updateCartIcon(result.getTotalItemCount());
        // generate cart items view
        List<CartResponse.CartItem> cartItems = result.getItems();
        // The order total goes only to the tracking request; the footer shows the subtotal below.
        inflateCartItems(cartItems, result.getTotal());
        hideEmptyListText();

        if (null != cartItemsContainer) {
            cartItemsContainer.setVisibility(View.VISIBLE);
        }
        if (null != placeOrderRelativeLayout) {
            placeOrderRelativeLayout.setVisibility(View.VISIBLE);
        }
        TextView orderTotalView = (TextView) footerView.findViewById(R.id.common_order_summary_tv_total);
        Log.w("Subtotal o",result.getSubTotal() +" "+result.getTotal());
        orderTotalView.setText(result.getSubTotal());

    }

    @Override
    public void showCartEmptyView() {
        // Only the empty text view is null-checked; the other two are used directly.
        if (null != emptyListTextView) {
            emptyListTextView.setVisibility(View.VISIBLE); // show empty text view
        }
        placeOrderRelativeLayout.setVisibility(View.GONE);
        cartItemsContainer.removeAllViews();

        // update cart menu item icon
        mActivity.updateCartIcon(0);
    }

    @Override
    public void showQtyUpdatingNotification() {
        showToast(mActivity.getString(R.string.updating_cart_item_quantity));
    }


    @Override
    public void showQtyUpdatedNotification() {
        showToast(mActivity.getString(R.string.cart_item_quantity_updated));
    }

    @Override
    public void showItemDeletedNotification() {
        showToast(mActivity.getString(R.string.cart_item_deleted));
    }

    @Override
    public void showItemDeletingNotification() {
        showToast(mActivity.getString(R.string.cart_item_deleting));
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public ScrollView getScrollView() {
        // Looked up from mainView on each call, so it works only after prepareViews.
        return (ScrollView) mainView.findViewById(R.id.scrollView);
    }

    @Override
    public AbsListView getListView() {
        // The screen uses a scroll view, so no list view is offered.
        return null;
    }

    @Override
    public int getSwipeViewId() {
        return R.id.swipe;
    }

    @Override
    public void doOnCustomSwipeRefresh() {
        // A refresh goes to the presenter, which calls showRefreshProgress and
        // stopRefreshProgress.
        cartPresenter.pullToRefresh();
    }

    @Override
    public void doOnCustomSwipeCancel() {

    }

    @Override
    public void doOnCustomSwipeDragUp() {

    }

    @Override
    public void redownloadImage(String imageUrl, ImageView imageView, ImageDownloader.CommonImageLoadingListener imageLoadingListener, DisplayImageOptions options) {
        // The retry uses the overload without a resizing format, with the same options and
        // listener.
        ImageDownloader.displayImage(imageUrl, imageView, options, imageLoadingListener, null);
    }

    @Override
    public void updateCartListAndIcon(CartResponse result) {
        // The icon is set here only when both are non-null, and set again inside
        // showCartItemListing.
        if (mActivity != null && result != null) {
            mActivity.updateCartIcon(result.getTotalItemCount()); // update item count in the top bar
        }
        showCartItemListing(result);
    }

    @Override
    public void hideEmptyListText() {
        if (null != emptyListTextView) {
            emptyListTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefreshProgress() {
        // swipeView belongs to the base class and is null-checked before use.
        if (swipeView != null)
            swipeView.setRefreshing(true);
    }

    @Override
    public void stopRefreshProgress() {
        if (swipeView != null) {
            swipeView.setRefreshing(false);
        }
    }

    @Override
    public Activity getLandingScreenActivity() {
        return mActivity;
    }


    @Override
    public void showQuantityRequestError() {
        // Shown as an alert, while a missing cart below is shown as a long toast.
        showAlert(mActivity.getString(R.string.request_quantity_error));
    }

    @Override
    public void showCartNotExistError() {
        AlertUtils.toastLong(mActivity, mActivity.getString(R.string.err_quote_not_exist));
    }
}
