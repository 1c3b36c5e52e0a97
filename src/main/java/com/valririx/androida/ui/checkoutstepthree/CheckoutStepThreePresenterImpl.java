/*
 * Runs the third checkout step: attaching a view loads the cart and wallet balance through the
 * injected model, and each cart answer then triggers a payment-method fetch, after which cart
 * items, wallet state, totals, banner errors and payment options are pushed to the view.
 * placeOrder chooses between applying a new coupon, placing a wallet-only order, or placing an
 * order with the chosen payment method. The model answers through callbacks. onCheckoutCallSuccess
 * routes to an in-app payment SDK, a web payment or the after-payment screen, and fires the
 * tracking requests. Payment SDK results are re-queried through the model, and
 * onRequeryOrderApiSuccess either opens the post-payment screen or reloads checkout with a
 * returned cart id. The callbacks share cartResponse, walletBalance, the selected method and
 * position, and mPlaceOrderResponse, while the static wallet flag on PaymentMethod.Companion feeds
 * every amount-due calculation.
 */
package com.valririx.androida.ui.checkoutstepthree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.networkmodule.PlaceOrderRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.data.remote.response.checkout.PaymentMethodResponse;
import com.valririx.androida.networkmodule.PlaceOrderResponse;
import com.valririx.androida.networkmodule.RequeryOrderResponse;
import com.valririx.androida.networkmodule.KpayOrderData;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.gtm.GtmPriraLorSDKConfig;
import com.valririx.androida.netcore.NetcoreManager;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.rtbhouse.RtbHouseRequest;
import com.valririx.androida.ui.cart.CartManager;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeRecipientDetail;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.priralor.android.PriraLor;
import com.priralor.android.PaymentResult;
import com.priralor.paymentgatewayv2.Params;
import com.priralor.paymentgatewayv2.PaymentGatewaySdk;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CheckoutStepThreePresenterImpl implements CheckoutStepThreeContract.Presenter {

    private static final String CARD_PAYMENT = "chn_002_in3sw";
    /**
     * Sentinel for selecetedPaymentPositon meaning no option is chosen; updateMessageBanner treats
     * any negative position as no selection, and the value is also passed to showPaymentOptions as
     * the selected index.
     */
    private static final int PAYMENT_METHOD_NOT_SELECTED = -99;
    private CheckoutStepThreeContract.View view;
    @Inject
    CheckoutStepThreeContract.Model checkoutModel;
    @Inject
    Context context;
    @Inject
    CartManager manager;
    @Inject
    ZenvotoPredictManager zenvotoPredictManager;

    private List<PaymentMethod> paymentOptionList = new ArrayList<>();


    /**
     * Lets getWalletBalance reuse walletBalance instead of calling the model again; resetValues
     * clears it, so the next attach fetches the balance afresh.
     */
    private boolean walletBalanceRetrieved;
    private boolean fetchingPaymentMethods;
    /**
     * Set when the payment-method response is empty and the cart is fetched again;
     * handleCartResponse consumes it to skip the payment-method fetch once, which stops cart and
     * payment-method calls from triggering each other endlessly.
     */
    private boolean cartReloadedForEmptyPaymentMethods;


    private String screenName;
    private Bundle arguments;

    private CartResponse cartResponse;

    private double walletBalance;
    private int selecetedPaymentPositon = PAYMENT_METHOD_NOT_SELECTED;
    /**
     * Starts as PaymentMethod.Companion.newInstance() and is replaced in paymentSelected;
     * onGetPaymentMethodSuccess resets it unless a recipient detail has been attached by
     * handleValririxMeResult.
     */
    private PaymentMethod selectedPaymentMethod = PaymentMethod.Companion.newInstance();
    private ValririxMeRecipientDetail recipientDetail = null;

    /**
     * Written by updateMessageBanner and read by setProceedButtonStatus, so the banner must be
     * updated before the button state is computed.
     */
    private boolean hasBannerError;
    private String priraLorErrorMessage;
    /**
     * Stored by onCheckoutCallSuccess; the SDK result handlers and the requery callbacks read its
     * order id as a fallback reference, so they expect an order to have been placed through this
     * presenter first.
     */
    PlaceOrderResponse mPlaceOrderResponse;


    @Inject
    UserPreferences userPreferences;


    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    GtmPriraLorSDKConfig sdkConfig;

    public CheckoutStepThreePresenterImpl () {
        // Field injection happens here, so every @Inject field is set before init or attachView
        // can use it.
        App.getDependencyComponent().inject(CheckoutStepThreePresenterImpl.this);
    }

    @Override
    public void init() {
        // Hands this presenter to the model, which reports every network result back through the
        // callback methods below; this must run before any model request.
        checkoutModel.initialize(this);
    }


    @Override
    public void attachView(CheckoutStepThreeContract.View view) {
        this.view = view;
        // getCart either reuses a cached cartResponse or asks the model; both paths end in
        // handleCartResponse, which also fetches payment methods.
        getCart();
        getWalletBalance();
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes late model callbacks skip their view work, since most of them
        // return early on a null view; resetValues clears the wallet and position state but keeps
        // cartResponse and selectedPaymentMethod.
        this.view = null;
        resetValues();
        checkoutModel.unbindInteractions();
    }

    @Override
    public void resume(Bundle arguments, String screenName) {
        this.screenName = screenName;
        // The arguments are kept so onRequeryOrderApiSuccess can pass them back to
        // reloadCheckoutScreen.
        this.arguments = arguments;

        displayShipmentDetails(arguments);
    }

    private void displayShipmentDetails(Bundle arguments) {
        // arguments must not be null; a missing key leaves the matching view field untouched.
        String address = arguments.getString("shipmentAddress");
        String addressTitle = arguments.getString("addressType");

        if (address != null) {
            view.setAddress(address);
        }
        if (addressTitle != null) {
            view.setAddressType(addressTitle);
        }
    }


    private void resetValues() {
        walletBalance = 0D;
        walletBalanceRetrieved = false;
        selecetedPaymentPositon = PAYMENT_METHOD_NOT_SELECTED;
    }


    /**
     * Refreshes the whole screen from cartResponse, walletBalance and paymentOptionList; called
     * each time a cart arrives.
     */
    private void initializeDataToViews() {
        if (view == null) {
            return;
        }

        // The cart icon is updated before the empty check, so an empty or missing cart still
        // updates the icon before the screen is left.
        view.updateCartIcon(cartResponse);

        if (cartResponse == null || cartResponse.isEmpty()) {
            view.exitCheckoutToHomeScreen();
            return;
        }

        // load cart items to view
        view.inflateCartItems(cartResponse.getItems());

        toggleWalletSection();

        view.showCouponApplied(cartResponse.getGiftcardOrCoupon());

        // Example: a total of 5000 with a wallet balance of 6000 and the wallet flag on gives
        // -1000, which takes the branch that hides payment options.
        double amountLeftToPay = getAmountDue();

        // hide payment options if user has enough money in wallet
        if (amountLeftToPay <= 0) {
            // hide wallet section if wallet is switched off
            if (!PaymentMethod.Companion.isUseWallet()) {
                view.hideWalletSection();
            }
            view.hidePaymentOption();
        } else {
            view.showPaymentOption();
        }

        // The list cached from the last payment-method response is shown again straight away,
        // before the new fetch started by handleCartResponse completes.
        if (!paymentOptionList.isEmpty()) {
            removeDeprecatedPriraLorPaymentMethod();
            view.showPaymentOptions(paymentOptionList, selecetedPaymentPositon, this);
        }

        // updateMessageBanner sets hasBannerError, which the following setProceedButtonStatus call
        // reads; passing true lets a banner error disable the button.
        updateMessageBanner();
        setProceedButtonStatus(true);
        view.loadPriceSummaryView(cartResponse);

        view.showGrandTotalText(getFormattedAmountDue());
    }

    /**
     * Drops entries whose code equals "priralor" before the list is shown; null entries and
     * entries with null codes are passed over.
     */
    private void removeDeprecatedPriraLorPaymentMethod() {
        for (int i = 0; i < paymentOptionList.size(); i++ ) {
            if (paymentOptionList.get(i) == null || paymentOptionList.get(i).getCode() == null)
                continue;
            if (paymentOptionList.get(i).getCode().equals("priralor")) {
                paymentOptionList.remove(i);
            }
        }
    }

    /**
     * The section appears only for a positive balance, with the balance formatted by CurrencyUtil;
     * whether the box is ticked follows the wallet amount on the cart, not the static wallet flag.
     */
    private void toggleWalletSection() {
        if (walletBalance > 0) {
            view.showWalletSection(MessageFormat.format("You have {0} in your Valririx Wallet", CurrencyUtil.formatCurrency(walletBalance)));
            checkWalletBox();
        } else {
            view.hideWalletSection();
        }
    }

    private void checkWalletBox () {
        // A positive wallet amount on the cart is read as the wallet already being applied to this
        // cart.
        if (cartResponse != null && cartResponse.getWallet() > 0) {
                view.checkWalletBox();
            } else {
                view.unCheckWalletBox();
        }

    }

    @Override
    public void deleteProductConfirmed(String itemId) {
        // The refreshed cart arrives in onCartCallSuccess with the DELETE request type, which
        // refreshes the screen and shows the deletion notice.
        checkoutModel.removeFromCart(itemId);
    }

    @Override
    public void placeOrder(boolean isCouponChecked, String couponCode) {

        // Returns without recording an analytics event when there is no cart or the cart is empty.
        if (cartResponse == null || cartResponse.isEmpty()) {
            return;
        }
        StringBuilder orderActionBuilder = new StringBuilder();

        // The stock check comes first; if it fails, only the error is shown and logged, and no
        // coupon or payment step runs.
        if (cartResponse.notAllCartItemsAreInStock(true)) {
            this.view.showPlaceOrderErrorMessage();
            orderActionBuilder.append("Error: not in stock");
        } else {
            // A ticked coupon box with empty text returns early, so no analytics event is sent for
            // this case.
            if (isCouponChecked && TextUtils.isEmpty(couponCode)) {
                this.view.showCouponemptyError();
                return;
            }

            // A coupon already on the cart is not applied again, so the order continues to the
            // payment branches below.
            boolean couponIsAlreadyApplied = isCouponChecked && cartResponse.isThisAppliedCoupon(couponCode);

            double amountLeftToPay = getAmountDue();


            // A new coupon is applied instead of placing the order; the cart comes back through
            // onCartCallSuccess as APPLYCOUPON, and the user has to press the button again to
            // place the order.
            if (isCouponChecked && !couponIsAlreadyApplied) {

                // at this point, it means user wants to apply new valid coupon
                view.showToast("Applying Coupon - " + couponCode);
                view.disableProceedToPayBtn();
                checkoutModel.applyCoupon(couponCode);
                orderActionBuilder.append("Payment method title: coupon but not applied");

            } else if (amountLeftToPay <= 0) {
                // this part handles orders that are fulfilled from wallets

                orderActionBuilder.append("Payment method title: none");
                view.showProgressLoader();
                // When the wallet covers the total, the payment code is cleared so the order is
                // placed with no payment method code.
                this.selectedPaymentMethod.clearPaymentCode();
                checkoutModel.placeOrder(selectedPaymentMethod);

            } else {
                // normal place order, where payment method is checked
                // if payment method does not already exist, show payment methods

                if (selectedPaymentMethod != null && selectedPaymentMethod.isValid()) {

                    // Pay on delivery is refused when no option in paymentOptionList is a
                    // pay-on-delivery method, which isPayonDeliveryAllowed checks.
                    if (!isPayonDeliveryAllowed() && selectedPaymentMethod.isPOD()) {
                        view.showPodNotAllowedError();

                        return;
                    }

                    // The chosen code is saved in user preferences before the order request
                    // starts.
                    userPreferences.setSelectedPayment(selectedPaymentMethod.getCode());

                    view.showProgressLoader();
                    checkoutModel.placeOrder(selectedPaymentMethod);

                    orderActionBuilder.append("Payment method code: ").append(selectedPaymentMethod.getCode()).append(", Payment method title: ").append(selectedPaymentMethod.getTitle());
                } else {

                    view.showPaymentMethodNotSelectedError();
                    orderActionBuilder.append("Payment method title: none");
                }

            }
        }

        // Every path that does not return early records one checkout event, carrying the text
        // built in orderActionBuilder.
        analyticsManager.onCheckoutEvent(screenName,cartResponse, orderActionBuilder.toString());
    }

    private void getCart() {
        // A cached cart skips the network call; otherwise the loader is shown and
        // onCartCallSuccess or one of the cart error callbacks follows.
        if (cartResponse != null) {
            handleCartResponse();
        } else {
            if (view != null) {
                view.showCartLoadingProgress();
            }
            checkoutModel.getCart();
        }
    }


    private void getWalletBalance() {
        // Once the balance is known, the section is only redrawn; otherwise the balance arrives in
        // onUserWalletResponse.
        if (walletBalanceRetrieved) {
            toggleWalletSection();
        } else  {
            checkoutModel.getWalletBalance();
        }
    }

    @Override
    public void getPaymentMethod() {
        if (view == null) {
            return;
        }

        // Options are hidden and the loader shown while the request runs;
        // onGetPaymentMethodSuccess hides the loader and shows the new list.
        fetchingPaymentMethods = true;

        view.hidePaymentOption();
        view.showCartLoadingProgress();
        checkoutModel.getPaymentMethods();
    }

    @Override
    public void onPriraLorError(String errorMessage) {
        // The message appears only while the selected option is a PriraLor method; passing true to
        // setProceedButtonStatus lets the resulting banner disable the proceed button.
        priraLorErrorMessage = errorMessage;
        updateMessageBanner();
        setProceedButtonStatus(true);
    }

    @Override
    public void onCouponCheckedChange(String enteredCoupon, boolean isCheckedBeforeValueIsChanged) {
         // A true flag only focuses the coupon field; a false flag removes the entered coupon if
         // there is one.
         if (isCheckedBeforeValueIsChanged) {
            view.focusCouponView();
        } else {

            String coupon = enteredCoupon;
            // remove coupon
            if (!TextUtils.isEmpty(coupon)) {

                view.showToast("Removing Coupon - " + coupon);
                view.disableProceedToPayBtn();
                checkoutModel.removeCoupon(coupon);
                view.clearCouponCode();
                if (cartResponse != null) {
                    // The subtotal is shown while removal runs; the full refresh follows in
                    // onCartCallSuccess with the REMOVECOUPON type.
                    view.showGrandTotalText(cartResponse.getSubTotal());
                }
            }
        }
    }


    @Override
    public void onCopounViewEnterAction(String enteredCoupon) {
        String coupon = enteredCoupon;
        // apply coupon
        if (!TextUtils.isEmpty(coupon)) {
            view.disableProceedToPayBtn();
            view.showToast("Applying Coupon - " + coupon);
            checkoutModel.applyCoupon(coupon);
        } else {
            view.showLongToast(App.getContext().getResources().getString(R.string.toast_coupon_code));
        }

    }



    @Override
    public void onWalletCheckedChange(boolean isWalletPaymentChecked) {

        if (cartResponse == null || cartResponse.isEmpty()) {
            return;
        }

        // The static flag is set first, because getAmountDue and getFormattedAmountDue read it.
        PaymentMethod.Companion.setUseWallet(isWalletPaymentChecked);
        double amountLeftToPay = getAmountDue();
        String priceFormatted = getFormattedAmountDue();

        if (isWalletPaymentChecked) {
            // Example: a total of 10000 with 4000 in the wallet leaves 6000 due; the alert asks
            // for a payment method only when no valid method is selected yet.
            if (amountLeftToPay > 0) {
                view.showGrandTotalText(priceFormatted);
                if (selectedPaymentMethod == null || !selectedPaymentMethod.isValid()) {
                    view.showAlert("Your Wallet does not cover the order total. Please select another payment method to pay the remaining amount "+ priceFormatted);
                }
            } else {
                view.hidePaymentOption();
                // When the wallet covers the whole total, the grand total text becomes
                // CurrencyUtil.getDefaultCurrency() and the payment options are hidden.
                view.showGrandTotalText(CurrencyUtil.getDefaultCurrency());
            }
        } else {
            view.showPaymentOption();
            view.showGrandTotalText(priceFormatted);
        }
    }

    /**
     * Requires a non-null cartResponse; the result can be negative when the wallet balance is
     * larger than the total, and callers treat zero or less as fully covered.
     */
    private double getAmountDue () {
        double amount = cartResponse.getTotal();
        if (PaymentMethod.Companion.isUseWallet()) {
            amount = amount - walletBalance;
        }
        return amount;
    }

    /**
     * Builds gateway parameters from the order and the stored user details and asks the view to
     * start the gateway; its result comes back through handleGatewaySdkResult.
     */
    private void launchKpayGatewaySDK (String orderId, String amountInNaira, String merchantId) {
        Params params;

        String publicKey = AppConstants.INSTANCE.getKPAY_GATEWAY_MERCHANT_PUBLIC_KEY();
        String orderDescription = MessageFormat.format("Payment for order {0}, at amount N{1}", orderId, amountInNaira);
        // The amount arrives as a naira string and is converted by
        // CurrencyUtil.stringAmountToIntKobo into the integer kobo value passed to Params.create.
        int amountInKobo = CurrencyUtil.stringAmountToIntKobo(amountInNaira);

        String userEmail = userPreferences.getEmail();
        String userPhone = userPreferences.getTelephone();


        params = Params.create(
                merchantId, publicKey,
                orderId, orderDescription,
                amountInKobo, userEmail, userPhone
                );

        // The customer id is set to the user's email.
        params.setCustomerId(userEmail);
        // Any exception thrown while the view launches the SDK is shown as an alert and logged, so
        // the checkout screen stays usable.
        try {
            view.startPriralorGatewaySDK(params);
        } catch (Exception e ) {
            view.showAlert("Could not launch PriraLor Gateway SDK: " + e.getMessage());
            Applog.e("KPAYGATEWAY", e.getMessage(), e);
        }
    }

    @Override
    public void handleOldPriralorSdkResult(boolean ok, Intent data) {
        String paymentStatus;
        // handle result from payment processing sdk in this callback
        if (ok && data != null && data.getExtras() != null) {
            // operation successful
            PaymentResult result = data.getParcelableExtra(PriraLor.EXTRA_RESULT);
            String reference;

            if (result.isSuccessful()) {
                reference = result.getPaymentReference();
            }
            if (result.isSuccessful()) {
                paymentStatus = result.getPaymentStatus();
            } else {
                // A result that is not successful is reported to the requery call with this fixed
                // status text.
                paymentStatus = "User cancelled the order";
            }

            // The transaction id becomes the requery reference; when it is empty, the order id
            // from mPlaceOrderResponse is used instead.
            String nairaReference = result.getTransactionId();

            reference = TextUtils.isEmpty(nairaReference) == true ? mPlaceOrderResponse.getOrderId() : nairaReference;

            sendRequeryOrderRequest(reference, "", paymentStatus);
        } else {
            // operation failed
            sendRequeryOrderRequest(mPlaceOrderResponse.getOrderId());
        }
    }

    @Override
    public void handleGatewaySdkResult(boolean resultIsOk, Intent intent) {
        if (resultIsOk) {
                // operation successful
                if (intent != null) {
                    com.priralor.paymentgatewayv2.PaymentResult result = PaymentGatewaySdk.getResult(intent);
                    // When the SDK result has no reference, the placed order id is used; the
                    // transaction id is always sent empty from this path.
                    String reference = TextUtils.isEmpty(result.getReference()) ? mPlaceOrderResponse.getOrderId() : result.getReference();
                    String transactionId = "";

                    sendRequeryOrderRequest(reference, transactionId, result.getStatus());
                } else {
                    sendRequeryOrderRequest(mPlaceOrderResponse.getOrderId());
                }


            } else {
            // operation failed
            String reference = intent == null ? null : PaymentGatewaySdk.getResult(intent).getReference();
            String orderId = mPlaceOrderResponse.getOrderId();
            if (reference != null) {
                sendRequeryOrderRequest(reference);
            } else if (orderId != null) {
                sendRequeryOrderRequest(orderId);
            }

            view.clearItemsCount();
        }
    }

    private void sendRequeryOrderRequest(String reference) {
        // Sends a requery with empty transaction id and payment status.
        sendRequeryOrderRequest(reference, "", "");
    }

    private void sendRequeryOrderRequest(String reference, String transactionId, String paymentStatus) {
        // The loader stays until onRequeryOrderApiSuccess or onRequeryOrderApiError hides it; this
        // needs a non-null view.
        view.showProgressLoader();
        checkoutModel.sendRequeryOrderRequest(reference, transactionId, paymentStatus);

    }

    @Override
    public void onRequeryOrderApiSuccess(RequeryOrderResponse response) {

        if (view != null) {
            view.hideProgressLoader();
        }

        // Three outcomes: a successful payment, a returned cart id that means the order should be
        // retried, or any other state, which still leads to the post-payment screen.
        if (response.hasData())  {
            // order data was returned, so the order check was processed

            if (response.isPaymentSuccess()) {
                // The saved cart and stored cart id are cleared only after the requery confirms
                // payment.
                checkoutModel.clearSavedCart();
                userPreferences.setShoppingCartId("");

                gotoPostPaymentScreen(response.getData().getIncrementId(), selectedPaymentMethod.getCode());
            } else if (response.hasCartId()) {
                String cartId = response.getData().getCartId();

                // Storing the returned cart id and reloading the screen with the saved arguments
                // lets the user retry checkout on that cart.
                userPreferences.setShoppingCartId(cartId);

                // reload checkout screen
                view.reloadCheckoutScreen(arguments);
            } else {
                // Uses the increment id when the response has one, and otherwise falls back to the
                // order id from the place-order response.
                gotoPostPaymentScreen(response.hasIncrementId() ? response.getData().getIncrementId() : mPlaceOrderResponse.getOrderId(), selectedPaymentMethod.getCode());
            }
        } else {
            // no order data returned
            // go to post payment screen with what we have

            gotoPostPaymentScreen(mPlaceOrderResponse.getOrderId(), selectedPaymentMethod.getCode());

        }
    }

    @Override
    public void onRequeryOrderApiError(String errorMessage) {
        if (view != null) {
            view.hideProgressLoader();
            view.showAlert(errorMessage);
        }
    }


    private void gotoPostPaymentScreen(String orderId, String paymentCode) {
        view.openOrderDetailsAfterPaymentScreen(orderId, paymentCode);
    }

    @Override
    public void onCheckoutCallSuccess(PlaceOrderRequest request) {
        if (view == null) {
            return;
        }

        view.hideProgressLoader();

        Bundle bundle = getOrderInfoBundle(request);

        this.mPlaceOrderResponse = request.getPlaceOrderResponse();
        PaymentMethod paymentMethod;

        if ((paymentMethod = request.getPaymentMethod()) != null) {
            if (paymentMethod.isPriraLor()) {

                // Any earlier PriraLor error is cleared before the SDK starts, so
                // updateMessageBanner stops showing it.
                priraLorErrorMessage = "";
                view.startPriraLorSDK(mPlaceOrderResponse);
            } else if (paymentMethod.isWebPayment()) {

                view.openWebPayment(bundle);

            } else if (paymentMethod.isKpayGateway()){
                PlaceOrderResponse orderResponse = mPlaceOrderResponse;
                KpayOrderData orderData;
                // A gateway order with no gateway order data opens nothing from here.
                if (orderResponse.hasKpayGatewayOrderData()) {
                    orderData = orderResponse.getKpayGatewayOrderData();

                    // launch kpay gateway sdk from here

                    launchKpayGatewaySDK(orderResponse.getOrderId(), orderData.getAmount(), orderData.getMerchantId());

                }

            } else {
                view.openAfterPaymentFragment(bundle);

            }
        }


            analyticsManager.onCheckoutSuccess(cartResponse, screenName,request);

         sendRtbOrderConfirmationRequest(mPlaceOrderResponse, cartResponse);
         sendOnlineSalesConfirmRequest(cartResponse);

         // The Netcore checkout event takes the first product of the first cart item, so a cart
         // with at least one item and one product is expected here.
         List<CartResponse.CartProduct> p = cartResponse.getItems().get(0).getProducts();

        //Netcore Checkout Event
        new NetcoreManager().checkoutEvent(App.getContext(),

                userPreferences.getEmail(),
                userPreferences.getTelephone(),
                userPreferences.getProductDetailsLocationData().getAreaName() +" "+ userPreferences.getProductDetailsLocationData().getStateName(),
                p.get(0).getProductName(),
                String.valueOf(p.get(0).getRequestedQuantity()),
                String.valueOf(p.get(0).getPrice()),
                request.getPaymentMethod().getTitle()

        );

        // After the order, the wallet state, stored cart id and static wallet flag are reset;
        // cartResponse itself is kept.
        resetValues();

        userPreferences.setShoppingCartId("");
        PaymentMethod.Companion.setUseWallet(false);

    }






    private void sendRtbOrderConfirmationRequest(PlaceOrderResponse placeOrderResponse, CartResponse cartResponse) {
        // Builds a tag URL by appending "_value_orderId_productIds"; for example, a total of
        // 2500.0, order "100" and products 11 and 12 give the suffix "_2500.0_100_11,12".
        String finalURL = "https://creativecdn.com/tags?type=none&ckt=${ADVERTISING_ID_TYPE}&ck=${ADVERTISING_ID}&id=pr_RTBHOUSE_ADVERTISER_ID_orderstatus2";
        String orderID = placeOrderResponse.getOrderId();
        String value = "0.00";
        String allProductIdsInThisOrder = "";

        // With no cart or an empty cart, the value stays "0.00" and the product id part stays
        // empty.
        if (cartResponse != null && !cartResponse.isEmpty()) {
            value = String.valueOf(cartResponse.getTotal());
            allProductIdsInThisOrder = getAllProductIdsInPlacedOrder(cartResponse);
        }

        finalURL = finalURL + "_" + value + "_" + orderID + "_" + allProductIdsInThisOrder;

        new RtbHouseRequest().url(finalURL).execute();
    }

    private void sendOnlineSalesConfirmRequest(CartResponse cartResponse) {

        List<String> idList = new ArrayList <>();
        List<String> itemNames = new ArrayList <>();
        List<String> itemPrice = new ArrayList <>();
        List<String> sellerId = new ArrayList <>();
        List<String> imgList = new ArrayList <>();
        List<String> quantity = new ArrayList<>();

        String amount = String.valueOf(cartResponse.getTotal());

        String pSKU = UserPreferences.getInstance(context).getPsku();
        String pName = UserPreferences.getInstance(context).getPName();

        List<CartResponse.CartItem> items = cartResponse.getItems();

// iterate every item on the cart
        for(CartResponse.CartItem item : items) {


            List<CartResponse.CartProduct> products = item.getProducts();
            int productsCount = products.size();


           // iterate the list of products in every item on cart

            for(int j = 0; j < productsCount; j++) {
                CartResponse.CartProduct product = products.get(j);

                // A product whose name matches the stored product name, ignoring case, reports the
                // stored SKU instead of its own SKU.
                if (product.getName().equalsIgnoreCase(pName)) {
                    idList.add(pSKU);
                } else {
                    idList.add(product.getSku());
                }
                // Spaces in names are turned into %20 for use in the URL.
                itemNames.add(product.getName().replace(" ", "%20"));
                itemPrice.add(String.valueOf(product.getPrice()));

                // Seller ids are added only for products that have a seller, so this list can be
                // shorter than the others.
                if (product.getSeller() != null) {
                    sellerId.add(product.getSeller().getId());
                }
                imgList.add(product.getSmallImage());

                quantity.add(product.getRequestedQuantityString());

            }
        }


        String ids = getPipedProductItems(idList);
        String names = getPipedProductItems(itemNames);
        String price = getPipedProductItems(itemPrice);
        String seller = getPipedProductItems(sellerId);
        String quant = getPipedProductItems(quantity);
        String cat = userPreferences.getPCat();

        userPreferences.setProductIds(ids);
        userPreferences.setProductNames(names);
        userPreferences.setProductPrice(price);
        userPreferences.setProductSeller(seller);
        userPreferences.setProductQuantity(quant);
        userPreferences.setProductCategories(cat);
        userPreferences.setProductAmount(amount);

        checkoutSalesRequest(cat, ids, names, price, seller, quant, amount);

    }

    private void checkoutSalesRequest(String category, String ids, String names, String price, String sellerId, String quantity, String amount) {

        String seller = "";
        // An ampersand in the category is encoded as %26 so it does not split the query string.
        category = category.replace("&", "%26");



        if (!sellerId.isEmpty()) {
            seller = sellerId;
        }

        OnlineSalesRequest request = new OnlineSalesRequest();
        // Double quotes are removed from the joined names before the URL is built.
        String finalUrl = request.checkoutURl(category, ids, names.replace("\"", ""), price, seller, "", quantity, amount);
        // The request runs as an AsyncTask through AsyncTaskInstrumentation, and the finished URL
        // is logged.
        AsyncTaskInstrumentation.execute(request, finalUrl);

        Log.i("CheckoutUrlRequest",finalUrl);

    }

    /**
     * Joins the items with "|" and no trailing separator; for example ["a", "b", "c"] gives
     * "a|b|c", and an empty list gives "".
     */
    private String getPipedProductItems(List<String> manyItems) {
        String pipedItems = "";
        int length = manyItems.size();
        if (manyItems.size() > 0 ) {

            for (int i = 0; i < manyItems.size(); i++) {
                if (i == length - 1) pipedItems += manyItems.get(i);
                else pipedItems = pipedItems + manyItems.get(i) + "|";
            }
        }

        return pipedItems;
    }

    /**
     * Collects product ids from every item that has products, joined by commas; for example ids 11
     * and 12 in one item and 13 in another build ",11,12,13", which becomes "11,12,13" after the
     * leading comma is dropped.
     */
    private String getAllProductIdsInPlacedOrder(CartResponse cartResponse) {

        if (cartResponse == null || cartResponse.isEmpty()) {
            return "";
        }
        String productIdString = "";

        List<CartResponse.CartItem> cartItems = cartResponse.getItems();

        for (int i = 0; i < cartItems.size(); i++) {

            if (cartItems.get(i).hasProducts()) {
                List<CartResponse.CartProduct> product = cartItems.get(i).getProducts();
                for (int j = 0; j < product.size(); j++) {
                    if (j == product.size() - 1) {
                        productIdString = productIdString + "," + product.get(j).getProductId();
                    } else {
                        productIdString = productIdString + "," + product.get(j).getProductId();
                    }


                }
            }
        }

        if (!productIdString.isEmpty()) {
            productIdString = productIdString.substring(1);
        }
        // A single pass replaces each pair of adjacent commas with one, which collapses the gap
        // left by an empty id such as "11,,13" into "11,13".
        productIdString = productIdString.replace(",,", ",");


        return productIdString;
    }

    @Override
    public void onCheckoutCallError(String message) {
        // An empty message is ignored entirely, including hiding the loader.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (view != null) {
            view.hideProgressLoader();
            view.showBannerErrorMessage(message);
        }

    }

    @Override
    public void onGetPaymentMethodSuccess(PaymentMethodResponse paymentMethodResponse) {

        // A selection carrying a recipient detail survives the refresh; any other selection is
        // reset to none.
        if (selectedPaymentMethod.getValririxMeRecipientDetail() == null) {
            selectedPaymentMethod = PaymentMethod.Companion.newInstance();
            selecetedPaymentPositon = PAYMENT_METHOD_NOT_SELECTED;
        }

        // The list is stored before the view check, so a later cart refresh can show it even if
        // the view was detached when it arrived.
        paymentOptionList = paymentMethodResponse.getGTMAllowedPaymentMethods();

        if (view == null) {
            return;
        }
        view.hideCartLoadingProgress();



        // An empty response triggers one cart reload; the flag makes handleCartResponse skip
        // fetching payment methods again.
        if (paymentMethodResponse.isEmpty()) {
            cartReloadedForEmptyPaymentMethods = true;
            checkoutModel.getCart();
            return;
        }

        removeDeprecatedPriraLorPaymentMethod();
        view.showPaymentOptions(paymentOptionList, selecetedPaymentPositon, this);
    }

    @Override
    public void onUserWalletResponse(Float pice) {
        walletBalanceRetrieved = true;
        walletBalance = pice;

        if (view == null) {
            return;
        }

        toggleWalletSection();
    }

    @Override
    public void onCartCallSuccess(CartRequest.RequestType requestType,CartResponse cartResponse, boolean isCartNotEmpty) {
        // The cart is cached before the view check, so a later attachView can reuse it through
        // getCart.
        this.cartResponse = cartResponse;
        if (view == null) {
            return;
        }

        handleCartResponse();

        // Only coupon and delete requests show an extra message; other request types only refresh
        // the screen.
        switch (requestType) {
            case APPLYCOUPON:
                view.showCouponAppliedMessage();
                break;
            case REMOVECOUPON:
                view.clearCouponCode();
                view.showCouponRemovedMessage();
                break;
            case DELETE:
                view.showItemDeletedNotification();
        }


    }


    /**
     * Needs a non-null view; each cart refresh also fetches payment methods unless that refresh
     * was itself caused by an empty payment-method list.
     */
    private void handleCartResponse() {
        view.hideCartLoadingProgress();
        initializeDataToViews();
        if (cartReloadedForEmptyPaymentMethods) {
            cartReloadedForEmptyPaymentMethods = false;
        } else {
            getPaymentMethod();
        }
    }

    /**
     * A PriraLor error outranks cart messages; with neither present, the banner is hidden and
     * hasBannerError ends up false.
     */
    private void updateMessageBanner() {
        hasBannerError = true;
        // order matters - if method is priralor and there is an error from priralor sdk
        // show that, else show normal banner errors

        PaymentMethod selectedMethod = selecetedPaymentPositon < 0 ? null : paymentOptionList.get(selecetedPaymentPositon);

        if (selectedMethod != null && selectedMethod.isPriraLor() && !TextUtils.isEmpty(priraLorErrorMessage)) {
            view.showBannerHtmlErrorMessage(priraLorErrorMessage);
            return;
        }

        if (cartResponse != null && cartResponse.hasMessage()) {
            if (view != null) {
                view.showBannerErrorMessage(cartResponse.getMessages());
                return;
            }
        }

        hasBannerError = false;
        if (view != null) {
            view.hideBannerErrorMessage();
        }
    }

    @Override
    public void onCartCallError(String message) {
        // The flag is cleared so a failed reload does not stop the next cart refresh from fetching
        // payment methods.
        cartReloadedForEmptyPaymentMethods = false;
        if (view == null) {
            return;
        }

        // Passing true lets an existing banner error disable the proceed button.
        setProceedButtonStatus(true);
        view.hideCartLoadingProgress();
        view.showBannerErrorMessage(message);
        view.showAlert(message);
    }

    @Override
    public void onCartNotExistError() {
        if (view == null) {
            return;
        }

        view.showCartNotExistError();
        view.showEmptyCartIcon();
        view.exitCheckoutToHomeScreen();
    }


    /**
     * Packs order ids, the payment code and title, and share details from the first product of the
     * first cart item for the web payment and after-payment screens; a null request gives an empty
     * bundle.
     */
    private Bundle getOrderInfoBundle (PlaceOrderRequest request) {
        Bundle bundle = new Bundle();
        if (request == null) {
            return bundle;
        }

        PlaceOrderResponse orderResponse = request.getPlaceOrderResponse();

        bundle.putString("orderId", orderResponse.getOrderId());
        bundle.putString("qid", orderResponse.getQid());
        bundle.putString("oid", orderResponse.getOid());
        bundle.putString("tag", "fromOrderSummary");
        bundle.putString("code", request.getPaymentMethod() == null ? "" : request.getPaymentMethod().getCode());
        bundle.putString("mode", request.getPaymentMethod() == null ? "" : request.getPaymentMethod().getTitle());

        if (cartResponse != null && !cartResponse.isEmpty() && !cartResponse.getItems().get(0).getProducts().isEmpty()) {
            CartResponse.CartProduct cartProduct = cartResponse.getItems().get(0).getProducts().get(0);
            bundle.putString("SHARE_PRODUCT_NAME", TextUtils.isEmpty(cartProduct.getName()) ? "" : cartProduct.getName());
            bundle.putString("SHARE_PRODUCT_LINK", TextUtils.isEmpty(cartProduct.getProductUrl())? "" : cartProduct.getProductUrl());
            // Empty product fields are stored as empty strings; the image path is turned into a
            // full URL with Utility.getImageUrl.
            bundle.putString("SHARE_PRODUCT_IMAGE_LINK", TextUtils.isEmpty(cartProduct.getSmallImage()) ? "" : Utility.getImageUrl(cartProduct.getSmallImage()));
        }

        return bundle;
    }


    /**
     * True when at least one loaded option is a pay-on-delivery method, which placeOrder requires
     * before accepting one; a null list counts as not allowed.
     */
    private boolean isPayonDeliveryAllowed() {
        if (paymentOptionList == null) {
            return false;
        }
        boolean payOnDeliveryAllowed = false;
        for (PaymentMethod p : paymentOptionList) {

            if (p.isPOD()) {
                payOnDeliveryAllowed = true;
                break;
            }
        }

        return payOnDeliveryAllowed;
    }

    @Override
    public void paymentSelected(int postion, PaymentMethod selectedMethod) {
        selecetedPaymentPositon = postion;
        selectedPaymentMethod = selectedMethod;

        // A pay-on-delivery choice also sends an event built from the first product of the first
        // cart item, which needs a loaded cart with products.
        if (selectedMethod.isPOD()) {

            List<CartResponse.CartProduct> p = cartResponse.getItems().get(0).getProducts();
            pushPayOnDeliveryEvent(context,

                    userPreferences.getEmail(),
                    p.get(0).getProductName(),
                    p.get(0).getProductId(),
                    String.valueOf(p.get(0).getPrice())
            );
        }

        new NetcoreManager().paymentMethodEvent(context,

                userPreferences.getEmail(),
                selectedMethod.getTitle()
        );

        updateMessageBanner();
        // Passing false keeps the button enabled despite a banner error, as long as the cart can
        // ship and is in stock.
        setProceedButtonStatus(false);
    }


    private void pushPayOnDeliveryEvent(Context context, String email, String productName, String productId, String productPrice) {
        NetcoreManager manager = new NetcoreManager();
        manager.payOnDeliveryEvent(context, email, productName, productId, productPrice);
    }


    @Override
    public void handleValririxMeResult(boolean ok, Intent data) {
        // A confirmed result attaches the recipient detail to the selected method and calls
        // placeOrder again with the coupon state passed back in the extras.
        if (ok) {
            Bundle b = data.getExtras();
            if (b != null) {

                ValririxMeRecipientDetail recipientDetail = b.getParcelable("recipient_detail");
                selectedPaymentMethod.setValririxMeRecipientDetail(recipientDetail);

                boolean checkedCouponField = b.getBoolean("couponChecked");
                String couponCode = b.getString("couponString");

                placeOrder(checkedCouponField, couponCode);

            }
        }
    }

    @Override
    public boolean isPaymentMethodValririxMe() {
        // True when the selected method matches the code "kongame".
        return selectedPaymentMethod.isMatchCode("kongame");
    }


    @Override
    public String getFormattedAmountDue() {
        return CurrencyUtil.formatCurrency(getAmountDue());
    }

    @Override
    public String getOldAmountWithSymbol() {
        return CurrencyUtil.formatCurrency(cartResponse.getTotal());
    }

    private void setProceedButtonStatus(boolean noErrorMessage) {
        // && binds tighter than ||, so a null cart or a shippable, in-stock cart passes the first
        // part; the button is then disabled only when a banner error exists and the caller passed
        // true.
        boolean enabled = (cartResponse == null || cartResponse.canShip() && cartResponse.isInStock()) && !(hasBannerError && noErrorMessage);
        if (enabled) {
            view.enableProceedToPayBtn();
        } else {
            view.disableProceedToPayBtn();
        }
    }


}
