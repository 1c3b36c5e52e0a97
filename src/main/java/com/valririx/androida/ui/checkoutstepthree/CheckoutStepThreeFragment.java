/*
 * Renders the last checkout step and forwards every user action to the presenter, which fills and
 * updates the screen through the View methods. The lifecycle runs in order. onCreate injects and
 * calls presenter.init, and onCreateView inflates, binds the views and attaches itself. onResume
 * hands the arguments to presenter.resume, and onDestroyView calls presenter.onDestroy. Payment
 * flows leave the screen for ValririxMeFragment or one of two payment SDKs, and their results come
 * back through onActivityResult, which routes them by request code. Methods that use mActivity
 * assume a LandingScreenActivity host, since BaseFragment sets it only for that activity.
 */
package com.valririx.androida.ui.checkoutstepthree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priralor.android.PriraLor;
import com.priralor.paymentgatewayv2.Params;
import com.priralor.paymentgatewayv2.PaymentGatewaySdk;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.adapters.PaymentOptionAdapter;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.gtm.GtmCartConfig;
import com.valririx.androida.gtm.GtmPriraLorSDKConfig;
import com.valririx.androida.networkmodule.PlaceOrderResponse;
import com.valririx.androida.priralor.PriraLorSDKUtils;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeFragment;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.androida.utils.Utility;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Last checkout step: the cart's items, the wallet, the coupon and the payment options, and the
 * place order button that starts the chosen payment.
 */
public class CheckoutStepThreeFragment extends BaseFragment implements CheckoutStepThreeContract.View {

    /**
     * Returned by getScreenName in place of the class-name default, and so passed to
     * presenter.resume.
     */
    private static final String SCREEN_NAME = "Checkout_Step_Three";
    /**
     * The request codes must differ from each other and from PriraLorSDKUtils.REQUEST_CODE, or
     * onActivityResult would send a result to the wrong handler.
     */
    private static final int REQUEST_VALRIRIX_ME = 200;
    private static final int REQUEST_PAYMENT_GATEWAY = 4002;

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    CartDbHelper cartDbHelper;
    @Inject
    GtmPriraLorSDKConfig sdkConfig;
    @Inject
    CheckoutStepThreeContract.Presenter checkoutPresenter;
    @Inject
    ZenvotoPredictManager zenvotoPredictManager;
    @Inject
    CheckoutStepThreeContract.Presenter presenter;
    @Inject
    GtmCartConfig gtmConfig;

    private View mainView;
    private TextView tvAddress;
    private TextView tvAddressType;
    private LinearLayout cartItemContainer;
    private LinearLayout priceSummaryContainer;
    private TextView tvGrandTotal;
    private View cartLoadingProgress;
    private CheckBox cbWallet;
    private View walletSeparator;
    private TextView tvPaymentOptions;
    private ListView lvPaymentOptions;
    private CheckBox cbCoupon;
    private EditText etCouponCode;
    private TextView bannerText;
    private Button btnProceedToPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This passes this with static type CheckoutStepThreeFragment, so overload resolution
        // picks the component's inject method for this class where one exists. It has to run
        // before presenter.init, because presenter is one of the injected fields.
        App.getDependencyComponent().inject(this);
        presenter.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_checkout_step_three_v2, container, false);
        // The views are bound before attachView, so any View call the presenter makes on attach
        // finds its fields set.
        prepareViews();
        presenter.attachView(this);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null arguments become an empty Bundle, so resume always gets one.
        presenter.resume(getArguments() == null ? new Bundle() : getArguments(), getScreenName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the fields bound in prepareViews belong to a destroyed layout, so the
        // presenter is told the view is gone.
        presenter.onDestroy();
    }

    private void prepareViews() {
        tvAddress = mainView.findViewById(R.id.fragment_checkOut_tv_address);
        tvAddressType = mainView.findViewById(R.id.fragment_checkOut_tv_address_type);
        cartItemContainer = mainView.findViewById(R.id.cart_item_container);
        priceSummaryContainer = mainView.findViewById(R.id.ll_pricing_summary_container);
        tvGrandTotal = mainView.findViewById(R.id.fragment_checkOut_tv_grand_total_after_delivery_charges_value);
        cartLoadingProgress = mainView.findViewById(R.id.gif_progress_smiley);
        cbWallet = mainView.findViewById(R.id.fragment_checkOut_cb_my_wallet);
        walletSeparator = mainView.findViewById(R.id.separator_cbUseWallet);
        tvPaymentOptions = mainView.findViewById(R.id.fragment_checkOut_tv_payment_options);
        lvPaymentOptions = mainView.findViewById(R.id.fragment_checkOut_lv_payment_options);
        cbCoupon = mainView.findViewById(R.id.fragment_checkOut_cb_coupons);
        etCouponCode = mainView.findViewById(R.id.fragment_checkOut_et_coupons_code);
        bannerText = mainView.findViewById(R.id.banner);
        btnProceedToPay = mainView.findViewById(R.id.fragment_check_out_bt_proceed_to_pay);

        // The click has already toggled the box, so the presenter gets its new state.
        cbWallet.setOnClickListener(v -> presenter.onWalletCheckedChange(cbWallet.isChecked()));

        // the box is checked before the code is applied: checking it opens the field, unchecking removes the coupon
        cbCoupon.setOnClickListener(v -> presenter.onCouponCheckedChange(etCouponCode.getText().toString(), cbCoupon.isChecked()));

        // Only the Done and Go keys apply the coupon, and returning true marks them as handled.
        // Other actions return false and keep their default behaviour.
        etCouponCode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                presenter.onCopounViewEnterAction(etCouponCode.getText().toString().trim());
                return true;
            }
            return false;
        });

        btnProceedToPay.setOnClickListener(v -> proceedToPay());
    }

    /**
     * For ValririxMe, the pushed fragment gets this fragment as its target under
     * REQUEST_VALRIRIX_ME, and its result returns to onActivityResult. Every other method places
     * the order at once with the coupon box state and the trimmed code.
     */
    private void proceedToPay() {
        if (presenter.isPaymentMethodValririxMe()) {
            ValririxMeFragment valririxMeFragment = new ValririxMeFragment();
            valririxMeFragment.setTargetFragment(this, REQUEST_VALRIRIX_ME);
            mActivity.pushFragments(valririxMeFragment, false);
            return;
        }
        presenter.placeOrder(cbCoupon.isChecked(), etCouponCode.getText().toString().trim());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean ok = resultCode == Activity.RESULT_OK;
        // The coupon state is added to the returned Intent so the presenter's handler gets the
        // same inputs placeOrder takes. A null Intent is passed on unchanged.
        if (requestCode == REQUEST_VALRIRIX_ME) {
            if (data != null) {
                data.putExtra("couponChecked", cbCoupon.isChecked());
                data.putExtra("couponString", etCouponCode.getText().toString().trim());
            }
            presenter.handleValririxMeResult(ok, data);
        } else if (requestCode == PriraLorSDKUtils.REQUEST_CODE) {
            presenter.handleOldPriralorSdkResult(ok, data);
        } else if (requestCode == REQUEST_PAYMENT_GATEWAY) {
            presenter.handleGatewaySdkResult(ok, data);
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void setAddress(String address) {
        tvAddress.setText(address);
    }

    @Override
    public void setAddressType(String addressType) {
        tvAddressType.setText(addressType);
    }

    @Override
    public void updateCartIcon(CartResponse cartResponse) {
        // A null cart shows a count of 0.
        mActivity.updateCartIcon(cartResponse == null ? 0 : cartResponse.getTotalItemCount());
    }

    @Override
    public void showEmptyCartIcon() {
        mActivity.updateCartIcon(0);
    }

    @Override
    public void clearItemsCount() {
        mActivity.clearItemsInCart();
    }

    @Override
    public void exitCheckoutToHomeScreen() {
        mActivity.fragmentNavigator.openHomePage();
    }

    @Override
    public void inflateCartItems(List<CartResponse.CartItem> cartItems) {
        // The container is cleared first, so repeated calls replace the rows instead of appending.
        // Each product of each cart item gets its own row: two items holding 2 and 3 products give
        // 5 rows.
        cartItemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (CartResponse.CartItem cartItem : cartItems) {
            for (final CartResponse.CartProduct product : cartItem.getProducts()) {
                View itemView = inflater.inflate(R.layout.place_order_summary_item, cartItemContainer, false);
                ((TextView) itemView.findViewById(R.id.check_out_order_summary_item_tv_product_name)).setText(product.getName());
                ((TextView) itemView.findViewById(R.id.check_out_order_summary_item_tv_product_price)).setText(product.getPriceLabel());
                ((TextView) itemView.findViewById(R.id.tv_checkout_item_quantity_value)).setText(product.getRequestedQuantityString());
                TextView seller = itemView.findViewById(R.id.seller_name);
                // The seller label is optional in the row layout, so a missing view is skipped.
                if (seller != null) {
                    seller.setText(cartItem.getSellerName());
                }
                ImageView thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                // An image is loaded only when the product has a small image; otherwise the
                // thumbnail keeps its layout default.
                if (!TextUtils.isEmpty(product.getSmallImage())) {
                    ImageLoader.getInstance().displayImage(Utility.getImageUrl(product.getSmallImage()), thumbnail);
                }
                // Each row's listener captures its own product, so the dialog deletes that row's
                // SKU.
                itemView.findViewById(R.id.check_out_order_summary_iv_delete)
                        .setOnClickListener(v -> showDeleteConfirmDialog(product));
                cartItemContainer.addView(itemView);
            }
        }
    }

    private void showDeleteConfirmDialog(final CartResponse.CartProduct product) {
        AlertUtils.showYesNoAlert(mActivity, getString(R.string.sure_to_delete),
                (dialog, which) -> {
                    // On Yes the presenter gets the SKU first, and then the dialog closes.
                    presenter.deleteProductConfirmed(product.getSku());
                    dialog.dismiss();
                });
    }

    @Override
    public void loadPriceSummaryView(CartResponse cartResponse) {
        new TotalsSummaryLayout(mActivity).loadPriceSummaryView(priceSummaryContainer, cartResponse);
    }

    @Override
    public void showGrandTotalText(String grandTotal) {
        tvGrandTotal.setText(grandTotal);
    }

    @Override
    public void showCartLoadingProgress() {
        cartLoadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCartLoadingProgress() {
        cartLoadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showCartNotExistError() {
        showLongToast(getString(R.string.err_quote_not_exist));
    }

    @Override
    public void showItemDeletedNotification() {
        showToast(getString(R.string.cart_item_deleted));
    }

    @Override
    public void showWalletSection(String walletBalanceText) {
        cbWallet.setText(walletBalanceText);
        cbWallet.setVisibility(View.VISIBLE);
        walletSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWalletSection() {
        // The box is cleared before hiding, so showWalletSection later shows it unchecked unless
        // checkWalletBox runs.
        cbWallet.setChecked(false);
        cbWallet.setVisibility(View.GONE);
        walletSeparator.setVisibility(View.GONE);
    }

    @Override
    public void checkWalletBox() {
        cbWallet.setChecked(true);
        // This keeps the static flag in step with the box, because CheckoutManager.placeOrder
        // reads that flag as use_wallet.
        PaymentMethod.Companion.setUseWallet(true);
    }

    @Override
    public void unCheckWalletBox() {
        cbWallet.setChecked(false);
        PaymentMethod.Companion.setUseWallet(false);
    }

    @Override
    public void showPaymentOption() {
        tvPaymentOptions.setVisibility(View.VISIBLE);
        lvPaymentOptions.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaymentOption() {
        tvPaymentOptions.setVisibility(View.GONE);
        lvPaymentOptions.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentOptions(List<PaymentMethod> paymentMethods, int selectedPosition,
                                   PaymentOptionSelectedListner listener) {
        // Each call builds a new adapter and sets the chosen position before attaching it.
        PaymentOptionAdapter adapter = new PaymentOptionAdapter(mActivity, paymentMethods, listener);
        adapter.setSelectPosition(selectedPosition);
        lvPaymentOptions.setAdapter(adapter);
    }

    @Override
    public void showPaymentMethodNotSelectedError() {
        showAlert(getString(R.string.select_payment_method));
    }

    @Override
    public void showPodNotAllowedError() {
        showAlert(getString(R.string.pay_on_delivery_not_allowed));
    }

    @Override
    public void showPlaceOrderErrorMessage() {
        showAlert(getString(R.string.PlaceOrderError));
    }

    @Override
    public void showCouponApplied(String couponCode) {
        // A null or empty code unchecks the box and clears the field.
        boolean hasCoupon = !TextUtils.isEmpty(couponCode);
        cbCoupon.setChecked(hasCoupon);
        etCouponCode.setText(hasCoupon ? couponCode : "");
    }

    @Override
    public void showCouponAppliedMessage() {
        showToast(getString(R.string.coupon_applied));
    }

    @Override
    public void showCouponRemovedMessage() {
        showToast(getString(R.string.coupon_removed));
    }

    @Override
    public void showCouponemptyError() {
        etCouponCode.setError(getString(R.string.toast_coupon_code));
        etCouponCode.requestFocus();
    }

    @Override
    public void clearCouponCode() {
        etCouponCode.setText("");
        cbCoupon.setChecked(false);
    }

    @Override
    public void focusCouponView() {
        etCouponCode.requestFocus();
    }

    @Override
    public void showBannerErrorMessage(String message) {
        bannerText.setText(message);
        // A null or empty message hides the banner instead of showing a blank one.
        bannerText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showBannerHtmlErrorMessage(String htmlMessage) {
        // Unlike showBannerErrorMessage, the banner is shown whatever the content.
        bannerText.setText(Html.fromHtml(htmlMessage));
        bannerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBannerErrorMessage() {
        bannerText.setVisibility(View.GONE);
    }

    @Override
    public void enableProceedToPayBtn() {
        btnProceedToPay.setEnabled(true);
    }

    @Override
    public void disableProceedToPayBtn() {
        btnProceedToPay.setEnabled(false);
    }

    @Override
    public void startPriraLorSDK(PlaceOrderResponse placeOrderResponse) {
        // The amount comes from the order's own payment data when present, and otherwise from the
        // grand total.
        String amount = placeOrderResponse.hasPriralorOrderData()
                ? placeOrderResponse.getPriralorOrderData().getAmount()
                : placeOrderResponse.getGrandTotal();
        PriraLorSDKUtils.startSDK(mActivity, amount, placeOrderResponse.getOrderId());
    }

    @Override
    public void startPriralorGatewaySDK(Params params) {
        // onActivityResult handles this launch under REQUEST_PAYMENT_GATEWAY.
        PaymentGatewaySdk.initiatePayment(REQUEST_PAYMENT_GATEWAY, mActivity, params);
    }

    @Override
    public void openWebPayment(Bundle bundle) {
        mActivity.fragmentNavigator.navigateATMActivity(bundle);
    }

    @Override
    public void openAfterPaymentFragment(Bundle bundle) {
        mActivity.fragmentNavigator.openOrderDetailsAfterPayymentsFragment(new Intent().putExtras(bundle));
    }

    @Override
    public void openOrderDetailsAfterPaymentScreen(String orderId, String paymentCode) {
        Bundle bundle = new Bundle();
        // The payment code is stored under both "code" and "mode".
        bundle.putString("orderId", orderId);
        bundle.putString("code", paymentCode);
        bundle.putString("mode", paymentCode);
        openAfterPaymentFragment(bundle);
    }

    @Override
    public void reloadCheckoutScreen(Bundle arguments) {
        CheckoutStepThreeFragment fragment = new CheckoutStepThreeFragment();
        fragment.setArguments(arguments);
        // The current entry is popped before the new instance is pushed, so the reloaded screen
        // takes its place instead of stacking on top of it.
        mActivity.getSupportFragmentManager().popBackStack();
        mActivity.pushFragments(fragment, false);
    }
}
