/*
 * Serves the cart screen's data by reading a cached cart from CartDbHelper first and sending cart
 * operations through CartManager, which report back to onResponse. onResponse updates the cache
 * and the last known cart, then passes the result or error to the listener set by initialize.
 * initialize must run before getCart, since getCart calls the listener without a null check.
 */
package com.valririx.androida.ui.cart;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import java.util.ArrayList;
import java.util.List;

public class CartModel implements CartContract.Model {

    private static final String TAG = CartModel.class.getName();
    /**
     * Set when a remote fetch starts and cleared by onResponse or initialize, so getCart starts no
     * second fetch while one is pending.
     */
    private boolean isApiCalledInBackground;
    private CartRequestListener listener;
    /**
     * Latest cart seen, from the cache or the network; clearSavedCartData resets it to null.
     */
    private CartResponse lastCartResponse;
    CartManager cartManager;
    CartDbHelper cartDbHelper;

    public CartModel(CartManager cartManager, CartDbHelper cartDbHelper) {
        this.cartManager = cartManager;
        this.cartDbHelper = cartDbHelper;
    }

    @Override
    public void getCart() {
        // Worked out before the cache is read: a stale cache with no fetch pending gives true, so
        // the cached cart is shown with the flag true and then fetched again.
        boolean shouldUpdateCacheFromInternet = cartDbHelper.isStale() && !isApiCalledInBackground;
        lastCartResponse = cartDbHelper.getData();
        // A missing or empty cache gives no callback here; the listener hears only when the remote
        // reply arrives.
        if (lastCartResponse != null && !lastCartResponse.isEmpty()) {
            listener.onCartCallSuccess(CartRequest.RequestType.GET, lastCartResponse, shouldUpdateCacheFromInternet);
        }
        if (shouldUpdateCacheFromInternet)
            getRemoteCart();
    }

    @Override
    public void getRemoteCart() {
        // Set before the request so that repeated getCart calls while it is pending do not send
        // more.
        isApiCalledInBackground = true;
        cartManager.getCart(this);
    }

    @Override
    public void addToCart(String sku, String Qty, String option_id, String option_type_id, List<String> attributes) {
        cartManager.addToCart(this, sku, Qty, option_id, option_type_id, attributes);
    }

    @Override
    public void updateCart(String sku, String Qty, String option_id, String option_type_id, List<String> attributes) {
        cartManager.updateCart(this, sku, Qty, option_id,option_type_id, attributes);
    }

    @Override
    public void removeFromCart(String sku) {
        cartManager.removeFromCart(this, sku);
    }

    @Override
    public void applyCoupon(String coupon) {
        cartManager.applyCoupon(this,coupon);
    }

    @Override
    public void removeCoupon(String coupon) {
        cartManager.removeCoupon(this, coupon);
    }

    @Override
    public void emptyCart() {
        cartManager.emptyCart(this);
    }

    @Override
    public void mergeCart() {
        cartManager.mergeCart(this);
    }

    @Override
    public void initialize(CartRequestListener listener) {
        this.listener = listener;
        isApiCalledInBackground = false;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest webServiceRequest) {
        CartRequest cartRequest = (CartRequest) webServiceRequest;
        // Cleared before the type check, so any reply allows a new fetch; replies that are not a
        // CartResponse give no callback.
        isApiCalledInBackground = false;
        if (response instanceof CartResponse) {
            CartResponse cartResponse = (CartResponse) response;
            if (cartResponse.hasApiGatewayErrors()) {
                // A missing quote drops the persisted cart but keeps this response as the last
                // cart.
                if (cartResponse.isQuoteNotExist()) {
                    lastCartResponse = cartResponse;
                    cartDbHelper.clearPersistedData();
                    if (listener != null)
                        listener.onCartNotExistError();
                    return;
                } else {
                    // Other gateway errors leave the cache and lastCartResponse unchanged.
                    if (listener != null)
                        listener.onCartCallError(App.getContext().getString(R.string.something_broke));
                    return;
                }
            }
            lastCartResponse = cartResponse;
            // Only error-free replies are cached, and they go out with the flag false because they
            // are fresh.
            cartDbHelper.cacheWebResponse(cartResponse);
            if (listener != null)
                listener.onCartCallSuccess(cartRequest.getRequestType(), cartResponse, false);
        }
    }

    @Override
    public void unbindInteractions() {
        // Replies after this still update the cache but reach no listener.
        listener = null;
    }

    @Override
    public void clearSavedCartData() {
        lastCartResponse = null;
        cartDbHelper.clearPersistedData();
    }

    @Override
    public void getDataFromCart() {
        CartResponse cartResponse = cartDbHelper.getData();
        if (cartResponse == null || cartResponse.isEmpty()) return;
        // Uses the first product of the first cached item and sends it to addToCart with empty
        // quantity and options; the result comes back through onResponse.
        String sku = cartResponse.getItems().get(0).getProducts().get(0).getSku();
        List<String> attributesList = new ArrayList<>();
        attributesList.add("");
        cartManager.addToCart(this, sku, "", "", "", attributesList);
    }
}
