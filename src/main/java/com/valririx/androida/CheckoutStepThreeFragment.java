/*
 * Runs the payment step of checkout. It lists the cart by delivery group, shows the totals with
 * delivery and heavy-item charges, and lets the user apply a coupon, use a wallet balance and pick
 * a payment option before submitting payment. Requests go out through the sender helpers with this
 * fragment as listener, and every result comes back through onResponse. onResponse dispatches on
 * the response type and updates the shared fields cart, grandTotal, walletBalance, paymentOptions
 * and selectedPaymentIndex, which later clicks read. A submitted payment may first wait for a
 * captcha collection step, whose callbacks resume it. handleOrderPlaced then routes the user to a
 * KPay, ATM, landing or order-details screen, depending on the payment type.
 */
package com.valririx.androida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.androida.comms.response.data.CartProduct;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.MyExpandableHeightListView;
import com.valririx.androida.fragment.OrderDetailsAfterPaymentsFragment;
import com.valririx.comms.EmptyWebServiceResponse;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import unnamed.AccountLookupRequest;
import unnamed.AccountLookupSender;
import unnamed.AlertDialogHelper;
import unnamed.AmountFormatter;
import unnamed.AnalyticsEventLogger;
import unnamed.AnalyticsTracker;
import unnamed.AnalyticsTracker2;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AuthHelper;
import unnamed.BankListData;
import unnamed.BankListResponse;
import unnamed.BitmapDecoder;
import unnamed.Cart;
import unnamed.CartDataResponse;
import unnamed.CartFetchRequest;
import unnamed.CartItemRemoval;
import unnamed.CartPromotion;
import unnamed.CartProductOption;
import unnamed.CartRequest;
import unnamed.CartRequestBuilder;
import unnamed.CartSummaryBuilder;
import unnamed.CartTotalLine;
import unnamed.CartTotalsRequest;
import unnamed.CartTotalsService;
import unnamed.CartUpdateBody;
import unnamed.CartUpdateResponse;
import unnamed.CaptchaDialog;
import unnamed.CheckoutCallbacks;
import unnamed.CouponAppliedResponse;
import unnamed.CouponApplyRequest;
import unnamed.CouponEditorActionListener;
import unnamed.CouponRemovedResponse;
import unnamed.CouponRemoveRequest;
import unnamed.CouponRequestBuilder;
import unnamed.DateFormatter;
import unnamed.DeleteCartItemRequest;
import unnamed.DeleteProductListener;
import unnamed.DeliveryEstimate;
import unnamed.DeliveryGroup;
import unnamed.DeliveryGroupClickListener;
import unnamed.ErrorBroadcastReceiver;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.KPayConfig;
import unnamed.KPayLauncher;
import unnamed.KPayUtils;
import unnamed.LoadingDialog;
import unnamed.MoneyFormatter;
import unnamed.OrderPaymentInfo;
import unnamed.OrderPlacedResponse;
import unnamed.PaymentOption;
import unnamed.PaymentOptionAdapter;
import unnamed.PaymentOptionsResponse;
import unnamed.PaymentRetryRequest;
import unnamed.PaymentSubmission;
import unnamed.ProductClickListener;
import unnamed.ProductQuantityRequest;
import unnamed.QuantityEditorListener;
import unnamed.Request;
import unnamed.RequestSender;
import unnamed.Response2;
import unnamed.SessionManager;
import unnamed.TotalClickListener;
import unnamed.UserSession2;
import unnamed.WalletBalanceResponse;
import unnamed.WalletCheckedListener;
import unnamed.WalletToggleListener;

/**
 * Implements four interfaces so one instance receives view clicks, the payment option adapter's
 * callbacks, network results and captcha results; many listener classes reach private state only
 * through the static accessors below.
 */
public class CheckoutStepThreeFragment extends BaseFragment implements
    View.OnClickListener, CheckoutCallbacks, OnResponseListener, CaptchaDialog.KountListener
{
    /**
     * Not assigned anywhere in this class, yet onResume calls it, so it must be set before the
     * fragment resumes.
     */
    public AnalyticsTracker2 headerController;

    /**
     * Inflated in bindViews; listener classes reach it through getRootView.
     */
    private View rootView;

    /** The open order summary toggle */
    private CustomTextView openSummaryText;

    /** The total with delivery charges */
    private CustomTextView totalWithDeliveryText;

    /**
     * Shows the payable amount (grand total less any wallet contribution), not the raw grandTotal
     * field; refreshWalletBalance parses this text back into a number.
     */
    private CustomTextView grandTotalText;
    /** The fragment checkout tv secondary total value */
    private CustomTextView secondaryTotalText;

    /** The fragment checkout tv payment options */
    private CustomTextView paymentOptionsTitle;

    /** The order summary layout */
    private LinearLayout orderSummaryLayout;

    /** The layout inflater */
    private LayoutInflater layoutInflater;

    /** The fragment check out lv payment options */
    private MyExpandableHeightListView paymentOptionsList;

    /** The fragment checkout bt proceed to pay */
    private Button proceedButton;

    /** The customer prefs. */
    private UserSession2 customerPrefs;

    /** The fragment checkout et coupons code */
    private EditText couponCodeField;

    /** The fragment checkout cb coupons */
    private CheckBox couponCheckBox;

    /** The fragment checkout cb my wallet */
    private CheckBox walletCheckBox;

    /** The common cart shipping details tv heavy taxes */
    private CustomTextView heavyTaxesText;

    /** The fragment common cart shipping details tv delivery charges */
    private CustomTextView deliveryChargesText;

    /** The progress smiley. */
    private GifMovieView progressSmiley;

    /**
     * Its tag holds the message string or the level-0 promotion while a blocking banner is shown;
     * setSubmitEnabled(true) keeps the proceed button disabled while the tag is non-null.
     */
    private TextView bannerText;
    /** The progress smileys. */
    private GifMovieView progressSmileys;

    /** The separatorcb use wallet. */
    View walletSeparator;

    /** The order total layout. */
    private RelativeLayout orderTotalLayout;

    /** The pricing summary layout. */
    private LinearLayout pricingSummaryLayout;

    /** The delivery separator. */
    private View deliverySeparator;

    /** The cart. */
    private Cart cart;

    /** The cart promotion. */
    private CartPromotion cartPromotion;

    /**
     * Selection sentinel: -99 means nothing is chosen (proceed shows the no-payment alert) and -1
     * means the wallet alone pays; values of 0 or more index paymentOptions.
     */
    private int selectedPaymentIndex = -99;

    /** The quantity background. */
    private Drawable quantityBackground;

    /** The visible message params. */
    private RelativeLayout.LayoutParams visibleMessageParams, hiddenMessageParams;
    /**
     * True only when the server's option list contains a "cashondelivery" code; otherwise a
     * disabled placeholder option is inserted, and picking it shows an alert instead of paying.
     */
    private boolean cashOnDeliveryEnabled = false;
    /**
     * Wallet amount sent with every non-free PaymentSubmission; it starts as "0" and is changed by
     * listener classes through setWalletAmountUsed.
     */
    private String walletAmountUsed = "0";

    /**
     * Survives recreation through the instance state bundle; onResume compares it with the stored
     * cart id to decide whether to reload.
     */
    private String cartId;
    /**
     * Code of the coupon currently applied, or empty when there is none; proceed compares it
     * case-insensitively with the field to decide whether to pay or to apply the typed code first.
     */
    private String appliedCouponCode = "";
    /**
     * Set when the subtotal or grand total falls to zero or below; proceed then submits a "free"
     * payment and handleOrderPlaced uses the coupon/gift card mode.
     */
    private boolean fullyCoveredByCoupon;
    /**
     * Options from the last PaymentOptionsResponse after KPay filtering, possibly with a disabled
     * cash-on-delivery placeholder at index 0.
     */
    private List<PaymentOption> paymentOptions;
    private PaymentOptionAdapter paymentAdapter;
    /**
     * Message shown as the banner while a PriraLor option is selected; cleared once a KPay order
     * is placed.
     */
    private String paymentAuthCode;
    /**
     * True from loadCartData until a PaymentOptionsResponse arrives; while true,
     * refreshWalletBalance performs the account lookup even without a known KPay option.
     */
    private boolean loadingPaymentOptions = false;
    /**
     * Decides between the newer KPay launcher and the older loading screen after an order is
     * placed.
     */
    private KPayConfig paymentFeatures;
    /**
     * Value of the last Shipping or Delivery total line seen by computeSubtotal; it only feeds the
     * purchase analytics.
     */
    private double shippingCharge;
    /**
     * Raw "Grand Total" line from the cart, written by computeSubtotal and applyCouponResult;
     * computePayableAmount subtracts the wallet balance from it.
     */
    private double grandTotal;


    /**
     * Shown while captcha collection runs; a non-null showing dialog stops
     * startCaptchaVerification from starting a second collection.
     */
    private LoadingDialog loadingDialog;
    /**
     * Parsed from a successful WalletBalanceResponse; zero until then.
     */
    private float walletBalance;

    /**
     * Plain text from the account lookup response, which the payment adapter reads through
     * getPromoMessage.
     */
    private String promoMessage = "";

    /**
     * Registered in onStart and unregistered in onStop, so error broadcasts reach this fragment
     * only while it is started.
     */
    private BroadcastReceiver errorReceiver = new ErrorBroadcastReceiver(this);

    /**
     * Submission waiting for captcha collection to finish; resumePendingPayment sends it.
     */
    private PaymentSubmission pendingPayment;

    // Accessors used by the listener classes

    public static int setSelectedPaymentIndex(CheckoutStepThreeFragment fragment, int index)
    {
        // Returns the assigned value so a listener can use the call inside an expression.
        fragment.selectedPaymentIndex = index;
        return index;
    }

    public static LinearLayout getPricingSummaryLayout(CheckoutStepThreeFragment fragment)
    {
        return fragment.pricingSummaryLayout;
    }

    public static void callDelegateRemoveProduct(CheckoutStepThreeFragment fragment, CartProduct product,
                                                 View progressMove, GifMovieView progressBar,
                                                 LinearLayout progressBarMoving)
    {
        fragment.delegateRemoveProduct(product, progressMove, progressBar, progressBarMoving);
    }

    public static void callRemoveCoupon(CheckoutStepThreeFragment fragment, String couponTxt)
    {
        fragment.removeCoupon(couponTxt);
    }

    public static View getRootView(CheckoutStepThreeFragment fragment)
    {
        return fragment.rootView;
    }

    public static void callApplyCoupon(CheckoutStepThreeFragment fragment, String couponCode)
    {
        fragment.applyCoupon(couponCode);
    }

    public static EditText getCouponCodeField(CheckoutStepThreeFragment fragment)
    {
        return fragment.couponCodeField;
    }

    public static String setWalletAmountUsed(CheckoutStepThreeFragment fragment, String amount)
    {
        fragment.walletAmountUsed = amount;
        return amount;
    }

    public static CustomTextView getGrandTotalView(CheckoutStepThreeFragment fragment)
    {
        return fragment.grandTotalText;
    }

    public static String setPaymentAuthCode(CheckoutStepThreeFragment fragment, String code)
    {
        fragment.paymentAuthCode = code;
        return code;
    }

    public static CustomTextView getSecondaryTotalView(CheckoutStepThreeFragment fragment)
    {
        return fragment.secondaryTotalText;
    }

    public static Cart getCart(CheckoutStepThreeFragment fragment)
    {
        return fragment.cart;
    }

    public static float getWalletBalance(CheckoutStepThreeFragment fragment)
    {
        return fragment.walletBalance;
    }

    public static double getGrandTotal(CheckoutStepThreeFragment fragment)
    {
        return fragment.grandTotal;
    }

    public static void callHidePaymentList(CheckoutStepThreeFragment fragment)
    {
        fragment.hidePaymentList();
    }

    public static void callShowPaymentList(CheckoutStepThreeFragment fragment)
    {
        fragment.showPaymentList();
    }

    public static String callFormatPayableAmount(CheckoutStepThreeFragment fragment)
    {
        return fragment.formatPayableAmount();
    }

    public static void callRefreshWalletBalance(CheckoutStepThreeFragment fragment)
    {
        fragment.refreshWalletBalance();
    }

    public static void callUpdateBannerForSelection(CheckoutStepThreeFragment fragment)
    {
        fragment.updateBannerForSelection();
    }

    public static void callUpdateSubmitButton(CheckoutStepThreeFragment fragment)
    {
        fragment.updateSubmitButton();
    }

    /**
     * Required by CheckoutCallbacks; this fragment takes no action here.
     */
    @Override
    public void onPaymentOptionsChanged()
    {
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Dependency injection runs before any field use below.
        App.getAppComponent().inject(this);
        // Used later by the row builders (seller name, delivery option, product and variant
        // views).
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customerPrefs = UserSession2.getInstance(activity);

        // Restores the cart id early so that onResume can compare it with the stored one.
        if (savedInstanceState != null)
        {
            cartId = savedInstanceState.getString("cart_id");
        }

        SessionManager session = new SessionManager(activity);
        // A logged-out session is refreshed here without a callback; the rest of onCreate does not
        // wait for it.
        if (!session.isLoggedIn())
        {
            AuthHelper.refreshSession(activity, session, null);
        }

        paymentFeatures = new KPayConfig(activity);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Disables the landscape menu while this step shows; onDestroyView turns it back on.
        activity.isLandscapeMenuAllowedForFragment = false;
        activity.checkIfCategoryMenuIsBeingShown();
        // Reloads only when a cart id was recorded and differs from the one now stored in the
        // preferences; an empty id skips the reload.
        if (!TextUtils.isEmpty(cartId) && !cartId.equals(customerPrefs.getCartId()))
        {
            loadCartData();
        }
        headerController.updateHeader(getAnalyticsScreen(), getString(R.string.checkout_step_3));
    }

    @Override
    protected String getScreenName()
    {
        return "Checkout_Step3_Payment_Option";
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The action string must match what senders broadcast; the receiver is not exported, so
        // only this app can deliver to it.
        activity.registerReceiver(errorReceiver, new IntentFilter("COM.VALRIRIX.ANDROIDA.ACTION_ERROR_RECEIVED"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop()
    {
        // Must pair with the registration in onStart, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        activity.unregisterReceiver(errorReceiver);

        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dismisses the captcha loading dialog only while the activity is still alive.
        if (activity != null && !activity.isFinishing())
        {
            dismissLoadingDialog();
        }
        activity.isLandscapeMenuAllowedForFragment = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saves the cart id before calling super, so onCreate and onViewStateRestored can read it
        // back.
        outState.putString("cart_id", cartId);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
        {
            cartId = savedInstanceState.getString("cart_id");
        }
    }

    /**
     * Bind views.
     */
    private void bindViews(LayoutInflater inflater, ViewGroup container)
    {
        // Inflates without attaching; onCreateView returns this view for the framework to attach.
        rootView = inflater.inflate(R.layout.fragment_checkout_step_three_v2, container, false);

        heavyTaxesText = (CustomTextView) rootView
            .findViewById(R.id.common_cart_shipping_details_tv_heavy_taxes);

        deliveryChargesText = (CustomTextView) rootView
            .findViewById(R.id.common_cart_shipping_details_tv_delivery_charges);

        paymentOptionsTitle = (CustomTextView) rootView
            .findViewById(R.id.fragment_checkOut_tv_payment_options);

        proceedButton = (Button) rootView
            .findViewById(R.id.fragment_check_out_bt_proceed_to_pay);
        paymentOptionsList = (MyExpandableHeightListView) rootView
            .findViewById(R.id.fragment_checkOut_lv_payment_options);
        walletCheckBox = (CheckBox) rootView
            .findViewById(R.id.fragment_checkOut_cb_my_wallet);

        openSummaryText = (CustomTextView) rootView
            .findViewById(R.id.fragment_checkOut_tv_open_order_summary);

        couponCodeField = (EditText) rootView
            .findViewById(R.id.fragment_checkOut_et_coupons_code);

        couponCheckBox = (CheckBox) rootView
            .findViewById(R.id.fragment_checkOut_cb_coupons);

        totalWithDeliveryText = (CustomTextView) rootView
            .findViewById(R.id.fragment_checkOut_tv_total_with_delivery_charges);

        grandTotalText = (CustomTextView) rootView
            .findViewById(R.id.fragment_checkOut_tv_grand_total_after_delivery_charges_value);

        secondaryTotalText = (CustomTextView) rootView
            .findViewById(R.id.fragment_checkOut_tv_secondary_total_value);

        paymentOptionsList.setExpanded();

        deliverySeparator = rootView
            .findViewById(R.id.fragment_checkOut_vw_order_summary_separator_grey);

        // Both spinners share one animation: progressSmiley covers cart and option loading, and
        // progressSmileys covers the cart request from requestPaymentStatus.
        progressSmiley = (GifMovieView) rootView.findViewById(R.id.gif_progress_smiley);
        progressSmiley.setMovieResource(R.drawable.smiler_progress);
        bannerText = (TextView) rootView.findViewById(R.id.banner);
        progressSmileys = (GifMovieView) rootView.findViewById(R.id.gif_progress_smileys);
        progressSmileys.setMovieResource(R.drawable.smiler_progress);

        // Cart summary view
        orderSummaryLayout = (LinearLayout) rootView.findViewById(R.id.cart_item_container);
        walletSeparator = rootView.findViewById(R.id.separator_cbUseWallet);

        // The wallet row stays hidden until a positive balance is known.
        hideView(walletSeparator);

        orderTotalLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_total);

        pricingSummaryLayout = (LinearLayout) rootView
            .findViewById(R.id.ll_pricing_summary_container);
        // Starts hidden; the order-total row's click listener receives this fragment and can reach
        // the layout through getPricingSummaryLayout.
        pricingSummaryLayout.setVisibility(View.GONE);


        // Set on Click Listener
        orderTotalLayout.setOnClickListener(new TotalClickListener(this));

        // Three requests start as soon as the views exist: a CartRequest, a CartFetchRequest and a
        // cart totals request; all answer later through onResponse, so the updateTotals call in
        // onCreateView only sees a cart set earlier through updateCart.
        requestPaymentStatus();

        loadCartData();

        requestCartTotals();
    }


    /**
     * Displays a message in place of the banner, if the specified message isn't empty
     *
     * @param message
     * @return Whether the specified message was displayed.
     */
    private boolean showBannerMessage(String message)
    {
        // Shows any non-empty message as a red HTML banner, tags it so submit is blocked, and
        // scrolls to the top; an empty or null message changes nothing and returns false.
        boolean messageDisplayed;

        if (!TextUtils.isEmpty(message))
        {
            bannerText.setVisibility(View.VISIBLE);
            bannerText.setText(AppUtils.fromHtml(message));
            bannerText.setBackgroundColor(activity.getResources().getColor(R.color.valririx_wine_red));
            bannerText.setTag(message);

            // Scrolls to the top so the new banner is on screen.
            rootView.findViewById(R.id.scrollView).scrollTo(0, 0);

            messageDisplayed = true;
        }
        else
        {
            messageDisplayed = false;
        }
        return messageDisplayed;
    }

    private void updateBannerForSelection()
    {
        // Only a loaded list and an index of 0 or more give a real option; the wallet (-1) and
        // no-selection (-99) sentinels pass null, and null falls through to the promotion banner.
        PaymentOption selOption = null;
        if ((paymentOptions != null) && (selectedPaymentIndex >= 0))
        {
            selOption = paymentOptions.get(selectedPaymentIndex);
        }
        updateBannerForOption(selOption);
    }

    private void updateBannerForOption(PaymentOption option)
    {
        // The option message takes priority; the promotion is tried only when no option message
        // shows, and the banner is hidden and untagged when neither applies.
        boolean displayingOptionMessage = showOptionBanner(option);

        if (!displayingOptionMessage && !showPromoBanner())
        {
            bannerText.setVisibility(View.GONE);
            bannerText.setTag(null);
        }
    }

    /**
     * Displays the payment option message in place of the banner, if the option is a PriraLor option
     *
     * @param option
     * @return whether the option message was displayed.
     */
    private boolean showOptionBanner(PaymentOption option)
    {
        // Any option that is not PriraLor yields an empty message, so showBannerMessage returns
        // false and the promotion gets its turn.
        String message = "";
        if (PaymentOption.isPriraLor(option))
        {
            message = paymentAuthCode;
        }
        return showBannerMessage(message);
    }

    /**
     * Displays the cart promotion in place of the banner, if the message exists.
     *
     * @return whether the promo was displayed.
     */
    private boolean showPromoBanner()
    {
        // Clears the tag first so that a promotion only blocks submit when its level is 0.
        bannerText.setTag(null);
        boolean bannerDisplayed;

        if ((cartPromotion != null) && !TextUtils.isEmpty(cartPromotion.getMessage()))
        {
            bannerDisplayed = true;

            bannerText.setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.scrollView).scrollTo(0, 0);

            // Level maps to colour: 0 is red and sets the tag (blocking submit), 1 is blue, 2 is
            // green, and any other level is red without a tag.
            switch (cartPromotion.getLevel())
            {
                case 0:
                    bannerText
                        .setBackgroundColor(activity.getResources().getColor(R.color.valririx_wine_red));
                    bannerText.setTag(cartPromotion);
                    break;

                case 1:
                    bannerText
                        .setBackgroundColor(activity.getResources().getColor(R.color.valririx_blue_banner));
                    break;
                case 2:
                    bannerText
                        .setBackgroundColor(activity.getResources().getColor(R.color.valririx_grass_green));
                    break;
                default:
                    bannerText
                        .setBackgroundColor(activity.getResources().getColor(R.color.valririx_wine_red));
                    break;

            }

            bannerText.setText(cartPromotion.getMessage());

        }
        else
        {
            bannerDisplayed = false;
        }
        return bannerDisplayed;
    }

    /**
     * Bind click listeners.
     */
    public void bindClickListeners()
    {
        // These listeners depend on bindViews having run, because they use the views it found.
        openSummaryText.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        // The coupon checkbox gets WalletCheckedListener and the wallet checkbox gets
        // WalletToggleListener; both receive this fragment.
        couponCheckBox.setOnCheckedChangeListener(new WalletCheckedListener(this));

        couponCodeField.setOnEditorActionListener(new CouponEditorActionListener(this));

        // A tap on the coupon field also checks the coupon box, through the matching case in
        // onClick.
        couponCodeField.setOnClickListener(this);

        walletCheckBox.setOnCheckedChangeListener(new WalletToggleListener(this));
    }


    private void refreshWalletBalance()
    {
        // Reads the payable amount back from the displayed text, so it reflects the last formatted
        // total, wallet deduction included.
        BigDecimal payable = AmountFormatter.parse(grandTotalText.getText().toString());

        // The account lookup runs only with the wallet checked and either a KPay option in the
        // list or the options still loading; otherwise the adapter is just refreshed.
        if (isWalletChecked() &&
            (PaymentOptionAdapter.hasKPayOption(paymentOptions) ||
                loadingPaymentOptions)
            )
        {
            // Clears the old promotion text before the lookup; a BankListResponse with a message
            // fills it in again.
            promoMessage = "";
            AccountLookupSender.send(activity, activity.getValidServiceInstance(), this,
                new AccountLookupRequest(true, true, customerPrefs.getPhoneNumber(),
                    payable.toString()));
        }
        else
        {
            if (paymentAdapter != null)
            {
                paymentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Update totals.
     */
    private void updateTotals()
    {
        // Quantity background and message layout params are built only for a non-empty cart, and
        // createProductView uses them, so they must be set before renderDeliveryGroups runs.
        if ((cart != null) && cart.hasItems())
        {
            quantityBackground = AppUtils.getQuantityBackground((Context) activity);

            visibleMessageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            visibleMessageParams
                .addRule(RelativeLayout.BELOW, R.id.check_out_order_summary_item_ll_container);
            // Zero-height params hide the per-product message while still placing it below the
            // item container.
            hiddenMessageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            hiddenMessageParams
                .addRule(RelativeLayout.BELOW, R.id.check_out_order_summary_item_ll_container);


            renderDeliveryGroups(cart.getDeliveryGroups());
        }
        // Order matters: computeSubtotal sets grandTotal as a side effect, and the two
        // formatPayableAmount calls read that value afterwards.
        applyDiscountState();
        updateDeliveryLines();

        double subtotal = computeSubtotal();
        totalWithDeliveryText.setText(MoneyFormatter.format(subtotal));
        grandTotalText.setText(formatPayableAmount());
        secondaryTotalText.setText(formatPayableAmount());

    }

    private void requestCartTotals()
    {
        // The customer id goes both into the builder and into the request, together with the
        // session token.
        CartSummaryBuilder builder = new CartSummaryBuilder();
        builder.setCustomerId(customerPrefs.getCustomerId());

        CartTotalsRequest request = new CartTotalsRequest(
            builder, customerPrefs.getCustomerId(), customerPrefs.getSessionToken());

        CartTotalsService.send(
            activity, activity.getValidServiceInstance(), this, request);
    }

    private void preselectStoreCredit()
    {
        // Checks the wallet box when the store-credit total line is negative, which shows credit
        // already deducted in the cart; the title match ignores case and the loop stops at the
        // first matching line.
        if ((cart != null) && (cart.getTotals() != null))
        {
            for (CartTotalLine line : cart.getTotals())
            {
                String title = line.getTitle();
                if (!TextUtils.isEmpty(title))
                {
                    if (title.equalsIgnoreCase(activity.getResources().getString(R.string.tag_store_credit)))
                    {
                        if (line.getValue() < 0)
                        {
                            walletCheckBox.setChecked(true);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Views must be bound before the listeners are set and totals drawn; bindViews also starts
        // the three loading requests.
        setHasOptionsMenu(true);
        bindViews(inflater, container);
        bindClickListeners();
        updateTotals();

        // A balance kept from an earlier view means the wallet row can be shown at once when the
        // view is rebuilt.
        if (walletBalance > 0)
        {
            showWalletViews();
            walletCheckBox.setText(
                MessageFormat.format("You have {0} in your Valririx Wallet",
                    MoneyFormatter.format(walletBalance))
            );
        }

        try
        {
            // Options kept from an earlier view are put back into a new adapter along with the
            // remembered selection.
            if (paymentOptions != null && paymentOptions.size() > 0)
            {
                paymentAdapter = new PaymentOptionAdapter(
                    activity, paymentOptions, this
                );
                paymentAdapter.setSelectedPosition(selectedPaymentIndex);
                paymentOptionsList.setAdapter(paymentAdapter);

                // A subtotal of zero or below means nothing is left to pay, so the options and the
                // wallet row are hidden and the order counts as fully covered.
                double subtotal = computeSubtotal();
                if (subtotal <= 0)
                {
                    paymentOptionsList.setVisibility(View.GONE);
                    fullyCoveredByCoupon = true;
                    hideWalletViews();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fragment_check_out_bt_proceed_to_pay:
                // Timestamp used only in the analytics key built below.
                String analyticsDate = DateFormatter.formatNow("dd/MM/yyyy hh:mm a");

                String analyticsKey = "", productId = "", productName = "";
                int countItemsCreated = 0, quantity = 0;

                analyticsKey = "customerId~" + customerPrefs.getCustomerId()
                    + "~customerEmail~" + customerPrefs.getEmail()
                    + "~time~" + analyticsDate + "~";

                if ((cart != null) && cart.hasItems())
                {

                    // With more than one item, every product of every group is walked; with one,
                    // only the first group's first product is used and quantity is fixed at 1.
                    int itemQuantity = cart.getItemCount();

                    List<DeliveryGroup> deliveryGroups = cart.getDeliveryGroups();
                    Iterator<DeliveryGroup> iter = deliveryGroups.iterator();

                    if (itemQuantity > 1)
                    {
                        // Add each to bundle
                        while (iter.hasNext())
                        {
                            DeliveryGroup delGroup = iter
                                .next();
                            List<CartProduct> products = delGroup.getProducts();
                            Iterator<CartProduct> items = products
                                .iterator();

                            while (items.hasNext())
                            {
                                CartProduct cartItem = items
                                    .next();

                                // Every product but the last gets a trailing "~", judged by the
                                // running count against the item count.
                                if (countItemsCreated != (itemQuantity - 1))
                                {
                                    analyticsKey += "product" + (countItemsCreated + 1) + "~" + cartItem.getName() + "~";
                                }
                                else
                                {
                                    analyticsKey += "product" + (countItemsCreated + 1) + "~" + cartItem.getName();
                                }
                                // The first product starts the values and later ones append: ids
                                // joined by "%7C", names by commas, quantities summed; for ids 11
                                // and 12 with quantities 1 and 2 the result is "11%7C12", "A,B"
                                // and 3.
                                if (countItemsCreated == 0)
                                {
                                    productId = cartItem.getProductId();
                                    productName = cartItem.getName();
                                    quantity = cartItem.getQuantity();
                                }
                                else if (countItemsCreated > 0)
                                {
                                    productId = productId + "%7C" + cartItem.getProductId();
                                    productName = productName + "," + cartItem.getName();
                                    quantity = Double.valueOf(cartItem.getQuantity()).intValue() + quantity;
                                }
                                ++countItemsCreated;
                            }
                        }
                    }
                    else
                    {
                        // Use the first delivery group
                        DeliveryGroup delGroup = iter.next();

                        List<CartProduct> products = delGroup.getProducts();

                        if ((products != null)
                            && !products.isEmpty())
                        {
                            analyticsKey += "product," + products.get(0).getName();
                            productName = products.get(0).getName();
                            productId = products.get(0).getProductId();
                            quantity = 1;
                        }
                        else
                        {
                            productId = "";
                            productName = "";
                            quantity = 0;
                        }
                    }

                    // Logs the checkout start with the raw grand total, before any stock or
                    // payment checks.
                    AnalyticsEventLogger.logEvent(this.activity, productName, productId, quantity,
                        grandTotal, "fb_mobile_initiated_checkout");

                    // Any unavailable item stops the payment: a banner shows and only the
                    // analytics step is recorded.
                    boolean itemsOutOfStock = DeliveryGroup.hasUnavailableItems(deliveryGroups, true);

                    StringBuilder payBuilder = new StringBuilder();
                    if (itemsOutOfStock)
                    {
                        String message = activity.getResources().getString(R.string.PlaceOrderError);
                        showBannerMessage(message);

                        payBuilder.append("Error: ").append("not in stock");
                    }
                    else
                    {
                        // check if the user selected the coupon option but left the coupon code field empty

                        if (couponCheckBox.isChecked() && TextUtils.isEmpty(couponCodeField.getText()))
                        {
                            // An empty code with the coupon box checked ends handling at this
                            // break, so no payment is sent and no step is tracked.
                            showToast(getString(R.string.toast_coupon_code));
                            break;
                        }
                        else
                        {
                            // goBack holds when the code in the field is the one already applied
                            // and it covers the whole order; a "free" payment is then submitted
                            // with wallet amount "0".
                            boolean goBack = (couponCheckBox.isChecked()) &&
                                (appliedCouponCode.equalsIgnoreCase(couponCodeField.getText().toString())) &&
                                (fullyCoveredByCoupon);

                            // check if the user selected the coupon option and either has not applied the
                            // entered coupon or applied a coupon that covers the entire cart
                            if (couponCheckBox.isChecked() && (goBack ||
                                !appliedCouponCode.equalsIgnoreCase(couponCodeField.getText().toString())))
                            {
                                if (goBack)
                                {
                                    processPayment(
                                        new PaymentSubmission(cartId, "free", "0",
                                            AppUtils.getDeviceInfo((Context) activity)));
                                    payBuilder.append("Payment method title: ").append("coupon");
                                }
                                else if (couponCheckBox.isChecked())
                                {
                                    // A code in the field that differs from the applied one is
                                    // applied first instead of paying; the user taps proceed again
                                    // after the coupon response.
                                    applyCoupon(couponCodeField.getText().toString());

                                    payBuilder.append("Payment method title: ").append("coupon but not applied");
                                }

                            }
                            else if (selectedPaymentIndex == -99)
                            {
                                // No choice (-99) shows an alert, and the break skips the
                                // analytics step.
                                AlertDialogHelper.show(activity, activity.getResources().getString(R.string.err_no_payment_selected));
                                break;
                            }
                            else if (selectedPaymentIndex == -1)
                            {
                                // wallet payment
                                processPayment(
                                    new PaymentSubmission(cartId, null, walletAmountUsed,
                                        AppUtils.getDeviceInfo((Context) activity)));
                                payBuilder.append("Payment method title: ").append("wallet");
                            }
                            else if ((paymentOptions != null) && (paymentOptions.size() > 0))
                            {
                                // The disabled cash-on-delivery placeholder cannot be used to pay;
                                // the alert returns without sending anything.
                                if (!cashOnDeliveryEnabled && (paymentOptions.get(selectedPaymentIndex).getCode().equalsIgnoreCase("cashondelivery")))
                                {
                                    AlertDialogHelper.show(activity, activity.getResources().getString(R.string.pay_on_delivery_alert));
                                    break;
                                }
                                else
                                {
                                    // The chosen code is saved as the last payment method before
                                    // the payment is sent.
                                    customerPrefs.setLastPaymentMethod(paymentOptions.get(selectedPaymentIndex).getCode());
                                    processPayment(
                                        new PaymentSubmission(
                                            cartId,
                                            paymentOptions.get(selectedPaymentIndex).getCode(),
                                            walletAmountUsed,
                                            AppUtils.getDeviceInfo((Context) activity)));
                                    payBuilder.append("Payment method code: ").append(paymentOptions.get(selectedPaymentIndex).getCode())
                                        .append(", Payment method title: ").append(paymentOptions.get(selectedPaymentIndex).getTitle());
                                }
                            }
                            else
                            {
                                // Reached when no options are loaded and the selection is neither
                                // sentinel.
                                showBannerMessage(getString(R.string.error_user_cannot_proceed));
                                payBuilder.append("Payment method title: ").append("none");
                            }
                        }
                    }
                    // Records checkout step 3 with a description of the outcome built above in
                    // payBuilder.
                    AnalyticsTracker tracker = AppUtils.getAnalyticsTracker(activity);
                    if (tracker != null)
                    {
                        tracker.trackCheckoutStep(getScreenName(), deliveryGroups, getScreenName(), "1",
                            3, payBuilder.toString(), false);
                    }

                }
                break;

            case R.id.fragment_checkOut_tv_open_order_summary:
                // Toggling only works with a non-empty cart; the chevron points up while the
                // summary is open and down while it is closed.
                if (orderSummaryLayout.getVisibility() == View.GONE)
                {

                    if ((cart != null) && cart.hasItems())
                    {
                        orderSummaryLayout.setVisibility(View.VISIBLE);
                        openSummaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_chevron_up, 0);
                    }
                }
                else
                {
                    if ((cart != null) && cart.hasItems())
                    {
                        orderSummaryLayout.setVisibility(View.GONE);
                        openSummaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_chevron_down, 0);
                    }
                }
                break;
            case R.id.fragment_checkOut_et_coupons_code:
                couponCheckBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void processPayment(PaymentSubmission pendingPayment)
    {
        // The "kount_enabled" flag defaults to false when no tracker instance exists.
        final boolean kountEnabled = AnalyticsTracker.getInstance(activity) != null
            ? AnalyticsTracker.getInstance(activity).getBoolean("kount_enabled", false) : false;

        if (kountEnabled)
        {
            this.pendingPayment = pendingPayment;
            // With the flag on, the submission is held and tagged with the captcha session id; it
            // is sent later by a captcha callback.
            this.pendingPayment.setKountSessionId(startCaptchaVerification());
        }
        else
        {
            // With the flag off, the submission is sent at once and the held reference is cleared
            // right after.
            this.pendingPayment = pendingPayment;
            resumePendingPayment();
            this.pendingPayment = null;
        }
    }

    /**
     * Calculates the amount that is to be paid by the user i.e The amount that's gonna be deducted
     * from their wallet or the payment option.
     *
     * @return
     */
    private BigDecimal computePayableAmount()
    {
        // Only a checked wallet reduces the bill, clamped at zero: grand total 5000 with balance
        // 2000 gives 3000, while balance 6000 gives 0.
        double payableAmount;
        // if the user selected to have their wallet contribution
        // applied to their bill, their bill is calculated as:
        // bill - walletContribution
        if (walletCheckBox.isChecked())
        {
            // however, if the wallet contribution is higher than the bill
            // then you can't pay anything

            // else, their bill is gonna be something
            payableAmount = (walletBalance >= grandTotal) ?
                0.0 : (grandTotal - walletBalance);

        }
        else
        {
            // also,if the user opted not to have their wallet contribution
            // added to their bill, their bill stays the same.
            payableAmount = grandTotal;
        }

        return new BigDecimal(payableAmount);

    }

    private String formatPayableAmount()
    {
        // Converts back to double for MoneyFormatter; the BigDecimal only carries the computed
        // value.
        return MoneyFormatter.format(computePayableAmount().doubleValue());
    }

    /**
     * Update cart.
     *
     * @param cart           the cart
     * @param cartPromotion
     */
    public void updateCart(Cart cart, CartPromotion cartPromotion)
    {
        // Stores both values without redrawing; a caller must follow with updateTotals or
        // computeSubtotal to refresh the screen.
        this.cart = cart;
        this.cartPromotion = cartPromotion;


    }

    @Override
    public void onPaymentOptionSelected(int index, PaymentOption option)
    {
        // Passing false skips the banner check, so choosing an option enables proceed even while a
        // blocking banner is shown.
        selectedPaymentIndex = index;
        updateBannerForOption(option);

        // Update the proceed button without considering the banner
        setSubmitEnabled(false);
    }

    @Override
    public boolean isWalletChecked()
    {
        // Returns false before the views are bound.
        return (walletCheckBox != null) ? walletCheckBox.isChecked() : false;
    }

    @Override
    public String getFormattedGrandTotal()
    {
        // Raw grand total, unlike getGrandTotalText, which returns the displayed payable amount.
        return MoneyFormatter.format(grandTotal);
    }

    @Override
    public String getGrandTotalText()
    {
        return grandTotalText.getText().toString();
    }

    @Override
    public String getPromoMessage()
    {
        return promoMessage;
    }

    /**
     * Update the quantity of a cart product
     *
     * @param cartProduct the cart product
     * @param quantity
     */
    public void updateProductQuantity(CartProduct cartProduct, String quantity)
    {
        // Empty input counts as 0; non-numeric text makes parseInt throw NumberFormatException.
        int newQuantity = TextUtils.isEmpty(quantity) ? 0 : Integer.parseInt(quantity);

        // Sends nothing for a null product or an unchanged quantity.
        if ((cartProduct != null) && (cartProduct.getQuantity() != newQuantity))
        {
            String quantityStr = String.valueOf(newQuantity);
            // Any positive or non-zero count sends a quantity update built from the cart and
            // product ids; "0" removes the item instead.
            if (!TextUtils.isEmpty(quantityStr) && !"0".equals(quantityStr))
            {
                CartUpdateBody cartUpdateBody = new CartUpdateBody();
                cartUpdateBody.setCartId(cart.getId());
                cartUpdateBody.setCustomerId(cart.getCustomerId());

                cartUpdateBody.getItem().setQuantity(quantityStr);
                cartUpdateBody.getItem().setSku(cartProduct.getSku());
                cartUpdateBody.getItem().setProductId(cartProduct.getProductId());
                cartUpdateBody.getItem().setOptions(cartProduct.getSelectedOptions());

                ProductQuantityRequest request = new ProductQuantityRequest(cartUpdateBody);
                RequestSender.send(activity, activity.getValidServiceInstance(), this, request);
            }
            else
            {
                removeProduct(cartProduct);
            }
        }

    }

    public void removeProduct(CartProduct product)
    {
        // Shows the spinner before the delete request; the CartDataResponse for it produces the
        // item-deleted toast.
        progressSmiley.setVisibility(View.VISIBLE);
        CartItemRemoval removal = new CartItemRemoval();
        // Uses the cart id stored in the preferences, not the cart object.
        removal.setCartId(customerPrefs.getCartId());
        removal.setItemId(product.getItemId());
        DeleteCartItemRequest request = new DeleteCartItemRequest(removal);
        RequestSender.send(activity, activity.getValidServiceInstance(), this, request);
    }

    private void applyCoupon(String couponCode)
    {
        // Uses the stored cart and customer ids; the result arrives as a CouponAppliedResponse.
        CouponRequestBuilder builder = new CouponRequestBuilder();
        builder.setCartId(customerPrefs.getCartId());
        builder.setCustomerId(customerPrefs.getCustomerId());

        builder.setCouponCode(couponCode);

        CouponApplyRequest request = new CouponApplyRequest(builder);
        RequestSender.send(activity, activity.getValidServiceInstance(), this, request);
    }

    private void applyCouponResult(boolean applied, Cart couponCart)
    {
        // The toast and the field state follow whether a coupon was applied or removed; a removal
        // clears the field and restores its hint.
        showToast(getString(applied ? R.string.toast_coupon_applied : R.string.toast_coupon_removed));

        if (applied)
        {
            appliedCouponCode = couponCodeField.getText().toString();
        }
        else
        {
            couponCodeField.setText("");
            couponCodeField.setHint(activity.getResources().getString(R.string
                .coupons_hint));
            appliedCouponCode = "";
        }

        // Update cart totals
        applyDeliveryTotals(couponCart);
        // Only "Grand Total" updates grandTotal and the payable texts; "Subtotal" is redrawn only
        // on removal, using computeSubtotal on this.cart, which onResponse has already set to the
        // coupon cart.
        for (CartTotalLine line : couponCart.getTotals())
        {
            String field = line.getTitle();
            if (field != null)
            {
                if (field.equalsIgnoreCase("Grand Total"))
                {
                    grandTotal = line.getValue();

                    grandTotalText.setText(formatPayableAmount());
                    secondaryTotalText.setText(formatPayableAmount());
                }
                else if (!applied && field.equalsIgnoreCase("Subtotal"))
                {
                    totalWithDeliveryText.setText("" + MoneyFormatter.format(computeSubtotal()));
                }
            }
            // These visibility checks run for each total line, against the grandTotal known at
            // that point in the loop.
            if (applied && (grandTotal <= 0))
            {
                hidePaymentList();
                fullyCoveredByCoupon = true;
                hideWalletViews();
            }
            else if (!applied && (grandTotal > 0))
            {
                showPaymentList();
                fullyCoveredByCoupon = false;

                // Restores the wallet row after a removal only when there is a positive balance.
                if (walletBalance > 0)
                {
                    showWalletViews();
                    walletCheckBox.setText(
                        "You have " + MoneyFormatter.format(walletBalance) + " in your Valririx Wallet");
                }
            }
        }

        // if the user is using the wallet, we have to make sure that if they apply
        // or remove a coupon, they shouldn't be charged
        if (walletCheckBox.isChecked())
        {
            // if the user is able to pay for their order using wallet funds, we shouldn't
            // show them the payment option list.
            if (walletBalance >= grandTotal)
            {
                // A balance that covers the new grand total switches to wallet-only payment (-1)
                // and hides the options.
                hidePaymentList();
                selectedPaymentIndex = -1;
            }
            else
            {
                showPaymentList();
                // Otherwise a previous wallet-only choice is reset to no selection, so the user
                // must pick an option.
                if (selectedPaymentIndex == -1)
                {
                    selectedPaymentIndex = -99;
                }
            }
        }
    }

    public double computeSubtotal()
    {
        // Returns the "Subtotal" line, or 0 when there is no cart, no totals or no such line; it
        // also sets grandTotal and shippingCharge as side effects.
        double subtotal = 0.0;
        if ((cart != null) && (cart.getTotals() != null))
        {
            for (CartTotalLine line : cart.getTotals())
            {
                String field = line.getTitle();
                if (field != null)
                {
                    // "Grand Total" and "Subtotal" are matched ignoring case, while "Shipping" and
                    // "Delivery" are case-sensitive substring matches.
                    if (field.equalsIgnoreCase("Grand Total"))
                    {
                        grandTotal = line.getValue();
                    }
                    else if (field.equalsIgnoreCase("Subtotal"))
                    {
                        subtotal = line.getValue();
                    }
                    else if (field.contains("Shipping") || field.contains("Delivery"))
                    {
                        shippingCharge = line.getValue();
                    }
                }
            }
        }
        return subtotal;
    }

    private void removeCoupon(String couponTxt)
    {
        // Sends the given code with the stored cart and customer ids; the result arrives as a
        // CouponRemovedResponse.
        CouponRequestBuilder builder = new CouponRequestBuilder();
        builder.setCouponCode(couponTxt);
        builder.setCartId(customerPrefs.getCartId());
        builder.setCustomerId(customerPrefs.getCustomerId());

        CouponRemoveRequest request = new CouponRemoveRequest(builder);

        RequestSender.send(activity, activity.getValidServiceInstance(), this, request);
    }

    public void applyDeliveryTotals(Cart cart)
    {
        // Only shows views, never hides them: delivery is shown only for a positive value, and
        // heavy lines as "title: amount". The cart and its totals must be non-null.
        for (CartTotalLine line : cart.getTotals())
        {
            String field = line.getTitle();
            if (field != null)
            {
                if ((field.contains("Shipping") || field.contains("Delivery")) && (line.getValue() > 0))
                {
                    deliveryChargesText.setVisibility(View.VISIBLE);
                    deliverySeparator.setVisibility(View.VISIBLE);

                    deliveryChargesText.setText(MoneyFormatter.format(line.getValue()));
                }

                if (field.contains("Heavy"))
                {
                    heavyTaxesText.setVisibility(View.VISIBLE);

                    heavyTaxesText.setText(String.format("%1$s: %2$s", field, MoneyFormatter.format(line.getValue())));
                }
            }
        }
    }

    private void applyDiscountState()
    {
        // Brings the coupon box and field into line with discounts the server already applied.
        if ((cart != null) && (cart.getTotals() != null))
        {
            for (CartTotalLine line : cart.getTotals())
            {
                String heading = line.getTitle();
                if (heading != null)
                {
                    if (heading.startsWith("Discount"))
                    {
                        // A negative "Discount (CODE)" line puts CODE into the field; "Discount
                        // (SAVE10)" yields "SAVE10". The title needs a ")" after the "(" or
                        // substring throws.
                        if (heading.contains("(") && line.getValue() < 0)
                        {
                            couponCheckBox.setChecked(true);

                            // Pull out coupon Code
                            String code = heading.substring(
                                heading.indexOf("(") + 1,
                                heading.indexOf(")")
                            );

                            // Set text
                            couponCodeField.setText(code);

                            appliedCouponCode = couponCodeField.getText().toString();
                        }
                    }
                    else if (heading.equals("Gift Cards"))
                    {
                        // Gift cards show as the text "Gift Card", which is then recorded as the
                        // applied code so proceed does not try to apply it again.
                        if (line.getValue() < 0)
                        {
                            couponCheckBox.setChecked(true);

                            couponCodeField.setText("Gift Card");

                            appliedCouponCode = couponCodeField.getText().toString();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the delivery and heavy item charges.
     *
     */
    private void updateDeliveryLines()
    {
        // Collects the delivery and heavy lines first, so that no such lines at all can hide every
        // charge view.
        ArrayList<CartTotalLine> fields = new ArrayList<CartTotalLine>();

        if ((cart != null) && (cart.getTotals() != null))
        {
            for (CartTotalLine line : cart.getTotals())
            {
                if (line.getTitle() != null)
                {
                    if (line.getTitle().contains("Shipping")
                        || line.getTitle().contains("Delivery") || line.getTitle().contains("Heavy"))
                    {
                        fields.add(line);

                    }
                }
            }

            if (fields.size() > 0)
            {
                boolean heavyShown = false;
                for (CartTotalLine field : fields)
                {
                    String label = field.getTitle();
                    if (label != null)
                    {
                        if ((field.getTitle().contains("Shipping"))
                            || (field.getTitle().contains("Delivery")))
                        {
                            // Here a zero delivery value still shows, unlike applyDeliveryTotals,
                            // which needs a positive value; a negative value hides the line and
                            // its separator.
                            if (field.getValue() >= 0)
                            {
                                deliveryChargesText.setVisibility(View.VISIBLE);
                                deliverySeparator.setVisibility(View.VISIBLE);

                                deliveryChargesText
                                    .setText(MoneyFormatter.format(field.getValue()));

                            }
                            else
                            {
                                deliveryChargesText.setVisibility(View.GONE);
                                deliverySeparator.setVisibility(View.GONE);
                            }
                        }

                        // heavyShown keeps the heavy text visible once any heavy line was drawn,
                        // so later lines that are not heavy cannot hide it.
                        if (label.contains("Heavy"))
                        {
                            heavyShown = true;
                            heavyTaxesText.setVisibility(View.VISIBLE);
                            heavyTaxesText
                                .setText(AppUtils
                                    .fromHtml(
                                        label + ": " + "<font color='#b30000'>"
                                            + MoneyFormatter.format(field.getValue())
                                            + "</font>"));

                        }
                        else if (!heavyShown)
                        {
                            heavyTaxesText.setVisibility(View.GONE);
                        }
                    }
                }

            }
            else
            {
                // The cart has totals but no delivery or heavy lines.
                deliveryChargesText.setVisibility(View.GONE);
                deliverySeparator.setVisibility(View.GONE);
                heavyTaxesText.setVisibility(View.GONE);
            }
        }
        else
        {
            deliveryChargesText.setVisibility(View.GONE);
            deliverySeparator.setVisibility(View.GONE);
            heavyTaxesText.setVisibility(View.GONE);
        }
    }

    /**
     * An object to hold collections of views
     */
    public class SectionHolder
    {
        /**
         * Group layout of products; attached with the option view to the group header as its tag,
         * where a handler given the header view can reach both.
         */
        public LinearLayout layout;

        public View header;

        /**
         * Starts true, matching groups that are rendered open.
         */
        public boolean expanded;

        SectionHolder()
        {
            expanded = true;
        }

        public View getHeader()
        {
            return header;
        }

        public void setHeader(View header)
        {
            this.header = header;
        }

        public LinearLayout getLayout()
        {
            return layout;
        }

        public void setLayout(LinearLayout layout)
        {
            this.layout = layout;
        }
    }

    /**
     * Inflates a group header titled with the delivery_n_of_m format, for example "2" of "3".
     */
    private View createDeliveryHeader(int deliveryGroupNumber, int deliveryGroupCount)
    {
        // Load
        final View deliverySectionHeader = activity.getLayoutInflater()
            .inflate(R.layout.view_checkout_delivery_section_header, null);

        // Set delivery section number
        ((TextView) deliverySectionHeader.findViewById(R.id.tv_title))
            .setText(MessageFormat.format(activity.getString(R.string.delivery_n_of_m),
                deliveryGroupNumber, deliveryGroupCount));

        return deliverySectionHeader;
    }

    private LinearLayout createDeliveryGroupLayout()
    {
        // Create cart wrapper
        final LinearLayout deliverySectionLayout = new LinearLayout(activity);
        // Full-width, content-height vertical container for the seller row and the product rows of
        // one group.
        deliverySectionLayout.setLayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        deliverySectionLayout.setOrientation(LinearLayout.VERTICAL);
        return deliverySectionLayout;
    }

    /**
     * Renders delivery groups on screen.
     *
     * @param deliveryGroups immutable
     */
    private void renderDeliveryGroups(List<DeliveryGroup> deliveryGroups)
    {
        // Rebuilds the summary from scratch each call, so repeated renders do not stack rows.
        final int groupCount = deliveryGroups.size();

        // Clear all existing views
        orderSummaryLayout.removeAllViews();

        // For each delivery group
        for (int k = 0; k < groupCount; k++)
        {
            // Numbering and the total count include groups without products, even though those are
            // skipped: with three groups and an empty middle one, the headers read 1 of 3 and 3 of
            // 3.
            final int deliveryGroupNumber = k + 1;
            final DeliveryGroup deliveryGroup = deliveryGroups.get(k);
            final List<CartProduct> deliverGroupProducts = deliveryGroup.getProducts();
            // Per group, in order: header, group layout (seller row, then each product followed by
            // a divider), then the delivery option view added to the outer summary.
            if ((deliverGroupProducts != null) && !deliverGroupProducts.isEmpty())
            {
                final View deliverySectionHeader = createDeliveryHeader(deliveryGroupNumber, groupCount);
                orderSummaryLayout.addView(deliverySectionHeader);

                final LinearLayout deliverySectionLayout = createDeliveryGroupLayout();
                orderSummaryLayout.addView(deliverySectionLayout);

                // Add Delivery Seller
                final String sellerTitle = deliveryGroups.get(k).getSellerName();
                final View sellerNameView = createSellerNameView(sellerTitle);
                deliverySectionLayout.addView(sellerNameView);

                // Add products
                final int productCount = deliveryGroup.getProducts().size();
                for (int j = 0; j < productCount; ++j)
                {
                    final CartProduct cartProduct = deliveryGroup.getProducts().get(j);
                    final View productView = createProductView(cartProduct);
                    deliverySectionLayout.addView(productView);

                    final View dividerView = createDividerView();
                    deliverySectionLayout.addView(dividerView);
                }

                // Add delivery Options
                final View deliveryOptionView = createDeliveryOptionView(k, deliveryGroup);
                orderSummaryLayout.addView(deliveryOptionView);

                // Reuses a SectionHolder already on the header tag, otherwise attaches a new one.
                SectionHolder sectionHolder = new SectionHolder();
                Object tag = deliverySectionHeader.getTag();
                if (tag != null)
                {
                    sectionHolder = (SectionHolder) tag;
                }
                else
                {
                    deliverySectionHeader.setTag(sectionHolder);
                }
                sectionHolder.setLayout(deliverySectionLayout);
                sectionHolder.setHeader(deliveryOptionView);
                // The listener receives this fragment; the clicked header's tag gives access to
                // the group's views.
                deliverySectionHeader.setOnClickListener(new DeliveryGroupClickListener(this));
            }

        }

        // Runs after the rebuild, refreshing the banner for the current selection and then the
        // proceed button with the banner check on.
        updateBannerForSelection();
        updateSubmitButton();
    }

    private View createSellerNameView(String sellerTitle)
    {
        // Inflate view
        final View sellerNameView = layoutInflater
            .inflate(R.layout.place_order_summary_item_seller_name, null);

        // Set seller name
        TextView seller = (TextView) sellerNameView.findViewById(R.id.seller_name);
        // The seller name fills the sold_by_seller_format placeholder.
        seller.setText(MessageFormat
            .format(activity.getString(R.string.sold_by_seller_format), sellerTitle));

        return sellerNameView;
    }

    private View createDeliveryOptionView(int k, DeliveryGroup deliveryGroup)
    {
        // The tag holds the group position k for code that handles this view later.
        final View deliveryOptionView = layoutInflater
            .inflate(R.layout.place_order_summary_item_choose_delivery, null);

        // Set delivery group position as the tag
        deliveryOptionView.setTag(k);

        TextView textPrice = (TextView) deliveryOptionView
            .findViewById(R.id.shipping_method_price);
        TextView textEta = (TextView) deliveryOptionView.findViewById(R.id.shipping_eta);
        TextView textComment = (TextView) deliveryOptionView.findViewById(R.id.shipping_comment);

        TextView tvDeliveryBy = (TextView) deliveryOptionView.findViewById(R.id.tv_delivery_by);

        final List<DeliveryEstimate> estimates = deliveryGroup.getEstimates();
        if ((estimates != null) && !estimates.isEmpty())
        {
            // Only the first estimate's date is shown, wrapped in orange HTML inside the
            // delivery_by_format text.
            final String eta = estimates.get(0).getDeliveryDate();

            final String strDeliveryDate = "<font color='#e59536'>" + eta + "</font>";

            final String deliveryBy = MessageFormat.format(activity.getString(R.string.delivery_by_format), strDeliveryDate);
            tvDeliveryBy.setText(AppUtils.fromHtml(deliveryBy));
        }

        // Reads position k of this.cart; both callers pass this.cart's own groups, so it is the
        // same group as the parameter.
        DeliveryGroup selectedDeliveryGroup = cart.getDeliveryGroups().get(k);

        // If there was an option and one of the values is not null
        boolean hasDeliveryOption = selectedDeliveryGroup.hasShippingOption() &&
            (selectedDeliveryGroup.getEstimates() != null) &&
            !selectedDeliveryGroup.getEstimates().isEmpty() &&
            !TextUtils.isEmpty(selectedDeliveryGroup.getEstimates().get(0).getEta());

        // An option counts only with a shipping option and a first estimate carrying a non-empty
        // eta.
        if (hasDeliveryOption)
        {
            CharSequence deliveryCharge = "";
            String charge = selectedDeliveryGroup.getEstimates().get(0).getCharge();

            // An empty charge counts as 0 and shows as free; non-numeric text makes parseFloat
            // throw.
            float deliveryAmount = TextUtils.isEmpty(charge) ? 0 : Float.parseFloat(charge);

            if (deliveryAmount == 0)
            {
                deliveryCharge = activity.getResources().getString(R.string.tag_free);
            }
            else
            {
                // A non-zero charge is shown as the raw string after a naira sign, not through
                // MoneyFormatter.
                deliveryCharge = "\u20A6" + charge;
            }

            String deliveryPriceStr = activity.getResources().getString(R.string.tag_Delivery_Charge);

            deliveryPriceStr += " : " + deliveryCharge;

            textPrice.setText(deliveryPriceStr);

            String estimatedShip = activity.getResources().getString(R.string.tag_eta_ship);
            estimatedShip += " " + selectedDeliveryGroup.getEstimates().get(0).getEta();

            // The ETA line also notes when pay on delivery is unavailable for this group.
            if (selectedDeliveryGroup.isPayOnDeliveryUnavailable())
            {
                estimatedShip += ", " + activity.getString(R.string.pod_not_available);
            }

            textEta.setText(estimatedShip);

            textComment.setVisibility(View.GONE);
        }
        else
        {
            // Without an option, the ETA line keeps only the pay-on-delivery note or is hidden,
            // and a not-available message naming the seller replaces the price.
            if (selectedDeliveryGroup.isPayOnDeliveryUnavailable())
            {
                textEta.setText(R.string.pod_not_available);
            }
            else
            {
                textEta.setVisibility(View.GONE);
            }

            textComment.setText(MessageFormat.format(
                activity.getResources().getString(R.string.msg_delivery_not_available_format),
                selectedDeliveryGroup.getSellerName()));

            textComment.setVisibility(View.VISIBLE);

            // Hide line
            deliveryOptionView.findViewById(R.id.eta_divider)
                .setVisibility(View.GONE);

            textPrice.setVisibility(View.GONE);
        }
        return deliveryOptionView;
    }

    private View createDividerView()
    {
        final View divider = new View(activity);
        // A one-pixel-high full-width line.
        divider.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider
            .setBackgroundResource(R.drawable.checkout_cart_horizontal_line_divider);

        return divider;
    }

    private void addVariantViews(LinearLayout containerLayout, CartProduct cartProduct)
    {
        if (containerLayout != null)
        {
            // Adds one "label: value" row per variant, each with a 20 dp end margin converted to
            // pixels.
            List<CartProductOption> variants = cartProduct.getVariants();

            if ((variants != null) && !variants.isEmpty())
            {
                for (CartProductOption filter : variants)
                {
                    View variantView = layoutInflater
                        .inflate(
                            R.layout.view_checkout_item_variant_name_value,
                            null
                        );
                    if (variantView != null)
                    {
                        TextView lblVariantFilter = (TextView) variantView
                            .findViewById(R.id.tv_checkout_item_variant_label);
                        TextView lblVariantValue = (TextView) variantView
                            .findViewById(R.id.tv_checkout_item_variant_value);

                        lblVariantFilter.setText(
                            MessageFormat.format("{0}: ", filter.getLabel()));

                        lblVariantValue.setText(filter.getValue());
                    }

                    int filterMarginEnd = AppUtils.dpToPx(activity, 20.0f);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    linearParams.setMargins(0, 0, filterMarginEnd, 0);
                    linearParams.setMarginEnd(filterMarginEnd);

                    containerLayout.addView(variantView, linearParams);
                }
            }
        }
    }

    /**
     * Increases with every product view built and is never reset, so tags keep rising across
     * re-renders.
     */
    private int viewIdCounter;

    private View createProductView(CartProduct cartProduct)
    {
        final View productView = layoutInflater
            .inflate(R.layout.place_order_summary_item, null);

        final ImageView tvThumbnail = (ImageView) productView
            .findViewById(R.id.iv_thumbnail);

        // Thumbnails use memory and disk caching and reset the view before each load.
        ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .setMemoryCache(true)
            .setDiskCache(true)
            .setDisplayer(new BitmapDecoder())
            .setResetView(true).build();

        final String productImageLink = cartProduct.getThumbnailUrl();

        Log.d("Product url: ", productImageLink);

        ImageLoader.load(
            activity,
            productImageLink,
            ImageLoader.ImageSize.THUMB,
            null,
            tvThumbnail, imageOptions);

        final TextView quantityText = (TextView) productView
            .findViewById(R.id.tv_checkout_item_quantity_value);

        // Ensure that there are variants
        if ((cartProduct.getVariants() != null) && !cartProduct.getVariants().isEmpty())
        {
            // If configurable add Attributes
            LinearLayout attributeContainerLayout = (LinearLayout) productView
                .findViewById(R.id.container_checkout_config_attrs);

            // The attribute container is shown only when the product has variants.
            attributeContainerLayout.setVisibility(View.VISIBLE);

            addVariantViews(attributeContainerLayout, cartProduct);
        }

        final TextView productName = (TextView) productView
            .findViewById(R.id.check_out_order_summary_item_tv_product_name);

        final TextView productPrice = (TextView) productView
            .findViewById(R.id.check_out_order_summary_item_tv_product_price);

        final TextView deleteBtn = (TextView) productView
            .findViewById(R.id.check_out_order_summary_iv_delete);

        final TextView generalDeliveryDetails = (TextView) productView
            .findViewById(R.id.check_out_order_summary_tv_delivery_text);

        final EditText quantityEdit = (EditText) productView
            .findViewById(R.id.check_out_order_summarys_et_quantity);

        final LinearLayout productProgressLayout = (LinearLayout) productView
            .findViewById(R.id.gifloader_cart_item_loading);

        final GifMovieView productProgress = (GifMovieView) productView
            .findViewById(R.id.gif_progress_smiley);
        productProgress.setMovieResource(R.drawable.smiler_progress);

        // Tie product data to UI elements
        quantityEdit.setTag(cartProduct);
        // The quantity views and the delete button carry the product as their tag, so their
        // listeners can find which product was touched.
        quantityText.setTag(cartProduct);
        deleteBtn.setTag(cartProduct);

        // A pre-title equal to "false" (any case) is treated as absent.
        final String productPreTitle = cartProduct.getPreTitle();

        // Set the product name
        if ((productPreTitle != null) && !productPreTitle.equalsIgnoreCase("false"))
        {
            productName.setText((productPreTitle + " " + cartProduct.getName()).trim());
        }
        else
        {
            productName.setText(cartProduct.getName().trim());
        }

        // Set the product price
        productPrice.setText(MoneyFormatter.format(cartProduct.getPrice()));

        // Sizes the quantity box from quantityBackground (20 px wider than the drawable), which
        // updateTotals must have set before this runs.
        quantityEdit.getLayoutParams().width = quantityBackground.getIntrinsicWidth() + 20;
        quantityEdit.getLayoutParams().height = quantityBackground.getIntrinsicHeight();

        // Handle quantity edits
        quantityEdit.setOnEditorActionListener(
            new QuantityEditorListener(this));

        // Check the maximum quantity; without a maximum the quantity is not shown
        boolean withinMax;
        // Only a positive maximum counts: with maximum 5 and quantity 7 the maximum notice is
        // shown, and with no maximum withinMax stays false, so the block below does not fill the
        // quantity.
        if (cartProduct.getMaxQuantity() > 0)
        {
            withinMax = (cartProduct.getQuantity() <= cartProduct.getMaxQuantity());
            if (!withinMax)
            {
                quantityText.setText(Integer.toString(cartProduct.getQuantity()));
                quantityEdit.setText(Integer.toString(cartProduct.getQuantity()));

                generalDeliveryDetails.setVisibility(View.VISIBLE);
                generalDeliveryDetails.setText("* The maximum quantity allowed for purchase is "
                    + cartProduct.getMaxQuantity() + '.');
                generalDeliveryDetails.setTextColor(activity.getResources().getColor(
                    R.color.product_price_text_color));
            }
        }
        else
        {
            withinMax = false;
        }
        // Get the minimum quantity
        boolean withinMin;
        // A quantity below the minimum shows the minimum notice; this check runs even when the
        // maximum check already set the text.
        if (cartProduct.getQuantity() < cartProduct.getMinQuantity())
        {
            withinMin = false;
            quantityText.setText(Integer.toString(cartProduct.getQuantity()));
            quantityEdit.setText(Integer.toString(cartProduct.getQuantity()));

            generalDeliveryDetails.setVisibility(View.VISIBLE);
            generalDeliveryDetails.setText("* The minimum quantity allowed for purchase is "
                + cartProduct.getMinQuantity() + '.');
            generalDeliveryDetails.setTextColor(activity.getResources().getColor(
                R.color.product_price_text_color));
        }
        else
        {
            withinMin = true;
        }
        // Within both limits, the stock check decides the message: unmanaged stock uses only the
        // in-stock flag, managed stock also needs stock quantity at least the ordered quantity
        // (stock 2 with quantity 3 shows not available).
        if (withinMin && withinMax)
        {
            final String quantity = Integer.toString(cartProduct.getQuantity());
            if (cartProduct.isStockUnmanaged())
            {
                if (cartProduct.isInStock())
                {
                    quantityText.setText(quantity);
                    quantityEdit.setText(quantity);

                    // Hide general message edit text
                    generalDeliveryDetails.setLayoutParams(hiddenMessageParams);
                }
                else
                {
                    quantityText.setText(quantity);
                    quantityEdit.setText(quantity);

                    generalDeliveryDetails.setLayoutParams(visibleMessageParams);
                    generalDeliveryDetails.setText(activity.getResources().getString(
                        R.string.fragment_cart_not_available_prefix)
                        + " " + cartProduct.getName() + " "
                        + activity.getResources().getString(
                        R.string.fragment_cart_not_available_suffix));
                    generalDeliveryDetails.setTextColor(activity.getResources().getColor(
                        R.color.product_price_text_color));
                }
            }
            else
            {
                if (cartProduct.isInStock())
                {
                    if (cartProduct.getStockQuantity() >= cartProduct.getQuantity())
                    {
                        quantityText.setText(quantity);
                        quantityEdit.setText(quantity);

                        generalDeliveryDetails.setLayoutParams(hiddenMessageParams);
                    }
                    else
                    {
                        quantityText.setText(quantity);
                        quantityEdit.setText(quantity);

                        generalDeliveryDetails.setLayoutParams(visibleMessageParams);
                        generalDeliveryDetails.setText(activity.getResources().getString(
                            R.string.fragment_cart_not_available_prefix)
                            + " " + cartProduct.getName() + " "
                            + activity.getResources().getString(
                            R.string.fragment_cart_not_available_suffix));
                        generalDeliveryDetails.setTextColor(activity.getResources().getColor(
                            R.color.product_price_text_color));
                    }
                }
                else
                {
                    quantityText.setText(quantity);
                    quantityEdit.setText(quantity);

                    generalDeliveryDetails.setLayoutParams(visibleMessageParams);
                    generalDeliveryDetails.setText(activity.getResources().getString(
                        R.string.fragment_cart_not_available_prefix)
                        + " " + cartProduct.getName() + " "
                        + activity.getResources().getString(
                        R.string.fragment_cart_not_available_suffix));
                    generalDeliveryDetails.setTextColor(activity.getResources().getColor(
                        R.color.product_price_text_color));
                }
            }
        }

        // The delete listener gets this row's spinner views so it can show progress on that row.
        deleteBtn.setOnClickListener(new DeleteProductListener(this, productProgress,
            productProgressLayout));

        // Set entire layout onCLickListener
        productView.setOnClickListener(new ProductClickListener(this));

        // Overwrites any row tag with the running counter.
        productView.setTag(viewIdCounter++);

        return productView;
    }

    private void showQuantityUpdatedToast()
    {
        showMessage(activity.getString(R.string.cart_item_quantity_updated));
    }

    private void showItemDeletedToast()
    {
        showMessage(activity.getString(R.string.cart_item_deleted));
    }

    /**
     * Delegate remove product.
     *
     * @param product the product
     */
    private void delegateRemoveProduct(CartProduct product, View progressMove,
                                       GifMovieView progressBar, LinearLayout progressBarMoving)
    {
        // Shows the shared delete confirmation dialog with this fragment and the row's progress
        // views.
        CartFragment.showDeleteDialog(activity, this, product, progressMove, progressBar,
            progressBarMoving);
    }

    @Override
    public void onResponse(Response2 data, Request request)
    {
        // Results arriving after the fragment is detached are dropped, since most branches touch
        // views.
        if (isAdded())
        {
            if (data instanceof OrderPlacedResponse)
            {

                handleOrderPlaced((OrderPlacedResponse) data);
            }
            else if (data instanceof BankListResponse)
            {
                BankListResponse tempData = (BankListResponse) data;
                if (tempData.getData() != null)
                {
                    BankListData tempData2 = tempData.getData().getAccount();
                    if ((tempData2 != null) && !TextUtils.isEmpty(tempData2.getMessage()))
                    {
                        // HTML in the account message is reduced to plain text before the adapter
                        // reads it.
                        promoMessage = AppUtils.fromHtml(tempData2.getMessage()).toString();
                        if (paymentAdapter != null)
                        {
                            paymentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            else if (data instanceof KPayErrorResponse)
            {
                // A KPay error clears the promotion text so the adapter stops showing it.
                promoMessage = "";
                if (paymentAdapter != null)
                {
                    paymentAdapter.notifyDataSetChanged();
                }
            }
            else if (data instanceof PaymentOptionsResponse)
            {
                // Options have arrived: stops the loading flag and the spinner and shows the list.
                loadingPaymentOptions = false;
                progressSmiley.setVisibility(View.GONE);
                paymentOptionsList.setVisibility(View.VISIBLE);

                PaymentOptionsResponse tempData = ((PaymentOptionsResponse) data);

                // A response without data gives an empty list, which then gets the placeholder
                // below.
                paymentOptions = (tempData.getData() == null) ?
                    new ArrayList<PaymentOption>() : tempData.getData().getPaymentOptions();

                paymentOptions = KPayUtils.filterOptions(paymentOptions);

                // Without a real cash-on-delivery option, a disabled placeholder goes to index 0,
                // so every server option moves down one position.
                cashOnDeliveryEnabled = hasCashOnDelivery();
                if (!cashOnDeliveryEnabled)
                {
                    PaymentOption deliveryOption =
                        new PaymentOption();
                    deliveryOption.useCashOnDeliveryCode();
                    deliveryOption.useCashOnDeliveryTitle();
                    deliveryOption
                        .setEnabled(false);
                    if (paymentOptions.isEmpty())
                    {
                        paymentOptions.add(deliveryOption);
                    }
                    else
                    {
                        paymentOptions.add(0, deliveryOption);
                    }
                }
                try
                {
                    // The adapter is rebuilt with the kept selection index; failures while
                    // building it are only printed.
                    paymentAdapter = new PaymentOptionAdapter(
                        activity,
                        paymentOptions, this
                    );
                    paymentAdapter.setSelectedPosition(selectedPaymentIndex);
                    paymentOptionsList.setAdapter(paymentAdapter);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (data instanceof CartUpdateResponse)
            {
                // Hides the spinner that requestPaymentStatus showed.
                progressSmileys.setVisibility(View.GONE);

                CartUpdateResponse response = (CartUpdateResponse) data;
                Cart cart;
                CartPromotion cartPromotion;

                cart = response.getCart();
                cartPromotion = response.getPromotion();

                // An empty cart or no cart shows a toast and returns to home instead of drawing
                // totals.
                if ((cart != null) && cart.hasItems())
                {
                    updateCart(cart, cartPromotion);
                    // This call sets grandTotal before the check; updateTotals then redraws
                    // everything using the same value.
                    double subtotal = computeSubtotal();
                    if (subtotal <= 0)
                    {
                        paymentOptionsList.setVisibility(View.GONE);
                        fullyCoveredByCoupon = true;
                        hideWalletViews();
                    }
                    updateTotals();
                }
                else
                {
                    Toast.makeText(activity, getString(R.string.err_no_cart_item), Toast.LENGTH_LONG).show();
                    activity.clearBackStackToHome();
                }
            }
            else
            {
                if (data instanceof WalletBalanceResponse)
                {
                    WalletBalanceResponse walletResponse = (WalletBalanceResponse) data;

                    String balanceStr = walletResponse.getBalance();

                    // Unsuccessful responses leave the balance unchanged; a successful empty
                    // balance resets it to 0.
                    if (walletResponse.isSuccess())
                    {
                        if (!TextUtils.isEmpty(balanceStr))
                        {
                            try
                            {
                                walletBalance = Float.parseFloat(balanceStr);

                                // Only the exact string "0" keeps the wallet row hidden; any other
                                // parsed value shows it and may preselect store credit.
                                if (!balanceStr.equalsIgnoreCase("0"))
                                {
                                    showWalletViews();
                                    walletCheckBox.setText(
                                        "You have " + MoneyFormatter.format(walletBalance) + " in your Valririx Wallet");

                                    preselectStoreCredit();
                                }
                            }
                            catch (NumberFormatException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            walletBalance = 0;
                        }
                    }
                }

                if ((data instanceof CouponAppliedResponse) || (data instanceof CouponRemovedResponse))
                {
                    Cart couponCart;
                    boolean applied;
                    if (data instanceof CouponAppliedResponse)
                    {
                        applied = true;
                        couponCart = ((CouponAppliedResponse) data).getCart();
                    }
                    else
                    {
                        applied = false;
                        couponCart = ((CouponRemovedResponse) data).getCart();
                    }

                    // Replaces this.cart before applyCouponResult, so computeSubtotal inside it
                    // reads the coupon cart.
                    cart = couponCart;

                    // The cart is fetched again after the coupon result has been drawn.
                    applyCouponResult(applied, couponCart);

                    // Refresh cart
                    loadCartData();
                }
                else if (data instanceof CartDataResponse)
                {
                    ((CartDataResponse) data).persist(activity);
                    // The toast follows the request type: deleted item or updated quantity.
                    if (request instanceof DeleteCartItemRequest)
                    {
                        showItemDeletedToast();
                    }
                    else if (request instanceof ProductQuantityRequest)
                    {
                        showQuantityUpdatedToast();
                    }
                    // The cart and promotion from the response replace the current ones before the
                    // redraw.
                    cart = ((CartDataResponse) data).getCart();
                    cartPromotion = ((CartDataResponse) data).getPromotion();


                    if ((cart != null) && cart.hasItems())
                    {
                        renderDeliveryGroups(cart.getDeliveryGroups());

                        // Must precede the payable texts, because it refreshes grandTotal.
                        double totalWithDelivery = computeSubtotal();
                        totalWithDeliveryText.setText(MoneyFormatter.format(totalWithDelivery));

                        applyDiscountState();
                        updateDeliveryLines();
                        grandTotalText.setText(formatPayableAmount());
                        secondaryTotalText.setText(formatPayableAmount());

                        // Strips grouping commas and the naira sign before parsing; "₦12,500.00"
                        // becomes 12500.00.
                        String grandTotalStr = grandTotalText
                            .getText().toString().replace(",", "").replace("\u20A6", "");

                        // Starts another cart fetch; the list visibility chosen just below
                        // replaces the hide that loadCartData performs.
                        loadCartData();
                        if (Float.parseFloat(grandTotalStr) > 0)
                        {
                            showPaymentList();
                        }
                        else
                        {
                            hidePaymentList();
                        }

                        if (walletCheckBox.isChecked())
                        {
                            // A checked wallet that covers the total switches to wallet-only
                            // payment; otherwise the list's checked row becomes the selection, or
                            // -99 when none is checked.
                            if (walletBalance >= grandTotal)
                            {
                                hidePaymentList();
                                selectedPaymentIndex = -1;
                            }
                            else
                            {
                                showPaymentList();
                                int checkedPosition = paymentOptionsList.getCheckedItemPosition();
                                selectedPaymentIndex = (checkedPosition >= 0) ? checkedPosition : -99;
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(activity, getString(R.string.err_no_cart_item), Toast.LENGTH_LONG).show();
                        activity.clearBackStackToHome();
                    }
                }
                else
                {
                    // An empty or error answer to the cart fetch falls back to the CartRequest
                    // from requestPaymentStatus.
                    if (((data instanceof EmptyWebServiceResponse) || (data instanceof ErrorResponse))
                        && (request instanceof CartFetchRequest))
                    {
                        requestPaymentStatus();
                    }
                    // Errors hide the spinner, show the server message as a blocking banner and
                    // pass the code to CartItemRemoval for handling.
                    if (data instanceof ErrorResponse)
                    {
                        progressSmiley.setVisibility(View.GONE);
                        String message = data.getMessage();
                        showBannerMessage(message);

                        CartItemRemoval.handleErrorCode(((ErrorResponse) data).getCode(), activity);
                    }
                }
            }
        }
    }

    private void resumePendingPayment()
    {
        // Dismisses the captcha loading dialog first, whichever path led here.
        dismissLoadingDialog();
        // Sends the held submission as a PaymentRetryRequest; on the captcha path pendingPayment
        // stays set afterwards.
        if (pendingPayment != null)
        {
            PaymentRetryRequest request =
                new PaymentRetryRequest(pendingPayment);
            RequestSender.send(activity, this.activity.getValidServiceInstance(), this, request);
        }
    }

    /**
     * Reloads the cart for the current customer.
     */
    private void requestPaymentStatus()
    {
        // Shows the spinner, then sends the cart request only when both the customer id and cart
        // id are non-empty.
        progressSmileys.setVisibility(View.VISIBLE);
        String customerId = customerPrefs.getCustomerId();

        String cartId = customerPrefs.getCartId();

        if (!TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(cartId))
        {
            CartRequest request = new CartRequest(cartId, customerId);
            RequestSender.send(activity, activity.getValidServiceInstance(), this, request);
        }
    }

    /**
     * Load cart data.
     */
    private void loadCartData()
    {
        // Marks the options as loading so refreshWalletBalance still performs the account lookup
        // before the options arrive.
        loadingPaymentOptions = true;

        // Load cart
        progressSmiley.setVisibility(View.VISIBLE);

        hidePaymentList();

        // Takes the cart id from the preferences, updating the value that onSaveInstanceState
        // saves.
        cartId = customerPrefs.getCartId();
        CartFetchRequest request = new CartFetchRequest(new CartRequestBuilder(cartId));
        RequestSender.send(activity, activity.getValidServiceInstance(), this, request);

        // The wallet lookup is refreshed only while the wallet is checked.
        if (isWalletChecked())
        {
            refreshWalletBalance();
        }
    }

    private void showPaymentList()
    {
        // Showing the list also hides the loading spinner.
        paymentOptionsList.setVisibility(View.VISIBLE);
        progressSmiley.setVisibility(View.GONE);
    }

    private void hidePaymentList()
    {
        paymentOptionsList.setVisibility(View.GONE);
    }

    private void updateSubmitButton()
    {
        setSubmitEnabled(true);
    }

    private void setSubmitEnabled(boolean checkSelection)
    {
        // With the check on, any tag on the banner blocks submit.
        if (checkSelection)
        {
            checkSelection = (bannerText != null) && (bannerText.getTag() != null);
        }

        // A null cart allows submit; otherwise the cart needs shipping methods and stock, and the
        // banner must not block when checked.
        boolean enabled = ((cart == null) ||
            (cart.hasShippingMethods() && cart.hasStock())) &&
            !checkSelection;

        proceedButton.setEnabled(enabled);
        proceedButton.setBackgroundResource(
            enabled ? R.drawable.main_button : R.drawable.gray_kpay_button);
    }

    /**
     * Handles the result from the place order endpoint
     *
     * @param result
     */
    private void handleOrderPlaced(OrderPlacedResponse result)
    {
        // A failed order shows the server message as a banner and navigates nowhere.
        if (!result.isSuccess())
        {
            showBannerMessage(result.getMessage());
        }
        else
        {
            OrderPaymentInfo payInfo = result.getPaymentInfo();
            if (payInfo != null)
            {
                // Null or empty ids become "" so the extras always hold strings.
                String orderId = TextUtils.isEmpty(payInfo.getOrderId()) ?
                    "" : payInfo.getOrderId();

                String qid = TextUtils.isEmpty(payInfo.getQid()) ?
                    "" : payInfo.getQid();

                String oid = TextUtils.isEmpty(payInfo.getOid()) ?
                    "" : payInfo.getOid();

                String mode = "";
                String code;

                Bundle extras = new Bundle();
                extras.putString("orderId", orderId);
                extras.putString("qid", qid);
                extras.putString("oid", oid);
                extras.putString("tag", "fromOrderSummary");
                // KPay is checked first, so a KPay choice wins over the coupon and wallet
                // branches; it needs an order id.
                if (isKPayPayment(selectedPaymentIndex, orderId))
                {
                    paymentAuthCode = "";
                    mode = "priralor";
                    extras.putString("mode", mode);

                    // We are paying with KPAY
                    if (paymentFeatures.isNewKPayEnabled())
                    {
                        // New KPay
                        KPayLauncher.launch(getActivity(), payInfo.getAmount(), orderId);
                    }
                    else
                    {
                        // The older flow opens the KPay loading screen with the order id as
                        // transaction id and request code 120, plus share extras when the first
                        // group is shareable.
                        Intent intent = new Intent(activity, KPayLoadingScreen.class);
                        intent.putExtra(
                            "transaction_id", orderId);
                        intent.putExtra(
                            "amount", payInfo.getAmount());

                        // Share data comes from the first product of the first group.
                        if ((cart != null) && cart.hasItems()
                            && (cart.getDeliveryGroups().get(0)).isShareable())
                        {
                            final CartProduct cartProduct
                                = (cart.getDeliveryGroups().get(0)).getProducts().get(0);

                            intent.putExtra(
                                "SHARE_PRODUCT_NAME",
                                TextUtils.isEmpty(cartProduct.getName()) ?
                                    "" : cartProduct.getName());

                            intent.putExtra(
                                "SHARE_PRODUCT_CONTENT",
                                TextUtils.isEmpty(cartProduct.getShareContent()) ?
                                    "" : cartProduct.getShareContent());

                            intent.putExtra(
                                "SHARE_PRODUCT_LINK",
                                TextUtils.isEmpty(cartProduct.getLink()) ?
                                    "" : cartProduct.getLink());

                            intent.putExtra(
                                "SHARE_PRODUCT_IMAGE_LINK",
                                TextUtils.isEmpty(cartProduct.getImageUrl()) ?
                                    "" : cartProduct.getImageUrl());

                        }

                        activity.startActivityForResult(intent, 120);
                    }
                }
                else if (fullyCoveredByCoupon)
                {
                    // Coupon-covered orders go straight to order details with the coupon/gift card
                    // mode.
                    mode = PaymentMode.COUPON_GIFT_CARD.toString();
                    extras.putString("mode", mode);
                    openOrderDetails(extras);
                }
                else if (selectedPaymentIndex == -1)
                {
                    // Wallet-only payment opens details only when an order id came back.
                    mode = PaymentMode.KPAY_WALLET.toString();
                    extras.putString("mode", mode);

                    if (!TextUtils.isEmpty(orderId))
                    {
                        openOrderDetails(extras);
                    }
                }
                else
                {
                    // We are paying with another option
                    PaymentOption paymentOption = paymentOptions.get(selectedPaymentIndex);
                    // Any other option sends its code, and its title as the mode.
                    code = paymentOption.getCode();
                    extras.putString("code", code);

                    mode = paymentOption.getTitle();
                    extras.putString("mode", mode);

                    // Interswitch with an order id restarts at the landing screen in a cleared
                    // task, carrying the extras.
                    if (code.equalsIgnoreCase("interswitch") && !TextUtils.isEmpty(orderId))
                    {
                        customerPrefs.setPendingCartId("");
                        Intent intent = new Intent(activity, LandingScreenActivity.class)
                            .putExtras(extras);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                    else if (PaymentOption.isAtmPayment(code))
                    {
                        // this is an ATM payment method
                        extras.putString("qid",
                            (payInfo.getQid() == null) ? customerPrefs.getCartId() : payInfo.getQid());
                        // ATM payment falls back to the stored cart id when qid is null, adds
                        // share extras and starts the ATM screen with request code 111.
                        addShareExtras(extras);
                        customerPrefs.setPendingCartId("");
                        Intent intent = new Intent(activity, PaymentThroughATMActivity.class)
                            .putExtras(extras);
                        activity.startActivityForResult(intent, 111);
                    }
                    else if (!TextUtils.isEmpty(orderId))
                    {
                        // Remaining options open order details when an order id exists.
                        openOrderDetails(extras);
                    }
                }

                AnalyticsTracker tracker = AppUtils.getAnalyticsTracker(activity);
                if ((tracker != null) && (cart != null))
                {
                    Bundle itemBundle = new Bundle();
                    itemBundle.putString("id", orderId);
                    itemBundle.putString("option", mode);
                    itemBundle.putString("shipping", String.valueOf(shippingCharge));
                    // Revenue adds shipping to the grand total: 500 and 10000 give "10500.0".
                    itemBundle.putString("revenue", String.valueOf(shippingCharge + grandTotal));

                    tracker.trackPurchase(getScreenName(), itemBundle, cart.getDeliveryGroups());
                }
            }
        }
    }

    private void addShareExtras(Bundle extras)
    {
        // Puts the same share keys as the KPay intent into the bundle, from the first product of
        // the first shareable group.
        if ((cart != null) && cart.hasItems()
            && (cart.getDeliveryGroups().get(0)).isShareable())
        {
            final CartProduct cartProduct
                = (cart.getDeliveryGroups().get(0)).getProducts().get(0);

            extras.putString("SHARE_PRODUCT_NAME",
                TextUtils.isEmpty(cartProduct.getName()) ?
                    "" : cartProduct.getName());

            extras.putString("SHARE_PRODUCT_CONTENT",
                TextUtils.isEmpty(cartProduct.getShareContent()) ?
                    "" : cartProduct.getShareContent());

            extras.putString("SHARE_PRODUCT_LINK",
                TextUtils.isEmpty(cartProduct.getLink()) ?
                    "" : cartProduct.getLink());

            extras.putString("SHARE_PRODUCT_IMAGE_LINK",
                TextUtils.isEmpty(cartProduct.getImageUrl()) ?
                    "" : cartProduct.getImageUrl());

        }
    }

    private void openOrderDetails(Bundle extras)
    {
        addShareExtras(extras);
        // The back stack is cleared to home before the details fragment is pushed, so back does
        // not return to checkout.
        activity.clearBackStackToHome();
        // Clears the pending cart id once the order is placed.
        customerPrefs.setPendingCartId("");
        OrderDetailsAfterPaymentsFragment orderDetailsFragment = new OrderDetailsAfterPaymentsFragment();
        orderDetailsFragment.setArguments(extras);
        activity.pushFragments(orderDetailsFragment, false);
    }

    private boolean hasCashOnDelivery()
    {
        if (paymentOptions != null)
        {
            for (PaymentOption paymentOption : paymentOptions)
            {
                if (!TextUtils.isEmpty(paymentOption.getCode()))
                {
                    // Matches the code ignoring case; empty codes are skipped.
                    if (paymentOption.getCode().equalsIgnoreCase("cashondelivery"))
                        return true;
                }
            }
        }

        return false;
    }

    private void hideWalletViews()
    {
        hideView(walletCheckBox);
        hideView(walletSeparator);
    }

    private void showWalletViews()
    {
        showView(walletCheckBox);
        showView(walletSeparator);
    }

    public enum PaymentMode
    {
        /**
         * toString gives the display labels sent as the "mode" extra.
         */
        COUPON_GIFT_CARD,
        KPAY_WALLET;

        @Override
        public String toString()
        {
            String translation;
            switch (this)
            {
                case COUPON_GIFT_CARD:
                    translation = "Coupon/Gift Card";
                    break;

                case KPAY_WALLET:
                    translation = "KPAY Wallet";
                    break;

                default:
                    // Unreachable for the two declared constants.
                    throw new IllegalArgumentException();
            }
            return translation;
        }
    }

    private boolean isKPayPayment(int selectedPaymentIndex, String orderId)
    {
        // True only with an order id, a real option index, a non-empty list and the code
        // "priralor" (any case).
        return (!TextUtils.isEmpty(orderId) && (selectedPaymentIndex >= 0))
            && ((paymentOptions != null) && !paymentOptions.isEmpty())
            && (paymentOptions.get(selectedPaymentIndex).getCode()
            .equalsIgnoreCase("priralor"));
    }

    private void dismissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            // Clearing the reference lets startCaptchaVerification start a new collection.
            loadingDialog = null;
        }
    }

    private String startCaptchaVerification()
    {
        String requestId = "";
        // Returns "" without starting anything while a dialog is already showing or the activity
        // is gone or finishing.
        if ((loadingDialog != null) && loadingDialog.isShowing())
        {
            return requestId;
        }
        if ((activity == null) || activity.isFinishing())
        {
            return requestId;
        }
        // Start with the loading dialog, so the user knows what's going on
        loadingDialog = LoadingDialog.show(activity, false);

        // Session id is a random UUID with its dashes removed, 32 hex characters.
        requestId =
            UUID.randomUUID().toString().replace("-", "");

        // The dialog reports back to this fragment through onCaptchaSuccess or onCaptchaFailed.
        CaptchaDialog captchaDialog = new CaptchaDialog(getActivity());
        captchaDialog.setListener(this);
        captchaDialog.setMerchantId(AppState.kountMerchantId);
        captchaDialog.setCollectorUrl("https://tst.kaptcha.com/logo.htm");
        captchaDialog.collect(requestId);

        return requestId;
    }

    @Override
    public void onCaptchaSuccess()
    {
        // Success sends the held payment.
        resumePendingPayment();
    }

    @Override
    public void onCaptchaFailed(CaptchaDialog.CaptchaErrorType errorType, Exception exc)
    {
        // Failure also sends the held payment, so the captcha outcome never blocks payment.
        resumePendingPayment();
    }
}
