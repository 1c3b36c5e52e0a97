/*
 * Declares the three roles of the last checkout step. View is what the fragment renders, Presenter
 * takes user events and payment results, and Model makes the requests and reports through
 * CheckoutRequestListener. Presenter itself extends CheckoutRequestListener and
 * PaymentOptionSelectedListner, so the model's callbacks and payment option picks arrive directly
 * on the presenter. Model extends OnResponseListener, so it can be passed as the listener of calls
 * such as those in CheckoutManager.
 */
package com.valririx.androida.ui.checkoutstepthree;

import android.content.Intent;
import android.os.Bundle;

import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.data.remote.response.checkout.PaymentMethodResponse;
import com.valririx.androida.networkmodule.PlaceOrderRequest;
import com.valririx.androida.networkmodule.PlaceOrderResponse;
import com.valririx.androida.networkmodule.RequeryOrderResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.comms.OnResponseListener;
import com.priralor.paymentgatewayv2.Params;

import java.util.List;

public interface CheckoutStepThreeContract {

    interface Model extends OnResponseListener, BaseContract.Model {

        /**
         * Hands the model the listener that receives the results of every request below.
         */
        void initialize(CheckoutRequestListener listener);

        void getCart();

        void getWalletBalance();

        void getPaymentMethods();

        void placeOrder(PaymentMethod paymentMethod);

        void applyCoupon(String couponCode);

        void removeCoupon(String couponCode);

        void removeFromCart(String itemId);

        void clearSavedCart();

        void sendRequeryOrderRequest(String reference, String transactionId, String paymentStatus);

        /**
         * Adds the checkout callbacks to the cart ones. Order placing, payment methods and requery
         * each report success or error through their own pair of methods.
         */
        interface CheckoutRequestListener extends CartContract.Model.CartRequestListener {

            void onCheckoutCallSuccess(PlaceOrderRequest request);

            void onCheckoutCallError(String message);

            void onGetPaymentMethodSuccess(PaymentMethodResponse paymentMethodResponse);

            void onUserWalletResponse(Float price);

            void onRequeryOrderApiSuccess(RequeryOrderResponse response);

            void onRequeryOrderApiError(String errorMessage);
        }
    }

    interface Presenter extends BaseContract.Presenter<View>, Model.CheckoutRequestListener,
            PaymentOptionSelectedListner {

        void init();

        /**
         * The fragment passes an empty Bundle when it has no arguments, so this caller never hands
         * over null.
         */
        void resume(Bundle arguments, String screenName);

        void deleteProductConfirmed(String itemId);

        /**
         * Receives the coupon box state and the trimmed coupon text read when the pay button is
         * pressed.
         */
        void placeOrder(boolean isCouponChecked, String couponCode);

        void getPaymentMethod();

        void onPriraLorError(String errorMessage);

        /**
         * The fragment passes the field's text and the box's isChecked() as read inside its click
         * listener.
         */
        void onCouponCheckedChange(String enteredCoupon, boolean isCheckedBeforeValueIsChanged);

        void onCopounViewEnterAction(String enteredCoupon);

        void onWalletCheckedChange(boolean isWalletPaymentChecked);

        /**
         * The three handlers below receive results routed by request code from the fragment's
         * onActivityResult. The flag is true only for RESULT_OK, and the Intent may be null.
         */
        void handleOldPriralorSdkResult(boolean ok, Intent data);

        void handleGatewaySdkResult(boolean resultIsOk, Intent intent);

        void handleValririxMeResult(boolean ok, Intent data);

        /**
         * When true, the pay button opens ValririxMeFragment instead of calling placeOrder.
         */
        boolean isPaymentMethodValririxMe();
    }

    interface View extends BaseContract.View {

        void setAddress(String address);

        void setAddressType(String addressType);

        void updateCartIcon(CartResponse cartResponse);

        void showEmptyCartIcon();

        void clearItemsCount();

        void exitCheckoutToHomeScreen();

        void inflateCartItems(List<CartResponse.CartItem> cartItems);

        void loadPriceSummaryView(CartResponse cartResponse);

        void showGrandTotalText(String grandTotal);

        void showCartLoadingProgress();

        void hideCartLoadingProgress();

        void showCartNotExistError();

        void showItemDeletedNotification();

        void showWalletSection(String walletBalanceText);

        void hideWalletSection();

        void checkWalletBox();

        void unCheckWalletBox();

        void showPaymentOption();

        void hidePaymentOption();

        /**
         * The list shows selectedPosition as chosen, and listener receives later picks.
         */
        void showPaymentOptions(List<PaymentMethod> paymentMethods, int selectedPosition,
                                PaymentOptionSelectedListner listener);

        void showPaymentMethodNotSelectedError();

        void showPodNotAllowedError();

        void showPlaceOrderErrorMessage();

        void showCouponApplied(String couponCode);

        void showCouponAppliedMessage();

        void showCouponRemovedMessage();

        void showCouponemptyError();

        void clearCouponCode();

        void focusCouponView();

        void showBannerErrorMessage(String message);

        void showBannerHtmlErrorMessage(String htmlMessage);

        void hideBannerErrorMessage();

        void enableProceedToPayBtn();

        void disableProceedToPayBtn();

        /**
         * Starts the payment whose result returns through handleOldPriralorSdkResult. Results of
         * the gateway SDK below return through handleGatewaySdkResult.
         */
        void startPriraLorSDK(PlaceOrderResponse placeOrderResponse);

        void startPriralorGatewaySDK(Params params);

        void openWebPayment(Bundle bundle);

        void openAfterPaymentFragment(Bundle bundle);

        void openOrderDetailsAfterPaymentScreen(String orderId, String paymentCode);

        /**
         * Replaces the current checkout screen with a new instance built from arguments.
         */
        void reloadCheckoutScreen(Bundle arguments);
    }
}
