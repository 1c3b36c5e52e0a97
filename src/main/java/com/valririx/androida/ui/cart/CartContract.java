/*
 * Declares the cart screen's model-view-presenter contract. The Model runs cart operations and
 * reports results through a CartRequestListener, and the Presenter extends that listener so it can
 * be handed to Model.initialize. The Presenter also takes the user actions the View forwards, then
 * drives the View through its show, hide and navigate methods. The View also extends
 * LoginCompleteListener, so a login flow can resume the screen.
 */
package com.valririx.androida.ui.cart;

import android.app.Activity;

import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.login.LoginCompleteListener;
import com.valririx.comms.OnResponseListener;

import java.util.List;

public interface CartContract {
    interface Model extends OnResponseListener, BaseContract.Model {

        /**
         * Takes the listener that later results of the model's cart calls are reported to.
         */
        void initialize(CartRequestListener cartRequestListener);

        void getDataFromCart();

        void getRemoteCart();

        void addToCart(String productId, String pSku, String pName, String qty, List<String> options);

        void mergeCart();

        void updateCart(String pName, String productId, String qty, String sku, List<String> options);

        void emptyCart();

        void getCart();

        void applyCoupon(String couponCode);

        void removeCoupon(String couponCode);

        void clearSavedCartData();

        void removeFromCart(String productId);
        interface CartRequestListener {
            /**
             * The request type says which operation finished, and isCartEmpty lets the receiver
             * choose between a listing and the empty view.
             */
            void onCartCallSuccess(CartRequest.RequestType cartRequestType, CartResponse result, boolean isCartEmpty);


            /**
             * A separate path from onCartCallError, so a missing cart can be shown apart from
             * general failures.
             */
            void onCartNotExistError();

            void onCartCallError(String msg);
        }
    }

    interface Presenter extends BaseContract.Presenter<View>, Model.CartRequestListener {

        void init();

        void pullToRefresh();

        /**
         * Receives the raw text typed in the quantity field, not a parsed number.
         */
        void requestedProductQtyChanged(String text, CartResponse.CartProduct cartProduct);

        /**
         * First step of a delete; the fragment's confirm dialog calls deleteProductConfirmed with
         * the same product.
         */
        void deleteProduct(CartResponse.CartProduct cartProduct);

        void deleteProductConfirmed(CartResponse.CartProduct cartProduct);

        /**
         * Passes the row's current quantity text and whether its field has focus at click time.
         */
        void cartItemClick(CartResponse.CartProduct cartProduct, String quantity, boolean hasFocus);

        void placeOrder();

        void sendRtbItemsInCartRequest(List<String> skus);

        /**
         * The list arguments are filled side by side per product, one entry each, except
         * sellerIds, which skips products without a seller.
         */
        void sendOnlineSalesItemInCart(String pCat, List<String> skus, List<String> names, List<String> prices, List<String> sellerIds, List<String> images, List<String> quantities, String totalPrice);

        void cartProductImageClick(CartResponse.CartProduct cartProduct);
    }

    interface View extends BaseContract.View,
            LoginCompleteListener {
        void hideEmptyListText();

        void showCartItemListing(CartResponse cartResponse);

        void showCartEmptyView();

        void updateCartListAndIcon(CartResponse cartResponse);

        void showRefreshProgress();

        void stopRefreshProgress();

        void showQuantityRequestError();

        void showCartNotExistError();

        void showQtyUpdatingNotification();

        void showQtyUpdatedNotification();

        void showItemDeletingNotification();

        void showItemDeletedNotification();

        void showDeleteCartItemConfirmDialog(CartResponse.CartProduct cartProduct);

        void showPlaceOrderError();

        void navigateToLogin();

        void navigateToCheckoutStepTwo();

        /**
         * Exposes the hosting activity to the presenter.
         */
        Activity getLandingScreenActivity();

        void navigateToPhoneVerificationActivity();

        void navigateToProductDetail(CartResponse.CartProduct cartProduct);

        void hideSlidingMenu();
    }
}
