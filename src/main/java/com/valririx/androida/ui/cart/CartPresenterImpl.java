/*
 * Drives the cart screen. It holds a view, asks the model for the cart, and, acting as the model's
 * listener, turns results and errors into view updates. attachView must come before init, because
 * init and populateView use the view. onDestroy clears the view and unbinds the model, and the
 * callbacks check the view for null in case a reply arrives later. The presenter keeps the last
 * cart response for the checkout check, handles quantity edits and deletions, and sends tracking
 * requests built from joined product lists.
 */
package com.valririx.androida.ui.cart;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.gtm.GtmCartConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserBuyNowConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.netcore.NetcoreManager;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.rtbhouse.RtbHouseRequest;
import com.valririx.androida.utils.UserPreferences;

import java.util.List;

import javax.inject.Inject;

public class CartPresenterImpl implements CartContract.Presenter {

    private CartContract.View view;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    CartDbHelper cartDbHelper;

    @Inject
    CartContract.Model cartModel;

    @Inject
    Context context;

    @Inject
    GtmCartConfig gtmConfig;

    @Inject
    GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig;

    @Inject
    GtmCheckUnverifiedUserBuyNowConfig gtmCheckUnverifiedBuyNowConfig;

    @Inject
    UserPreferences preferences;

    @Inject
    CartManager manager;

    @Inject
    UserPreferences userPreferences;

    /**
     * Updated only in onCartCallSuccess. placeOrder refuses to proceed while it is null or empty.
     */
    private CartResponse lastCartResponse;
    private boolean isApiCalledInBackground;

    public CartPresenterImpl() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void init() {
        // Registers this presenter as the model's listener before any cart load, as the model's
        // getCart requires.
        cartModel.initialize(this);

        // When gtmConfig disallows, the cart is never loaded, and blockIfGtmDisallowed receives
        // the landing screen activity instead.
        if (gtmConfig.isAllowed()) {
            populateView();
        } else
            gtmConfig.blockIfGtmDisallowed(view.getLandingScreenActivity());
    }

    @Override
    public void onDestroy() {
        this.view = null;
        cartModel.unbindInteractions();
    }

    @Override
    public void attachView(CartContract.View view) {
        this.view = view;
    }

    private void populateView() {
        // With no cart recorded in preferences, the empty view shows and no request is made.
        // Otherwise progress starts and the model loads the cart, possibly answering from the
        // cache first.
        if (!preferences.hasCart()) {
            view.showCartEmptyView();
        } else {
            view.hideEmptyListText();
            view.showRefreshProgress();
            cartModel.getCart();
        }
    }

    @Override
    public void pullToRefresh() {
        view.showRefreshProgress();
        cartModel.getCart();
    }

    @Override
    public void placeOrder() {
        // Checkout needs a non-empty last response whose items all pass
        // allCartItemsAreInStock(false). A logged-in user goes to phone verification only if the
        // OTP preference and both unverified-user configs allow it and the phone is unverified;
        // otherwise they go to checkout step two. Guests go to login.
        if (lastCartResponse == null || lastCartResponse.isEmpty()
                || !lastCartResponse.allCartItemsAreInStock(false)) {
            view.showPlaceOrderError();
            return;
        }
        if (preferences.isLoggedIn()) {
            if (allowOtpVerification() && gtmCheckUnverifiedUserConfig.isAllowed() && gtmCheckUnverifiedBuyNowConfig.isAllowed() && !(preferences.isPhoneVerified())) {
                view.navigateToPhoneVerificationActivity();
            } else {
                view.navigateToCheckoutStepTwo();
            }
        } else
            view.navigateToLogin();
    }

    private boolean allowOtpVerification() {
        // The preference is stored as text. Boolean.valueOf returns true only for "true", in any
        // letter case, and a missing value defaults to "false".
        return Boolean.valueOf(preferences.getString(context.getString(R.string.allow_otp_verification), "false"));
    }

    @Override
    public void deleteProduct(final CartResponse.CartProduct product) {
        // The confirmation dialog opens and the first entry of each tracked product list is
        // trimmed right away. The cart item itself is removed only in deleteProductConfirmed.
        view.showDeleteCartItemConfirmDialog(product);

        // drop the first entry from the tracked product lists
        removeProductCategories();
        removeProductName();
        removeProductPrice();

    }

    @Override
    public void deleteProductConfirmed(final CartResponse.CartProduct product) {
        if (view != null)
            view.showItemDeletingNotification();

        // report the removal to Netcore
        NetcoreManager netcoreManager = new NetcoreManager();
        // Reports the removal with the user's email, product name, sku and price as a string,
        // before the removal request is sent.
        netcoreManager.removeFromCartEvent(context,userPreferences.getEmail(),
                product.getProductName(),product.getSku(), String.valueOf(product.getPrice()));

        // The result comes back through onCartCallSuccess as DELETE, which shows the deleted
        // notification.
        cartModel.removeFromCart(product.getSku());
        if (view != null)
            analyticsManager.sendDeleteItemEvent(view.getScreenName(), product);
    }

    @Override
    public void cartProductImageClick(CartResponse.CartProduct product) {
        view.navigateToProductDetail(product);
    }

    @Override
    public void cartItemClick(CartResponse.CartProduct product, String newQuantity, boolean qtyfieldSource) {
        // If the quantity is unchanged, a tap outside the quantity field (qtyfieldSource false)
        // opens product detail and a quantity-field event does nothing. A changed quantity goes to
        // requestedProductQtyChanged.
        if (newQuantity.equals(product.getRequestedQuantityString())) {
            if (!qtyfieldSource) view.navigateToProductDetail(product);
        } else {
            requestedProductQtyChanged(newQuantity, product);
        }
    }

    @Override
    public void requestedProductQtyChanged(String requestedQuantity, CartResponse.CartProduct product) {
        // Empty input, or the current quantity, is ignored. Input longer than five characters is
        // rejected before parseInt, which keeps the largest accepted value at 99999. A value below
        // 1, for example "0", opens the delete confirmation rather than deleting directly.
        if (!TextUtils.isEmpty(requestedQuantity) && !product.isCurrentQuantity(requestedQuantity)) {
            if (requestedQuantity.length() > 5) {
                view.showQuantityRequestError();
                return;
            }
            if (Integer.parseInt(requestedQuantity) < 1)
                deleteProduct(product);
            else {
                view.showQtyUpdatingNotification();
                // Sends the new quantity with the product's sku, option ids and attributes; the
                // reply arrives as UPDATE.
                cartModel.updateCart(product.getSku(), requestedQuantity, product.getOptionId(), product.getOptionTypeId(), product.getAttributesString());
            }
        }
    }

    @Override
    public void onCartCallSuccess(CartRequest.RequestType requestType, CartResponse lastCartResponse, boolean isGoingToBackground) {
        // Stored even when no view is attached, so placeOrder always checks against the latest
        // cart received.
        this.lastCartResponse = lastCartResponse;
        if (view != null) {
            // true means a cached cart was delivered while a network refresh is still running.
            // Progress keeps spinning until that refresh replies with false.
            if (!isGoingToBackground) {
                view.stopRefreshProgress();
            }
            // Only DELETE and UPDATE show a notification; the other request types only refresh the
            // list below.
            switch (requestType) {
                case DELETE:
                    view.showItemDeletedNotification();
                    break;
                case UPDATE:
                    view.showQtyUpdatedNotification();
                    break;
            }
            if (lastCartResponse.isEmpty())
                view.showCartEmptyView();
            else {
                view.updateCartListAndIcon(lastCartResponse);
            }
        }

    }

    @Override
    public void sendRtbItemsInCartRequest(List<String> sKUS) {
        // An empty list sends nothing. Otherwise the SKUs are joined with commas and appended to
        // the tag URL.
        if (!sKUS.isEmpty()) {
            RtbHouseRequest request = new RtbHouseRequest();
            String url = "https://creativecdn.com/tags?type=none&ckt=${ADVERTISING_ID_TYPE}&ck=${ADVERTISING_ID}&id=pr_RTB_HOUSE_ID_PLACEHOLDER_basketstatus_" + getConcatenatedProductItems(sKUS);
            request.url(url).execute();
        }
    }

    @Override
    public void sendOnlineSalesItemInCart(String url, List<String> productLabels, List<String> productPrice, List<String> productCategory, List<String> productBrand, List<String> productQuantity, List<String> sKUS, String currency) {
        // Only productLabels gates the request. The lists are each joined with "|" before the
        // sales URL is built.
        if (!productLabels.isEmpty()) {
            //pipe separated items
            String pipedProductName = getPipedProductItems(productLabels);
            String pipedProductPrice = getPipedProductItems(productPrice);
            String pipedProductCategory = getPipedProductItems(productCategory);
            String pipedProductBrand = getPipedProductItems(productBrand);
            String pipedSkuList = getPipedProductItems(sKUS);

            addToCartSalesRequest(url, pipedProductName, pipedProductPrice, pipedProductCategory, pipedProductBrand, pipedSkuList, currency);
        }

    }

    private void removeProductCategories() {
        // Drops the first stored category. Pipes become commas, the string is split, index 0 is
        // skipped and the rest is rejoined with pipes. Example: "a|b|c" gives "b|c", and a single
        // "a" gives "". A comma inside an entry is also treated as a separator.
        String productCategory = preferences.getPCat().replace("|", ",");

        if (!TextUtils.isEmpty(productCategory)) {
            String[] categoryarray = productCategory.split(",");
            int length = categoryarray.length;

            productCategory = "";
            for (int i = 1; i < length; i++) {
                if (TextUtils.isEmpty(productCategory))
                    productCategory = categoryarray[i];
                else
                    productCategory += "|" + categoryarray[i];

            }

        }
        preferences.setPCat(productCategory);

    }

    private void removeProductName() {
        // Applies the same first-entry removal as removeProductCategories to the stored product
        // names.
        String productNames = preferences.getProductsNames().replace("|", ",");
        if (!TextUtils.isEmpty(productNames)) {
            String[] nameArray = productNames.split(",");
            int length = nameArray.length;

            productNames = "";
            for (int i = 1; i < length; i++) {
                if (TextUtils.isEmpty(productNames))
                    productNames = nameArray[i];
                else
                    productNames += "|" + nameArray[i];
            }
        }
        preferences.setProductNames(productNames);

    }

    private void removeProductPrice() {
        // Applies the same first-entry removal to the stored product prices.
        String productPrice = preferences.getProductPrice().replace("|", ",");
        if (!TextUtils.isEmpty(productPrice)) {
            String[] priceArray = productPrice.split(",");
            int length = priceArray.length;

            productPrice = "";
            for (int i = 1; i < length; i++) {
                if (TextUtils.isEmpty(productPrice))
                    productPrice = priceArray[i];
                else
                    productPrice += "|" + priceArray[i];
            }


        }
        preferences.setProductPrice(productPrice);

    }

    private void addToCartSalesRequest(String Url, String productLabels, String productPrice, String productCategory, String productBrand, String productQuantity, String salesString) {
        OnlineSalesRequest processUrl = new OnlineSalesRequest();
        // Ampersands in the base URL become %26 and double quotes are stripped from the prices
        // before viewCartURl assembles the final URL. The final URL is logged at info level.
        Url = Url.replace("&", "%26");
        productPrice = productPrice.replace("\"", "");
        Url = processUrl.viewCartURl(Url, productLabels, productPrice, productCategory, productBrand, "", productQuantity, salesString);
        processUrl.execute(Url);
        Log.i("ViewCartTracking", Url);
    }

    /**
     * Joins the entries with "|", with no trailing separator. Example: ["A","B","C"] gives
     * "A|B|C", and an empty list gives "".
     */
    private String getPipedProductItems(List<String> SKUS) {
        String itemString = "";
        for (int i = 0; i < SKUS.size(); i++) {
            String sku = SKUS.get(i);
            if (i == (SKUS.size() - 1))
                itemString += sku;
            else
                itemString += sku + "|";
        }
        return itemString;
    }

    /**
     * Same join as getPipedProductItems but with commas. Example: ["A","B"] gives "A,B".
     */
    private String getConcatenatedProductItems(List<String> SKUS) {
        String itemString = "";
        for (int i = 0; i < SKUS.size(); i++) {
            String sku = SKUS.get(i);
            if (i == (SKUS.size() - 1))
                itemString += sku;
            else
                itemString += sku + ",";
        }
        return itemString;
    }

    @Override
    public void onCartCallError(String message) {
        // Every cart error ends loading, shows the message and switches to the empty view.
        if (view != null) {
            view.stopRefreshProgress();
            view.showAlert(message);
            view.showCartEmptyView();
        }
    }

    @Override
    public void onCartNotExistError() {
        // Same handling as onCartCallError, but with the dedicated missing-cart message; the model
        // has already cleared the cache by this point.
        if (view != null) {
            view.stopRefreshProgress();
            view.showCartNotExistError();
            view.showCartEmptyView();
        }
    }

}
