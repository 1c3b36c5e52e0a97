package com.valririx.androida.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.Gson;
import com.valririx.androida.App;
import com.valririx.androida.BaseFragment;
import com.valririx.androida.ProductSpecificationFragment;
import com.valririx.androida.R;
import com.valririx.androida.RecentProductReviewsFragment;
import com.valririx.androida.ui.customviews.CircularImageView;
import com.valririx.androida.custom.views.CustomLinearLayoutManager;
import com.valririx.androida.ui.customviews.CustomScrollView;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.Attributes;
import com.valririx.androida.model.MyWishList;
import com.valririx.androida.model.Options;
import com.valririx.androida.model.ProductDetails;
import com.valririx.androida.model.ProductImage;
import com.valririx.androida.model.ShippingCompany;
import com.valririx.androida.presenter.ProductDetailPresenter;
import com.valririx.androida.presenter.ProductDetailPresenterImpl;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductImagePagerAdapter;
import unnamed.OffersAdapter;
import unnamed.ClickUrlTracker;
import unnamed.CartUpdateBody;
import unnamed.CartItemUpdate;
import unnamed.CartData;
import unnamed.AddToCartResponse;
import unnamed.ProductResponse;
import unnamed.RecentReviews;
import unnamed.OffersData;
import unnamed.ReviewRating;
import unnamed.ReviewSummary;
import unnamed.OffersResponse;
import unnamed.InitialsDrawable;
import unnamed.WishListProductStore;
import unnamed.ProductDetailInitRunnable;
import unnamed.FavouriteCheckedChangeListener;
import unnamed.SellerInfoClickListener;
import unnamed.SellerInfoTextClickListener;
import unnamed.ShippingHeaderClickListener;
import unnamed.ChangeLocationClickListener;
import unnamed.OptionSelectedListener;
import unnamed.CheckoutRunnable;
import unnamed.VerifyPhoneCallback;
import unnamed.LoginCallback;
import unnamed.AnalyticsTracker;
import unnamed.CheckoutSession;
import unnamed.AuthHelper;
import unnamed.ConnectivityHelper;
import unnamed.NetworkHelper;
import unnamed.PhoneVerificationUtil;
import unnamed.CartActivityCallbacks;
import unnamed.AnalyticsTracker2;
import unnamed.DataHelper;
import unnamed.AppState;
import unnamed.Logger;
import unnamed.DrawableUtil;
import unnamed.MoneyFormatter;
import unnamed.AnalyticsEventLogger;
import unnamed.ProductBundles;
import unnamed.ProductVariantsCache;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.ProductDetailView;

/**
 * Acts as its own click listener for every tappable view, as a ViewPager page listener whose three
 * callbacks are empty, and as the ProductDetailView that the presenter reports results to.
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProductDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ProductDetailView {
    /**
     * Shared handle to a fragment. getInstance creates one lazily, but onCreate overwrites it with
     * whichever fragment was created last, so getInstance returns the most recently created
     * fragment until clearInstance sets it back to null.
     */
    private static ProductDetailFragment instance = null;
    /**
     * The ButterKnife-bound fields are bound in onCreateView; bindViews then looks up the image
     * pager again by the same id and registers the page listener on it.
     */
    @Bind({R.id.fragment_product_detail_vp_productimagepager}) ViewPager imagePager;
    @Bind(R.id.fragment_product_detail_scroll) CustomScrollView scrollView;
    /**
     * contentLayout and moreInfoLayout are hidden by resetViews and shown again by bindProduct
     * only after full details have loaded.
     */
    @Bind(R.id.fragment_product_detail_linearlayout) View contentLayout;
    @Bind(R.id.fragment_product_detail_more_info_rl) View moreInfoLayout;
    private View rootView;
    private TextView productNameView;
    private TextView priceView;
    private TextView regularPriceView;
    private TextView soldView;
    private TextView productCodeView;
    private TextView descriptionView;
    private TextView sellerNameView;
    private TextView sellerPhoneView;
    private TextView offersHeaderView;
    private CheckBox favCheckBox;
    private TextView shippingProviderView;
    private TextView locationActionView;
    private CustomTextView cashOnDeliveryView;
    private CustomTextView returnGuaranteeView;
    private CustomTextView freeShippingView;
    private CircularImageView platformLogoView;
    private ImageView merchantImageView;
    private TextView sizeView;
    private TextView colorView;
    private TextView selectSizeView;
    private TextView selectColorView;
    private CirclePageIndicator pageIndicator;
    private Button cartButton;
    private Button buyNowButton;
    private LinearLayout sizeColorLayout;
    private ImageButton shareButton;
    private LinearLayout soldLayout;
    private LinearLayout reviewsLayout;
    private RatingBar ratingBar;
    private TextView reviewCountView;
    private TextView reviewLabelView;
    private ImageView progressView;
    private View separatorView;
    /**
     * Kept in a field so setFavouriteChecked can detach it while changing the checkbox in code and
     * then reattach the same listener.
     */
    private CompoundButton.OnCheckedChangeListener favCheckedListener = new FavouriteCheckedChangeListener(this);
    /**
     * Attribute ids the user has chosen a value for, each added once by bindOption; sent to the
     * cart together with selectedOptionIds.
     */
    private List<String> selectedAttributeIds = new ArrayList<String>();
    /**
     * Option indexes built fresh on each addToCart call: the size index first, then the color
     * index when one is chosen.
     */
    private List<String> selectedOptionIds = new ArrayList<String>();
    private FrameLayout recentReviewsFrame;
    private RelativeLayout offersContainer;
    private RecyclerView offersRecyclerView;
    private ProductImagePagerAdapter imagePagerAdapter;
    private String productId;
    private TextView seeMoreView;
    private TextView seeLessView;
    private TextView expandedDescriptionView;
    /**
     * Where the user came from, parsed from the "bundle_source" argument. It picks the image URL
     * in bindImages, enables click-url tracking for RICHRECS, and gates reloadFromSearch.
     */
    private AppState.Source source = AppState.Source.UNKNOWN;
    /**
     * Product ids in the saved wish list, replaced with a fresh copy in onResume and after each
     * wish-list result; isInWishList and isNotInWishList read it.
     */
    private List<String> wishListIds = new ArrayList<String>();
    private LinearLayout specificationLayout;
    private String trackingLabel = "";
    private LinearLayout colorLayout;
    private LinearLayout sizeLayout;
    private TextView freeShippingLabel;
    private TextView plusSymbolView;
    /**
     * Options.index of the chosen size or color. Null before the first clearSelections and ""
     * after it; addToCart treats both as no choice because TextUtils.isEmpty covers null and
     * empty.
     */
    private String selectedSizeIndex;
    private String selectedColorIndex;
    /**
     * Cached after the first bindShipping fills it from the default company; onActivityResult
     * refreshes its region fields in place.
     */
    private ShippingCompany shippingCompany;
    /**
     * True only after setProductDetails receives non-null details; while false, bindProduct binds
     * just the header and leaves the buttons disabled.
     */
    private boolean detailsLoaded;
    /**
     * Read from the BUNDLE_PRODUCT_DETAILS_LOADED argument; when true the argument product is
     * treated as complete and no load request is made.
     */
    private boolean productDetailsLoaded;
    private CartActivityCallbacks adapterInterface;
    private ProductSpecificationFragment specificationFragment;
    /**
     * Child fragment currently shown in the tab container; showTab hides it before showing or
     * adding the next one.
     */
    private Fragment currentTab;
    private ProductDetails productDetails;
    private NetworkHelper networkHelper;
    private GifMovieView loadingGif;
    private LinearLayout loadingLayout;
    /**
     * Set by the Buy Now and Add to Cart clicks just before addToCart, then read by the toast, the
     * tracking label, the cart request and onAddedToCart, which sets it back to false after a cart
     * is returned.
     */
    public boolean buyNow = false;
    public UserSession2 session;
    private ProductDetailPresenter presenter;
    /**
     * Review data for the current product. Stored by onReviewsLoaded, reused by loadReviews to
     * skip a request, and dropped by setProductDetails and by resetViews when it belongs to
     * another product.
     */
    private RecentReviews recentReview;

    public AnalyticsTracker2 tracker;
    public DataHelper dataHelper;

    /**
     * Static bridges that let code holding a fragment reference read or change private state and
     * call private methods.
     */
    public static ProductDetails getProductDetails(ProductDetailFragment fragment) {
        return fragment.productDetails;
    }

    /**
     * Replaces the wish-list id list with the given list itself and returns that same list.
     */
    public static List setWishList(ProductDetailFragment fragment, List wishListIds) {
        fragment.wishListIds = wishListIds;
        return wishListIds;
    }

    /**
     * Forwards to bindOption, so a position of -1 shows the placeholder and any position from zero
     * up records that option as selected.
     */
    public static void selectOption(ProductDetailFragment fragment, TextView view, int position, List options, boolean isSize, String placeholder) {
        fragment.bindOption(view, position, options, isSize, placeholder);
    }

    public static String getTrackingLabel(ProductDetailFragment fragment) {
        return fragment.trackingLabel;
    }

    public static void toggleShippingDetails(ProductDetailFragment fragment) {
        fragment.toggleShippingDetailsView();
    }

    public static void handleFavouriteToggle(ProductDetailFragment fragment) {
        fragment.toggleFavourite();
    }

    /**
     * Creates a fragment only when none is held; otherwise returns the held one, which may be one
     * created directly and registered by onCreate.
     */
    public static ProductDetailFragment getInstance() {
        if (instance == null) {
            instance = new ProductDetailFragment();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * tracker and session are never assigned in this class, so they must be set before onResume
     * and bindShipping use them; the component injection is the only step shown for that.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
        this.presenter = new ProductDetailPresenterImpl(this);
        instance = this;
        if (savedInstanceState != null) {
            savedInstanceState.size();
        }
        // Created here because bindViews, which runs later in onCreateView, reads networkHelper to
        // decide whether to load the loading GIF.
        this.networkHelper = new NetworkHelper(this.hostActivity);
        loadWithConnectivityCheck();
    }

    /**
     * Runs the init task at once when the connectivity helper reports enabled; otherwise hands the
     * helper and task to AuthHelper.runWhenReady to run later.
     */
    private void loadWithConnectivityCheck() {
        Runnable initTask = new ProductDetailInitRunnable(this);
        ConnectivityHelper connectivityHelper = new ConnectivityHelper(this.hostActivity);
        if (connectivityHelper.isEnabled()) {
            initTask.run();
        }
        else {
            AuthHelper.runWhenReady(this.hostActivity, connectivityHelper, initTask);
        }
    }

    /**
     * The host activity must implement CartActivityCallbacks; it is kept and passed to
     * OffersAdapter. A host that does not implement it fails attachment with a ClassCastException
     * naming the activity.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.adapterInterface = (CartActivityCallbacks) activity;
            return;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement adapterInterface");
        }
    }

    /**
     * Runs on every return to the screen. Rebinding variants calls clearSelections, so any size or
     * color chosen before leaving is reset to the placeholders. The favourite box is checked when
     * the product is in the wish list or saved as a local favourite, and the screen view is
     * tracked with the product name, or the id when no details are held yet.
     */
    public void onResume() {
        super.onResume();
        this.hostActivity.checkIfCategoryMenuIsBeingShown();
        this.wishListIds = new ArrayList<>(MyWishList.getProductsAddedToWishList(this.hostActivity));
        bindVariants(this.productDetails);
        setFavouriteChecked((isInWishList()) || (isFavouriteSaved()));
        this.tracker.trackScreenView(getTrackedScreenName(), this.productDetails != null ? this.productDetails.getProductName() : this.productId);
    }

    @Override
    protected String getScreenName() {
        return "Product_Screen";
    }

    /**
     * The adapter is cleared because the freshly inflated layout has a new ViewPager, and
     * bindImages builds and attaches a new adapter only when the field is null. Views are looked
     * up before listeners are set and data is bound last, since each step needs the previous one's
     * fields.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.imagePagerAdapter = null;
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.bind(this, rootView);
        bindViews();
        setClickListeners();
        initData();
        return rootView;
    }

    /**
     * Does nothing unless AppState.loadFromArguments is true. Enum.valueOf throws if the source
     * string is null or not a constant name.
     */
    private void readArguments() {
        if (AppState.loadFromArguments) {
            this.productId = getArguments().getString("id");
            this.source = AppState.Source.valueOf(getArgumentString("bundle_source"));
            this.productDetails = ((ProductDetails) getArguments().getSerializable("productDetails"));
            this.productDetailsLoaded = getArguments().getBoolean("BUNDLE_PRODUCT_DETAILS_LOADED", false);
            this.imagePagerAdapter = null;
        }
    }

    /**
     * Looks up every view this fragment binds into and applies the one-time styling; it must run
     * before setClickListeners and initData, which use these fields.
     */
    private void bindViews() {
        this.imagePager = ((ViewPager) rootView.findViewById(R.id.fragment_product_detail_vp_productimagepager));
        this.imagePager.setOnPageChangeListener(this);
        this.pageIndicator = ((CirclePageIndicator) rootView.findViewById(R.id.indicator));
        this.productNameView = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_name));
        this.productCodeView = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_code));
        this.separatorView = rootView.findViewById(R.id.fragment_product_detail_seperator);
        this.soldView = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_sold));
        this.soldLayout = ((LinearLayout) rootView.findViewById(R.id.fragment_product_detail_tv_product_sold_layout));
        this.reviewsLayout = ((LinearLayout) rootView.findViewById(R.id.fragment_product_detail_reviews_ratings_layout));
        this.reviewsLayout.setOnClickListener(this);
        this.recentReviewsFrame = ((FrameLayout) rootView.findViewById(R.id.recent_product_reviews_frame));
        this.ratingBar = ((RatingBar) rootView.findViewById(R.id.fragment_product_detail_rb_product_review));
        // Tinted once here and again in showReviews before the rating is set.
        tintRatingBar(this.ratingBar);
        this.reviewCountView = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_review));
        this.reviewLabelView = ((TextView) rootView.findViewById(R.id.product_review_et));
        this.shareButton = ((ImageButton) rootView.findViewById(R.id.btn_share));
        this.favCheckBox = ((CheckBox) rootView.findViewById(R.id.btn_fav));
        this.priceView = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_price));
        this.regularPriceView = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_price_regular));
        TextView buyerProtectionView = (TextView) rootView.findViewById(R.id.fragment_product_detail_tv_buyer_protection);
        this.sizeColorLayout = ((LinearLayout) rootView.findViewById(R.id.fragment_product_size_color_layout));
        this.sizeView = ((TextView) rootView.findViewById(R.id.product_size_textview));
        this.colorView = ((TextView) rootView.findViewById(R.id.product_color_textview));
        this.selectSizeView = ((TextView) rootView.findViewById(R.id.tv_select_size));
        this.selectColorView = ((TextView) rootView.findViewById(R.id.tv_select_color));
        this.buyNowButton = ((Button) rootView.findViewById(R.id.fragment_product_detail_bt_buynow));
        this.cartButton = ((Button) rootView.findViewById(R.id.fragment_product_detail_bt_cart));
        this.offersContainer = ((RelativeLayout) rootView.findViewById(R.id.common_offers_scrollable_row_rl_container));
        ImageView chevronView = (ImageView) rootView.findViewById(R.id.common_offers_scrollable_row_iv_chevron);
        this.offersRecyclerView = ((RecyclerView) rootView.findViewById(R.id.common_offers_scrollable_row_chsv_products_items));
        // Offers are shown as one scrolling row of product cards.
        this.offersRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this.hostActivity, 0, false));
        this.offersHeaderView = ((TextView) rootView.findViewById(R.id.common_offers_scrollable_row_tv_header));
        this.progressView = ((ImageView) rootView.findViewById(R.id.fragment_product_detail_iv_progress));
        this.seeMoreView = ((TextView) rootView.findViewById(R.id.see_more));
        // 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it onto the current flags underlines the link
        // text without dropping flags already set.
        this.seeMoreView.setPaintFlags(8 | this.seeMoreView.getPaintFlags());
        this.seeLessView = ((TextView) rootView.findViewById(R.id.see_less));
        this.seeLessView.setPaintFlags(8 | this.seeLessView.getPaintFlags());
        this.specificationLayout = ((LinearLayout) rootView.findViewById(R.id.speficiation_layout));
        this.freeShippingLabel = ((TextView) rootView.findViewById(R.id.fragment_product_detail_tv_product_free_shipping));
        this.plusSymbolView = ((TextView) rootView.findViewById(R.id.plus_symbol));
        this.sizeLayout = ((LinearLayout) rootView.findViewById(R.id.llSizeLayout));
        this.colorLayout = ((LinearLayout) rootView.findViewById(R.id.llColorLayout));
        this.loadingLayout = ((LinearLayout)rootView.findViewById(R.id.gifloader_product_detail));
        this.loadingGif = ((GifMovieView) rootView.findViewById(R.id.gif_smiley_loading));
        // The GIF movie is loaded only when the network helper reports enabled; otherwise the
        // loader view is left without a movie.
        if (this.networkHelper.isEnabled()) {
            loadingGif.setMovieResource(R.drawable.smiler_progress);
        }

        // Passed through AppUtils.fromHtml so the bold tag marks the lead-in text.
        buyerProtectionView.setText(AppUtils.fromHtml("<b>Buyer Protection From Shopvale: </b>Seller is only paid if buyer is happy."));
        chevronView.setVisibility(View.GONE);
        // Seller views live in the same root view and are bound in a separate step.
        bindSellerViews(rootView);
    }

    /**
     * Both the seller container and the seller info label get listeners built with this fragment,
     * so taps on either are handled by code holding this fragment.
     */
    private void bindSellerViews(View view) {
        this.merchantImageView = ((ImageView) view.findViewById(R.id.product_merchant_image));
        this.platformLogoView = ((CircularImageView) view.findViewById(R.id.product_valririx_image));
        TextView sellerInfoView = (TextView) view.findViewById(R.id.tv_seller_info);
        this.sellerPhoneView = ((TextView) view.findViewById(R.id.tv_seller_phone_number));
        this.sellerNameView = ((TextView) view.findViewById(R.id.tv_seller_name));
        view.findViewById(R.id.seller_info_container).setOnClickListener(new SellerInfoClickListener(this));
        sellerInfoView.setOnClickListener(new SellerInfoTextClickListener(this));
    }

    /**
     * With no product the whole shipping block is hidden. Otherwise the location action reads
     * "change" or "select" depending on whether the session has a chosen location, and the
     * shipping company is taken from the default only on the first call.
     */
    private void bindShipping() {
        if (this.productDetails == null) {
            rootView.findViewById(R.id.layout_product_shipping).setVisibility(View.GONE);
            return;
        }
        rootView.findViewById(R.id.layout_product_shipping).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.shipping_product_reviews_header).setOnClickListener(new ShippingHeaderClickListener(this));
        this.shippingProviderView = ((TextView) rootView.findViewById(R.id.fragment_shipping_provider_name));
        this.locationActionView = ((TextView) rootView.findViewById(R.id.tv_location_action));
        this.locationActionView.setText(this.hostActivity.getString(this.session.hasSelectedLocation() ? R.string.label_change_location : R.string.label_select_your_location));
        rootView.findViewById(R.id.fragment_shipping_change_location).setOnClickListener(new ChangeLocationClickListener(this));
        this.cashOnDeliveryView = ((CustomTextView) rootView.findViewById(R.id.shipping_fragment_tv_cash_on_delivery));
        this.returnGuaranteeView = ((CustomTextView) rootView.findViewById(R.id.shipping_fragment_tv_return_gurantee));
        this.freeShippingView = ((CustomTextView) rootView.findViewById(R.id.shipping_fragment_tv_free_shipping));
        if (this.shippingCompany == null) {
            this.shippingCompany = ShippingCompany.getDefaultShippingCompany(this.hostActivity);
        }
        if (productDetails != null) {
            // The return row is set from max_return_period before the shipping-company check, so
            // it shows even when no company is available.
            setReturnPeriod(productDetails.max_return_period);
            if (this.shippingCompany != null) {
                bindDeliveryText();
                // Without a city code, cash on delivery and free shipping use the
                // location-independent checks; with one, cash on delivery is checked for that
                // city.
                if (TextUtils.isEmpty(this.shippingCompany.city_code)) {
                    boolean podAvailable = this.productDetails.isPODAvailableByLocation();
                    // 0 and 8 are View.VISIBLE and View.GONE: the cash-on-delivery row shows only
                    // when pay-on-delivery is available.
                    int visibility = 0;
                    if (!podAvailable) {
                        visibility = 8;
                    }
                    this.cashOnDeliveryView.setVisibility(visibility);
                    this.freeShippingView.setVisibility(this.productDetails.isFreeShippingByAttribute() ? 0 : 8);
                }
                else {
                    updateFreeShippingView();
                    updateCashOnDeliveryView();
                }
            }
        }
    }

    /**
     * Null-guarded because freeShippingView is first assigned inside bindShipping; the result is
     * the same attribute check bindShipping makes.
     */
    private void updateFreeShippingView() {
        if (this.freeShippingView != null) {
            this.freeShippingView.setVisibility(this.productDetails.isFreeShippingByAttribute() ? 0 : 8);
        }
    }

    /**
     * Requires a non-null shippingCompany with a city code; the row shows only when
     * pay-on-delivery is available for that city.
     */
    private void updateCashOnDeliveryView() {
        if (this.cashOnDeliveryView != null) {
            this.cashOnDeliveryView.setVisibility(this.productDetails.isPODAvailableByLocation(this.shippingCompany.city_code) ? 0 : 8);
        }
    }

    /**
     * Builds the location as "city, state" when a city is known and just the state otherwise; for
     * city "Leeds" and state "Yorkshire" it becomes "Leeds, Yorkshire". With no selected location
     * only a prompt is shown; otherwise the line is the availability phrase, " to ", the location,
     * and " : " plus bold delivery days when days are given.
     */
    private void bindDeliveryText() {
        String location = TextUtils.isEmpty(this.shippingCompany.city_name) ? "" : this.shippingCompany.city_name + ", ";
        if (TextUtils.isEmpty(location)) {
            location = this.shippingCompany.state_name;
        }
        else {
            String stateName = "";
            StringBuilder builder = new StringBuilder().append(location);
            if (!TextUtils.isEmpty(this.shippingCompany.state_name)) stateName = this.shippingCompany.state_name;

            location = builder.append(stateName).toString();
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!this.session.hasSelectedLocation()) {
            text.append(getString(R.string.select_location_when_deliver));
        }
        else {
            if (this.productDetails.isDeliveryAvailable(this.shippingCompany.city_code)) {
                text.append(this.hostActivity.getString(R.string.delivery_available));
            }
            else {
                // The not-available phrase is colored across its full length before being
                // appended, so only that phrase changes color.
                String notAvailable = this.hostActivity.getString(R.string.delivery_not_available);
                SpannableString notAvailableText = new SpannableString(notAvailable);
                int color = this.hostActivity.getResources().getColor(R.color.product_delivery_not_available_color);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                ((SpannableString) notAvailableText).setSpan(colorSpan, 0, notAvailable.length(), 0);
                text.append(notAvailableText);
            }
            String toLabel = getString(R.string.to);
            text.append(" ").append((CharSequence) toLabel).append(" ").append(location);
            String deliveryDays = this.productDetails.getDeliveryDays();
            if (!TextUtils.isEmpty(deliveryDays)) {
                SpannableString daysText = new SpannableString(deliveryDays);
                // StyleSpan(1) is Typeface.BOLD and flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                // covering the whole days string.
                daysText.setSpan(new StyleSpan(1), 0, deliveryDays.length(), 18);
                text.append(" : ").append(daysText);
            }
        }
        this.shippingProviderView.setText(text);
    }

    /**
     * A recognised period shows the row with its icon on the left; any other value hides the row.
     */
    private void setReturnPeriod(int days) {
        Drawable drawable = returnPeriodDrawable(days);
        if (drawable == null) {
            this.returnGuaranteeView.setVisibility(View.GONE);
        }
        else {
            this.returnGuaranteeView.setVisibility(View.VISIBLE);
            this.returnGuaranteeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Only 7, 14, 21 and 30 days have icons; any other value, such as 0 or 10, returns null and
     * setReturnPeriod hides the row.
     */
    private Drawable returnPeriodDrawable(int days) {
        switch (days) {
            case 7:
                return DrawableUtil.getDrawable(this.hostActivity.getResources(), R.drawable.ic_7_day_return_polishi);
            case 14:
                return DrawableUtil.getDrawable(this.hostActivity.getResources(), R.drawable.ic_14_day_return_polishi);
            case 21:
                return DrawableUtil.getDrawable(this.hostActivity.getResources(), R.drawable.ic_21_day_return_polishi);
            case 30:
                return DrawableUtil.getDrawable(this.hostActivity.getResources(), R.drawable.ic_30_day_return_polishi);
        }
        return null;
    }

    /**
     * The up arrow's visibility is the expanded state: when it is not shown the details open and
     * the arrows swap, otherwise they close. isShown is also false when an ancestor is hidden,
     * which reads as collapsed.
     */
    private void toggleShippingDetailsView() {
        View upArrow = rootView.findViewById(R.id.shipping_imgview_recent_product_reviews_up);
        boolean expanded = upArrow.isShown();
        int gone = 8;
        if (!expanded) {
            rootView.findViewById(R.id.shipping_imgview_recent_product_reviews_down).setVisibility(gone);
            rootView.findViewById(R.id.shipping_imgview_recent_product_reviews_up).setVisibility(0);
            rootView.findViewById(R.id.shipping_details_layout).setVisibility(0);
        }
        else {
            rootView.findViewById(R.id.shipping_imgview_recent_product_reviews_up).setVisibility(gone);
            rootView.findViewById(R.id.shipping_imgview_recent_product_reviews_down).setVisibility(0);
            rootView.findViewById(R.id.shipping_details_layout).setVisibility(8);
        }
        this.favCheckBox.setOnCheckedChangeListener(this.favCheckedListener);
    }

    /**
     * Fills the collapsed description view; bindExpandedDescription fills the expanded view with
     * the same formatted text, and the See more and See less links switch between them.
     */
    private void bindDescription() {
        if ((this.productDetails != null) && (!TextUtils.isEmpty(this.productDetails.description))) {
            rootView.findViewById(R.id.layout_product_description).setVisibility(View.VISIBLE);
            this.descriptionView = ((TextView) rootView.findViewById(R.id.fragment_product_description_tv_product_description));
            Spanned description = AppUtils.formatDescription(this.productDetails.description);
            this.descriptionView.setText(description);
        }
        else {
            rootView.findViewById(R.id.layout_product_description).setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the whole description block when there is no text, matching bindDescription.
     */
    private void bindExpandedDescription() {
        if ((this.productDetails != null) && (!TextUtils.isEmpty(this.productDetails.description))) {
            rootView.findViewById(R.id.layout_product_description).setVisibility(View.VISIBLE);
            this.expandedDescriptionView = ((TextView) rootView.findViewById(R.id.fragment_product_description_tv_product_description_expand));
            Spanned description = AppUtils.formatDescription(this.productDetails.description);
            this.expandedDescriptionView.setText(description);
        }
        else {
            rootView.findViewById(R.id.layout_product_description).setVisibility(View.GONE);
        }
    }

    /**
     * Options of the first and second variant attribute. The names follow position, not the
     * attribute label: the first attribute always uses the size row and the second the color row.
     */
    List<Options> sizeOptions = new ArrayList<>();
    List<Options> colorOptions = new ArrayList<>();
    Attributes currentAttribute;
    List<Attributes> attributes = new ArrayList();

    /**
     * Clears earlier choices, then resets each picker to its placeholder. Only attributes at index
     * 0 and 1 are bound; later ones are ignored. A label "Size" gives the placeholder "SELECT
     * SIZE", which addToCart later turns into the toast "Please select size". Attributes with no
     * options keep the "SELECT" heading but no placeholder is bound.
     */
    private void bindVariants(ProductDetails details) {
        clearSelections();
        if ((details != null) && (details.productVariants != null)) {
            this.selectedAttributeIds.clear();
            this.attributes = details.productVariants.attributes;
            // Uses the new attributes list, so the color row visibility reflects the attribute
            // count before any option is bound.
            hideColorLayout();
            for (int i = 0; i < this.attributes.size(); i++) {
                this.currentAttribute = ((Attributes) this.attributes.get(i));
                String label = "SELECT " + this.currentAttribute.attribute_label.toUpperCase();
                if (i == 0) {
                    this.selectSizeView.setText(label);
                    this.sizeOptions = this.currentAttribute.options;
                    if ((this.sizeOptions == null) || (this.sizeOptions.size() <= 0)) continue;
                    // Position -1 stores -1 as the tag, so the choice dialog later opens with
                    // nothing checked.
                    bindOption(this.sizeView, -1, this.sizeOptions, true, label);
                }
                else if (i == 1) {
                    this.selectColorView.setText(String.format("SELECT %s", new Object[]{this.currentAttribute.attribute_label.toUpperCase()}));
                    this.selectColorView.setText(label);
                    this.colorOptions = this.currentAttribute.options;
                    if ((this.colorOptions == null) || (this.colorOptions.size() <= 0)) continue;
                    bindOption(this.colorView, -1, this.colorOptions, false, label);
                }
            }
        }
    }

    /**
     * With exactly one attribute the color row becomes INVISIBLE, keeping its space in the layout
     * instead of collapsing it; any other count shows both rows.
     */
    private void hideColorLayout() {
        if (this.attributes.size() == 1) {
            this.colorLayout.setVisibility(View.INVISIBLE);
            this.sizeLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.colorLayout.setVisibility(View.VISIBLE);
            this.sizeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checked row comes from the view tag that bindOption stores; if the tag is missing or not
     * an Integer the exception is printed and -1 means nothing is checked. The choice is handled
     * by an OptionSelectedListener built with this fragment, the view, the options and the row
     * kind.
     */
    private void showOptionDialog(List<Options> options, TextView view, boolean isSize) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            labels[i] = ((Options) options.get(i)).label;
        }
        int checkedIndex;
        try {
            checkedIndex = ((Integer) view.getTag()).intValue();
        }
        catch (Exception e) {
            e.printStackTrace();
            checkedIndex = -1;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.hostActivity);
        builder.setSingleChoiceItems(labels, checkedIndex, new OptionSelectedListener(this, view, options, isSize));
        builder.create().show();
    }

    /**
     * Stores the position as the view tag for the dialog. A position from zero up shows that
     * option's label, records its index as the size or color choice, and adds the first or second
     * attribute's id once. A negative position shows the placeholder and leaves the recorded
     * choice unchanged.
     */
    private void bindOption(TextView view, int position, List<Options> options, boolean isSize, String placeholder) {
        view.setTag(Integer.valueOf(position));
        if (position >= 0) {
            view.setText(options.get(position).label);
            if (isSize) {
                this.selectedSizeIndex = options.get(position).index;
                this.currentAttribute = this.attributes.get(0);
                if (!this.selectedAttributeIds.contains(this.currentAttribute.attribute_id))
                    this.selectedAttributeIds.add(this.currentAttribute.attribute_id);
            }
            else {
                this.selectedColorIndex = options.get(position).index;
                this.currentAttribute = this.attributes.get(1);
                if (!this.selectedAttributeIds.contains(this.currentAttribute.attribute_id))
                    this.selectedAttributeIds.add(this.currentAttribute.attribute_id);
            }
        }
        else {
            view.setText(placeholder);
        }
    }

    /**
     * All seven views route to onClick, which switches on the view id.
     */
    private void setClickListeners() {
        this.sizeView.setOnClickListener(this);
        this.colorView.setOnClickListener(this);
        this.buyNowButton.setOnClickListener(this);
        this.cartButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.seeMoreView.setOnClickListener(this);
        this.seeLessView.setOnClickListener(this);
    }

    /**
     * When the argument flag is off, the fragment rebinds whatever product it already holds and
     * reveals the offers row without a request; showOffers ignores the null. Otherwise it reads
     * the arguments, starts loading, shows the loader, binds the header from the argument product
     * at once, and sends the click-url ping.
     */
    private void initData() {
        if (!AppState.loadFromArguments) {
            bindProduct();
            hideOffersLoading();
            showOffers((OffersResponse) null);
        }
        else {
            readArguments();
            this.detailsLoaded = false;
            if (this.productDetails != null) {
                // An id inside the passed product takes priority over the "id" argument.
                this.productId = this.productDetails.getEntity_id();
            }
            loadDetails();
            showLoading();
            bindProduct();
            trackRichRecsClick();
        }
    }

    /**
     * Only for products opened from RICHRECS; a non-empty "click_url" argument is sent to
     * ClickUrlTracker.
     */
    private void trackRichRecsClick() {
        if (this.source == AppState.Source.RICHRECS) {
            String clickUrl = getArgumentString("click_url");
            if (!TextUtils.isEmpty(clickUrl)) {
                new ClickUrlTracker(this.hostActivity, "").track(clickUrl);
            }
        }
    }

    /**
     * When the arguments say the product is complete, setProductDetails runs directly with it;
     * otherwise detailsLoaded is reset, the spinner starts and the presenter loads the product,
     * whose result arrives at onProductLoaded.
     */
    private void loadDetails() {
        if (this.productDetailsLoaded) {
            setProductDetails(this.productDetails);
        }
        else {

            this.detailsLoaded = false;
            showProgress();
            this.presenter.loadProduct(this.hostActivity, this.hostActivity.getValidServiceInstance(), this.productId);
        }
    }

    private void showProgress() {
        if (this.progressView != null) {
            AppUtils.startProgressAnimation(this.progressView);
            this.progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline, the offers row is simply revealed as it is. Online, the loader is shown and the
     * presenter is asked for offers using the product id and its category id; productDetails must
     * be non-null here.
     */
    private void loadCategoryOffers() {

        if(!this.networkHelper.isEnabled()) {
            hideOffersLoading();
        } else {
            showLoading();
            this.presenter.loadProductBySku(this.hostActivity.getValidServiceInstance(), this.productId, this.productDetails.getCategoryId());
        }
    }

    /**
     * INVISIBLE keeps the offers row's space so the page does not shift while the GIF plays.
     */
    private void showLoading() {
        offersContainer.setVisibility(View.INVISIBLE);
        loadingGif.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOffersLoading() {
        // Block focus on the offers row while it becomes visible so the scroll position does not jump
        offersContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        offersContainer.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Restored once the row is visible so offer items can take focus again.
        offersContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * An adapter is set only when the response has data, a category and a non-empty product list;
     * otherwise the row keeps its current contents. Any exception, such as a null product list, is
     * printed and the row is left unchanged.
     */
    @Override
    public void showOffers(OffersResponse offersDetail) {
        try {
            if ((offersDetail != null) && (offersDetail.getData() != null) && (!offersDetail.getData().getProducts().isEmpty()) && (offersDetail.getData().getCategory() != null)) {
                OffersData offer = offersDetail.getData();
                offersHeaderView.setText(offer.getCategory().getName());
                this.offersRecyclerView.setAdapter(new OffersAdapter(this.hostActivity, this.adapterInterface, offer.getProducts(), offer.getCategory().getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resetViews always runs first, clearing prices, hiding the main content and disabling both
     * buttons. With a product the header is bound at once; everything else, including re-enabling
     * the buttons, waits for detailsLoaded, so Buy Now and Add to Cart stay disabled until full
     * details arrive.
     */
    private void bindProduct() {
        resetViews();
        if (this.productDetails != null) {
            this.productId = this.productDetails.getEntity_id();
            // 33 is View.FOCUS_UP, scrolling the page back to the top for the newly bound product.
            this.scrollView.fullScroll(33);
            bindNameAndCode();
            bindSoldCount();
            bindImages();
            bindPrices();
            if (this.detailsLoaded) {
                buyNowButton.setEnabled(true);
                cartButton.setEnabled(true);
                bindSellerInfo();
                showFreeShippingBadge();
                loadCategoryOffers();
                loadReviews();
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                if (moreInfoLayout != null) {
                    moreInfoLayout.setVisibility(View.VISIBLE);
                }
                bindSizeColorVisibility();
                bindShipping();
                bindDescription();
                bindExpandedDescription();
                showSpecifications();
            }
        }
    }

    /**
     * An empty phone or seller name leaves the view's previous text in place.
     */
    private void bindSellerInfo() {
        bindMerchantBadge();
        bindSellerAvatar();
        String phone = productDetails.getSellerDisplayPhone();
        if (!TextUtils.isEmpty(phone)) {
            sellerPhoneView.setText(phone);
        }
        String soldBy = productDetails.sold_by;
        if (!TextUtils.isEmpty(soldBy)) {
            sellerNameView.setText(soldBy);
        }
    }

    /**
     * Shows the sold row when total_sold is above zero; when it is zero the row's visibility is
     * not changed here.
     */
    private void bindSoldCount() {
        if (productDetails.total_sold > 0) {
            soldLayout.setVisibility(View.VISIBLE);
            soldView.setText(String.valueOf(productDetails.getTotalSoldDown()));
        }
    }

    /**
     * The name is trimmed of surrounding whitespace; the code line is the product_code format
     * string filled with the entity id.
     */
    private void bindNameAndCode() {
        productNameView.setText(productDetails.getProductName().trim());
        productCodeView.setText(String.format(this.hostActivity.getString(R.string.product_code), productDetails
                .getEntity_id()));
    }

    /**
     * The verified badge shows when either the loaded product or the product in the arguments is a
     * premium seller, drawn at the end of the seller name with dp3 padding; otherwise all compound
     * drawables are cleared.
     */
    private void bindMerchantBadge() {
        ProductDetails argumentDetails = (ProductDetails) getArguments().getSerializable("productDetails");
        if ((productDetails.isMerchantPremiumSeller()) || (argumentDetails != null && argumentDetails.isMerchantPremiumSeller())) {
            sellerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);
            sellerNameView.setCompoundDrawablePadding((int) this.hostActivity.getResources().getDimension(R.dimen.dp3));
        }
        else {
            sellerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The free-shipping label and its plus sign share one attribute check, so they always show or
     * hide together.
     */
    private void showFreeShippingBadge() {
        this.freeShippingLabel.setVisibility(this.productDetails.isFreeShippingByAttribute() ? 0 : 8);
        this.plusSymbolView.setVisibility(this.productDetails.isFreeShippingByAttribute() ? View.VISIBLE : View.GONE);
    }

    /**
     * The first list always holds one image: small_image, or the full image URL when the source is
     * CATEGORY_LIST. With gallery images the adapter also gets productDetails.images; without them
     * it gets the single-image list twice. The adapter is created and attached once per view, and
     * later calls only update its images.
     */
    private void bindImages() {
        List<ProductImage> images = new ArrayList<>();
        ProductImage image = new ProductImage();
        image.image = productDetails.small_image;
        if (source == AppState.Source.CATEGORY_LIST) {
            image.image = this.productDetails.getImageUrl();
        }
        images.add(image);
        if (this.productDetails.hasImages()) {
            if (this.imagePagerAdapter == null) {
                this.imagePagerAdapter = new ProductImagePagerAdapter(this.hostActivity, images, this.productDetails.images);
                this.imagePager.setAdapter(this.imagePagerAdapter);
                this.pageIndicator.setViewPager(this.imagePager);
            }
            else {
                this.imagePagerAdapter.updateImages(images, this.productDetails.images);
            }
        }
        else if (this.imagePagerAdapter == null) {
            this.imagePagerAdapter = new ProductImagePagerAdapter(this.hostActivity, images, images);
            this.imagePager.setAdapter(this.imagePagerAdapter);
            this.imagePager.setCurrentItem(0);
            this.pageIndicator.setViewPager(this.imagePager);
        }
        else {
            this.imagePagerAdapter.updateImages(images, images);
        }
    }

    /**
     * An empty price string is shown when final_price is zero or below. The regular price appears
     * only when price is above final_price; for price 1200 and final 999 the page shows the
     * formatted 999 and a struck-through 1200. A NullPointerException during formatting is logged
     * and the remaining steps are skipped.
     */
    private void bindPrices() {

        try {
            String strFinal = this.productDetails.final_price > 0 ? MoneyFormatter.format(this.productDetails.final_price) : "";
            priceView.setText(strFinal);
            regularPriceView.setVisibility(View.GONE);
            if (productDetails.price > productDetails.final_price) {
                regularPriceView.setVisibility(View.VISIBLE);
                String strPrice = this.productDetails.price > 0 ? MoneyFormatter.format(this.productDetails.price) : "";
                regularPriceView.setText(strPrice);
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG, added to the existing flags.
                regularPriceView.setPaintFlags(16 | regularPriceView.getPaintFlags());
            }
        } catch (NullPointerException e) {
            Logger.warn("PRODUCT DETAIL", e.getMessage());
        }
    }

    /**
     * When isValririxProduct() is true the fixed profile bitmap goes into the circular logo view.
     * Otherwise a round avatar of the seller's initials is drawn, in white text since -1 is
     * 0xFFFFFFFF, and the merchant image replaces the logo.
     */
    private void bindSellerAvatar() {
        if (this.productDetails.isValririxProduct()) {
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(this.hostActivity.getResources(), R.drawable.valririx_profile);
            platformLogoView.setImageBitmap(bitmap);
        }
        else {

            String initials = this.productDetails.getInitialSellerName(this.productDetails.sold_by).toUpperCase();
            int fontSize = this.hostActivity.getResources().getDimensionPixelSize(R.dimen.sp20);
            InitialsDrawable avatar = InitialsDrawable.builder().beginConfig().fontSize(fontSize).textColor(-1).bold().toUpperCase().useDefaultFont().endConfig().buildRound(initials, this.hostActivity
                    .getResources().getColor(R.color.product_review_initial_avatar_color));
            merchantImageView.setImageDrawable(avatar);
            merchantImageView.setVisibility(View.VISIBLE);
            platformLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * The size and color selector row shows only for products with variants.
     */
    private void bindSizeColorVisibility() {
        StringBuilder stringBuilder = new StringBuilder().append("Select ");
        RelativeLayout.LayoutParams params = null;
        if (this.productDetails.hasVariants()) {
            for (Attributes attributes : this.productDetails.productVariants.attributes) {
                stringBuilder = stringBuilder.append(attributes.attribute_label).append(", ");
            }
            params = new RelativeLayout.LayoutParams(-2, -2);
            sizeColorLayout.setVisibility(View.VISIBLE);
        }
        else {
            params = new RelativeLayout.LayoutParams(-2, 0);
            sizeColorLayout.setVisibility(View.GONE);
        }
        params.addRule(11);
        params.addRule(9);
    }

    /**
     * Reuses review data already held for this product; otherwise asks the presenter, and
     * onReviewsLoaded stores what comes back.
     */
    private void loadReviews() {
        if (this.recentReview == null)
            this.presenter.loadProductReviews(this.hostActivity, this.hostActivity.getValidServiceInstance(), this.productId);
        else
            showReviews();
    }

    /**
     * The summary row shows only when the average rating and the review count are both above zero;
     * one review reads "review", two or more "reviews". The separator appears only when the sold
     * row is on screen. The recent-reviews child fragment is replaced whenever the fragment is
     * attached and the host is not finishing, with arguments only when reviews exist;
     * commitAllowingStateLoss lets the commit go through even after state is saved.
     */
    @Override
    public void showReviews() {
        boolean canShowReviews = (isAdded()) && (!isDetached()) && (!isRemoving()) && (this.hostActivity != null) && (!this.hostActivity.isFinishing());
        int hasReviews = (this.recentReview != null) && (this.recentReview.hasReviews()) ? 1 : 0;
        if (hasReviews != 0) {
            ReviewSummary summary = this.recentReview.getDetails().getSummary();
            if (summary.getRating() != null) {
                ReviewRating rating = summary.getRating();
                if ((rating.getAverage() > 0) && (summary.getReviewCount() > 0)) {
                    this.reviewsLayout.setVisibility(View.VISIBLE);
                    int reviewCount = summary.getReviewCount();
                    this.reviewCountView.setText(String.valueOf(reviewCount));
                    this.reviewLabelView.setText(this.hostActivity.getString(reviewCount > 1 ? R.string.reviews : R.string.review));
                    tintRatingBar(this.ratingBar);
                    this.ratingBar.setRating(rating.getAverage());
                    separatorView.setVisibility(this.soldView.isShown() ? View.VISIBLE : View.GONE);
                }
            }
        }
        if ((canShowReviews) && (this.hostActivity != null) && (!this.hostActivity.isFinishing())) {
            RecentProductReviewsFragment fragment = new RecentProductReviewsFragment();
            if (hasReviews != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("recentreviewdetail", this.recentReview);
                bundle.putString("productId", this.recentReview.getProductId());
                fragment.setArguments(bundle);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.recent_product_reviews_frame, fragment).commitAllowingStateLoss();
          }
    }

    /**
     * Review data for a different product id is dropped so loadReviews requests fresh reviews.
     */
    private void resetViews() {
        if ((this.recentReview != null) && (!this.recentReview.isForProduct(this.productId))) {
            this.recentReview = null;
        }
        if (this.priceView != null) {
            this.priceView.setText("");
        }
        if (this.regularPriceView != null) {
            this.regularPriceView.setText("");
        }
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.GONE);
        }
        if (this.moreInfoLayout != null) {
            this.moreInfoLayout.setVisibility(View.GONE);
        }
        // The buttons stay disabled until bindProduct runs with full details loaded.
        this.buyNowButton.setEnabled(false);
        this.cartButton.setEnabled(false);
    }

    /**
     * Clicks are ignored until a product is held. Buy Now and Add to Cart set buyNow before
     * addToCart because the whole cart flow reads it.
     */
    public void onClick(View view) {
        if (this.productDetails != null) {
            switch (view.getId()) {
                case R.id.see_more:
                    expandDescription();
                    break;
                case R.id.see_less:
                    collapseDescription();
                    break;
                case R.id.btn_share:
                    // The share sheet is opened first, then the share event is tracked.
                    AppUtils.shareProduct(this.hostActivity, false, this.productDetails.getName(), this.productDetails.description, this.productDetails.product_url, this.productDetails.getImageUrl());
                    shareProduct();
                    break;
                case R.id.product_size_textview:
                    showOptionDialog(this.sizeOptions, this.sizeView, true);
                    break;
                case R.id.product_color_textview:
                    showOptionDialog(this.colorOptions, this.colorView, false);
                    break;
                case R.id.fragment_product_detail_bt_buynow:
                    this.buyNow = true;
                    addToCart();
                    break;
                case R.id.fragment_product_detail_bt_cart:
                    this.buyNow = false;
                    addToCart();
                    break;
                case R.id.fragment_product_detail_reviews_ratings_layout:
                    scrollToView(this.recentReviewsFrame);
                    break;
            }
        }
    }

    /**
     * The expanded state shows the full description and the specification tab together;
     * collapseDescription reverses every step.
     */
    private void expandDescription() {
        this.descriptionView.setVisibility(View.GONE);
        this.seeMoreView.setVisibility(View.GONE);
        this.expandedDescriptionView.setVisibility(View.VISIBLE);
        this.specificationLayout.setVisibility(View.VISIBLE);
    }

    private void collapseDescription() {
        this.descriptionView.setVisibility(View.VISIBLE);
        this.seeMoreView.setVisibility(View.VISIBLE);
        this.expandedDescriptionView.setVisibility(View.GONE);
        this.specificationLayout.setVisibility(View.GONE);
    }

    /**
     * Any existing specification fragment is removed first, and currentTab is cleared when it
     * points at it so showTab does not hide a removed fragment. After that block the field is
     * always null, so a new fragment built from the current product's bundle is always shown.
     */
    private void showSpecifications() {
        if (this.specificationFragment != null) {
            if (this.currentTab == this.specificationFragment) {
                this.currentTab = null;
            }
            getChildFragmentManager().beginTransaction().remove(this.specificationFragment).commitAllowingStateLoss();
            this.specificationFragment = null;
        }
        if (this.specificationFragment == null) {
            this.specificationFragment = new ProductSpecificationFragment();
            Bundle bundle = ProductBundles.fromProduct(this.productDetails);
            this.specificationFragment.setArguments(bundle);
            showTab(this.specificationFragment);
        }
    }

    /**
     * Logged-in users go through updateFavourite with the intended add or remove. Guests toggle a
     * local favourite in the session, and the box is unchecked when the product was already a
     * favourite and checked otherwise.
     */
    private void toggleFavourite() {
        boolean shouldAdd = !isInWishList();
        if (this.session.isLoggedIn()) {
            updateFavourite(shouldAdd);
        }
        else {
            boolean checked = true;
            if (this.session.isFavourite(String.valueOf(this.productDetails.getEntity_id()))) {
                checked = false;
            }
            this.session.toggleFavourite(String.valueOf(this.productDetails.getEntity_id()));
            setFavouriteChecked(checked);
        }
    }

    /**
     * The listener is detached around setChecked so a change made in code does not trigger another
     * favourite toggle.
     */
    private void setFavouriteChecked(boolean checked) {
        this.favCheckBox.setOnCheckedChangeListener(null);
        this.favCheckBox.setChecked(checked);
        this.favCheckBox.setOnCheckedChangeListener(this.favCheckedListener);
    }

    /**
     * Asks the presenter to load the product's variants by entity id and tracks the add or remove
     * event; nothing happens without a product.
     */
    private void updateFavourite(boolean add) {
        if (this.productDetails != null) {
            this.presenter.loadProductVariants(this.hostActivity, this.hostActivity.getValidServiceInstance(), this.productDetails.getEntity_id());
            trackFavourite(add);
        }
    }

    /**
     * False when there is no product or its entity id is empty.
     */
    private boolean isInWishList() {
        return (this.productDetails != null) && (!TextUtils.isEmpty(this.productDetails.getEntity_id())) && (this.wishListIds.contains(String.valueOf(this.productDetails.getEntity_id())));
    }

    private boolean isFavouriteSaved() {
        return (this.productDetails != null) && (!TextUtils.isEmpty(this.productDetails.getEntity_id())) && (this.session.isFavourite(this.productDetails.getEntity_id()));
    }

    /**
     * Does nothing when the network is unavailable. A configurable product with variants must have
     * every non-empty picker chosen; a missing size gives "Please select size" from the
     * placeholder. The chosen combination must pass isSimpleInStock, and the item is added only
     * when both id lists are non-empty. Other products are added without options when in stock;
     * every other case shows the out-of-stock toast.
     */
    public void addToCart() {
        if (AppUtils.isNetworkAvailable(this.hostActivity)) {
            if (this.productDetails == null) {
                showToast(this.hostActivity.getString(R.string.product_details_outofstock_toast));
            }
            else if (this.productDetails.isConfigurable() && this.productDetails.hasVariants()) {
                this.selectedOptionIds.clear();
                if ((hasSizeOptions()) && (TextUtils.isEmpty(this.selectedSizeIndex))) {
                    showToast("Please " + this.selectSizeView.getText().toString().toLowerCase());
                }
                else if ((hasColorOptions()) && (TextUtils.isEmpty(this.selectedColorIndex))) {
                    showToast("Please " + this.selectColorView.getText().toString().toLowerCase());
                }

                else {
                    // The size index always goes first, even when empty; the color index is added
                    // only when chosen.
                    this.selectedOptionIds.add(this.selectedSizeIndex);

                    if (!TextUtils.isEmpty(this.selectedColorIndex)) {
                        this.selectedOptionIds.add(this.selectedColorIndex);
                    }
                    // Stock is checked for the exact color and size pair, passed in that order.
                    if (!this.productDetails.isSimpleInStock(this.selectedColorIndex, this.selectedSizeIndex)) {
                        showToast(this.hostActivity.getString(R.string.product_details_outofstock_toast));
                    }
                    else if ((!this.selectedAttributeIds.isEmpty()) && (!this.selectedOptionIds.isEmpty())) {
                        String[] attributeIds = this.selectedAttributeIds.toArray(new String[this.selectedAttributeIds.size()]);
                        String[] optionIds = this.selectedOptionIds.toArray(new String[this.selectedOptionIds.size()]);
                        addCartItem(attributeIds, optionIds);
                    }
                }
            }
            else if (this.productDetails.isInStock()) {
                addWithoutOptions();
            }
            else {
                showToast(this.hostActivity.getString(R.string.product_details_outofstock_toast));
            }
        }
    }

    private boolean hasSizeOptions() {
        return (this.sizeOptions != null) && (this.sizeOptions.size() > 0);
    }

    private boolean hasColorOptions() {
        return (this.colorOptions != null) && (this.colorOptions.size() > 0);
    }

    /**
     * Nulls become empty arrays in sendCartRequest.
     */
    private void addWithoutOptions() {
        addCartItem(null, null);
    }

    /**
     * Tracking runs before the request, and the "Adding" toast is skipped for Buy Now.
     */
    private void addCartItem(String[] attributeIds, String[] optionIds) {
        trackAddToCart(attributeIds, optionIds);
        if (!this.buyNow) {
            showToast("Adding product to cart");
        }
        sendCartRequest(attributeIds, optionIds);
    }

    /**
     * Selections are cleared before leaving. Guests go to login with callbacks that can lead on to
     * phone verification and checkout. A logged-in user must verify the phone only when
     * verification is required, the checkout session is enabled and the phone is unverified;
     * otherwise checkout runs at once.
     */
    private void proceedToCheckout() {
        clearSelections();
        Runnable checkoutAction = new CheckoutRunnable(this);
        VerifyPhoneCallback loginCallback = new VerifyPhoneCallback(this, checkoutAction);
        CheckoutSession session = new CheckoutSession(this.hostActivity);
        if (!this.session.isLoggedIn()) {
            this.hostActivity.navigateToLogin(new LoginCallback(this, session, loginCallback, checkoutAction));
        }
        else if ((PhoneVerificationUtil.isVerificationRequired(this.hostActivity)) && (session.isEnabled()) && (!this.session.isPhoneVerified())) {
            this.hostActivity.navigateToVerifyPhoneActivity(loginCallback);
        }
        else {
            checkoutAction.run();
        }
    }

    /**
     * Always requests a quantity of "1". The cart id and customer id come from the session, and
     * buyNow is passed with the request body.
     */
    private void sendCartRequest(String[] attributeIds, String[] optionIds) {
        CartItemUpdate item = new CartItemUpdate();
        item.setOptionValues(optionIds == null ? new String[0] : optionIds);
        item.setProductId(this.productDetails.getEntity_id());
        item.setAttributeIds(attributeIds == null ? new String[0] : attributeIds);
        item.setQuantity("1");
        CartUpdateBody body = new CartUpdateBody();
        body.setCartId(this.session.getCartId());
        body.setCustomerId(this.session.getCustomerId());
        body.setItem(item);
        this.presenter.loadProductWithOptions(this.hostActivity, this.hostActivity.getValidServiceInstance(), body, this.buyNow);
    }

    /**
     * Only request code 222 with RESULT_OK (-1) refreshes the shipping company's region from
     * preferences and rebinds the shipping section; it needs shippingCompany to be non-null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 222) && (resultCode == -1)) {
            this.shippingCompany.updateRegionInfoFromPreference(this.hostActivity);
            bindShipping();
        }
    }

    /**
     * Merges the new arguments over the existing ones, so keys in args replace old values.
     * Scrolling to the top is tried first; a missing view is logged and the reload still runs.
     */
    public void updateArgumentsAndReload(Bundle args) {
        getArguments().putAll(args);
        showProgress();
        try {
            ((ScrollView) rootView.findViewById(R.id.fragment_product_detail_scroll)).fullScroll(View.FOCUS_UP);
        }
        catch (NullPointerException e) {
            Logger.error("ProductDetailFragment", e.getMessage(), e);
        }
        reloadContent();
    }

    /**
     * Indexes become "" so addToCart's emptiness checks treat them as unchosen.
     */
    private void clearSelections() {
        this.selectedAttributeIds.clear();
        this.selectedOptionIds.clear();
        this.selectedSizeIndex = "";
        this.selectedColorIndex = "";
    }

    /**
     * Same as updateArgumentsAndReload but without scrolling to the top.
     */
    public void reloadWithArguments(Bundle args) {
        showProgress();
        getArguments().putAll(args);
        reloadContent();
    }

    /**
     * Arguments are merged and the spinner starts in every case, but content reloads only when the
     * current source is SEARCH. The source checked is the one held before the merged arguments are
     * read.
     */
    public void reloadFromSearch(Bundle args) {
        showProgress();
        getArguments().putAll(args);
        if ((this.source != null) && (this.source == AppState.Source.SEARCH)) {
            reloadContent();
        }
    }

    /**
     * Matches initData's two paths. Here detailsLoaded is reset before reading arguments, the
     * header is bound before loadDetails, and AppState.reloadPending is cleared; the offers loader
     * is not shown on this path.
     */
    private void reloadContent() {
        if (!AppState.loadFromArguments) {
            bindProduct();
            hideOffersLoading();
            showOffers((OffersResponse) null);
        }
        else {
            this.detailsLoaded = false;
            readArguments();
            bindProduct();

            loadDetails();
            AppState.reloadPending = false;
        }
    }

    /**
     * isNotInWishList is read from the list held before the refresh, so the store gets the state
     * from before this change; the list is then reloaded from the saved wish list.
     */
    @Override
    public void onWishListResult(int result) {
        WishListProductStore productStore = new WishListProductStore(this.hostActivity);
        productStore.update(isNotInWishList(), result, this.productId);
        this.wishListIds = new ArrayList<String>(MyWishList.getProductsAddedToWishList(this.hostActivity));
    }

    /**
     * A RatingBar's progress drawable is a LayerDrawable: layer 0 is the empty-star background and
     * layer 2 the filled progress. SRC_ATOP recolors each layer while keeping its star shape.
     */
    private void tintRatingBar(RatingBar bar) {
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        Drawable layer = layers.getDrawable(0);
        int color = this.hostActivity.getResources().getColor(R.color.ratingbar_bar_product_reviews_bg);
        layer.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        layer = layers.getDrawable(2);
        color = this.hostActivity.getResources().getColor(R.color.yellow_rating_bar);
        layer.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A response without a cart changes nothing, and buyNow keeps its value. Otherwise the add is
     * logged, Buy Now goes to checkout, and a plain add rebinds the pickers, which clears the
     * choice, then toasts. buyNow is reset after either path.
     */
    @Override
    public void onAddedToCart(AddToCartResponse response) {
        if (response.getCart() == null) return;

            logAddToCartEvent();
            if (this.buyNow) {
                proceedToCheckout();
            }
            else {
                bindVariants(this.productDetails);
                showToast(this.hostActivity.getString(R.string.item_added_to_cart));
            }
            this.buyNow = false;

    }

    /**
     * Any exception while logging, for example a null product, is logged as a warning and not
     * rethrown.
     */
    public void logAddToCartEvent() {
        try {
            AnalyticsEventLogger.logEvent(this.hostActivity, this.productDetails.getName(), this.productId, 0, this.productDetails.final_price, "fb_mobile_add_to_cart");
        }
        catch (Exception e) {
            Logger.warn("PRODUCT DETAIL", e.getMessage());
        }
    }

    /**
     * Exceptions, including a null response, are logged; the page is left as it was.
     */
    @Override
    public void onProductLoaded(ProductResponse productResponse) {
        try {
            setProductDetails(productResponse.getProduct());
        }
        catch (Exception e) {
            Logger.warn("ProductDetailFragment", "error in product list " + e.getMessage());
        }
    }

    /**
     * Clears held reviews so they are fetched for this product. For a product with variants, the
     * whole product is serialized to JSON and saved with its variants; the instanceof check is
     * always false here, so the GsonInstrumentation path runs. bindProduct runs before
     * bindVariants, and a null product pops this fragment and shows a toast.
     */
    private void setProductDetails(ProductDetails details) {
        try {
            this.recentReview = null;
            this.productDetails = details;
            if (this.productDetails != null) {
                this.detailsLoaded = true;
                this.productId = this.productDetails.getEntity_id();
                if (this.productDetails.hasVariants()) {
                    Gson gson = new Gson();
                    String json = (!(gson instanceof Gson)) ? gson.toJson(details) : GsonInstrumentation.toJson(gson, details);
                    ProductVariantsCache.save(this.productDetails.productVariants, json);
                }
                bindProduct();
                bindVariants(details);
                trackView();
            }
            else {
                this.hostActivity.popCurrentFragment();
                showToast("Product Not found");
            }
        }
        catch (Exception e) {
            Logger.warn("ProductDetailFragment", "error in product list " + e.getMessage());
        }
    }

    /**
     * Requires a non-null product; reads the wish list as it stands when called.
     */
    private boolean isNotInWishList() {
        return !this.wishListIds.contains(String.valueOf(this.productDetails.getEntity_id()));
    }

    /**
     * Scrolls only when the frame's screen y plus its bottom coordinate exceeds the screen height.
     * The target is the frame's screen y minus the status bar and toolbar heights: y 1500, status
     * bar 24 and toolbar 56 give 1420.
     */
    private void scrollToView(FrameLayout frame) {
        int[] location = new int[2];
        frame.getLocationOnScreen(location);
        if (location[1] + frame.getBottom() > AppUtils.getScreenHeight(this.hostActivity)) {
            int offset = location[1] - AppUtils.getStatusBarHeight(this.hostActivity) - AppUtils.getToolbarHeight(this.hostActivity);
            this.scrollView.smoothScrollTo(0, offset);
        }
    }

    /**
     * Skipped when no analytics tracker is available.
     */
    private void trackView() {
        AnalyticsTracker analyticsTracker = AppUtils.getAnalyticsTracker(this.hostActivity);
        if (analyticsTracker != null) {
            analyticsTracker.trackProductView("Product_Screen", "Product_Screen", this.productDetails);
        }
    }

    private void shareProduct() {
        trackEvent("Share", "Share");
    }

    /**
     * Adding sends "AddToFavourite" and "Add_To_Favourite"; removing sends "RemoveFromFavourite"
     * and "Remove_From_Favourite".
     */
    private void trackFavourite(boolean added) {
        trackEvent(added ? "AddToFavourite" : "RemoveFromFavourite", added ? "Add_To_Favourite" : "Remove_From_Favourite");
    }

    private void trackEvent(String action, String label) {
        AnalyticsTracker analyticsTracker = AppUtils.getAnalyticsTracker(this.hostActivity);
        if (analyticsTracker != null) {
            analyticsTracker.trackProductEvent("Product_Screen", this.productDetails, null, null, action, label);
        }
    }

    /**
     * The label tells Buy Now apart from a plain add, so buyNow must be set before this runs.
     */
    private void trackAddToCart(String[] attributeIds, String[] optionIds) {
        AnalyticsTracker analyticsTracker = AppUtils.getAnalyticsTracker(this.hostActivity);
        if (analyticsTracker != null) {
            analyticsTracker.trackCartEvent("Product_Screen", this.productDetails, attributeIds, optionIds, "AddToCart", this.buyNow ? "Buy_Now_Product_Page" : "Add_To_Cart");
        }
    }

    /**
     * Hides the current tab, then shows the fragment if it is already added, or adds it under its
     * class name as tag; currentTab is updated only when no exception occurs. An
     * IllegalStateException is sent to BugSenseHandler and logged instead of crashing.
     */
    private void showTab(Fragment fragment) {
        try {
            if (this.currentTab != null) {
                getChildFragmentManager().beginTransaction().hide(this.currentTab).commitAllowingStateLoss();
            }
            if (fragment.isAdded())
                getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            else {
                getChildFragmentManager().beginTransaction().add(R.id.fragment_product_detail_current_tab_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            }
            this.currentTab = fragment;
        }
        catch (IllegalStateException e) {
            BugSenseHandler.addCrashExtraData("Handled Exception", "IllegalStateException");
            BugSenseHandler.sendException(e);
            Logger.warn("PRODUCT DETAIL", e.getMessage());
        }
    }

    /**
     * Clears the argument flag, so a later onCreateView rebinds the product already held instead
     * of reading arguments, unless the flag is set to true again first.
     */
    public void onPause() {
        super.onPause();
        AppState.loadFromArguments = false;
    }

    public void onDestroyView() {
        super.onDestroyView();
        try {
            getFragmentManager().findFragmentById(R.id.fragmentcontent);
            super.onDestroyView();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping the reference means the next showSpecifications skips its removal step and builds a
     * new fragment.
     */
    public void onDetach() {
        super.onDetach();
        this.specificationFragment = null;
    }

    /**
     * Page changes need no handling; the listener is registered in bindViews.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onError(String message) {
        showErrorMessage(message);
    }

    /**
     * Expects progressView to be set, which bindViews does.
     */
    @Override
    public void hideProgress() {
        this.progressView.setVisibility(View.GONE);
    }

    /**
     * The returned cart data updates the host activity through applyTo.
     */
    @Override
    public void onCartDataLoaded(CartData cartData) {
        cartData.applyTo(this.hostActivity);
    }

    /**
     * Only stores the reviews; they are shown when showReviews runs.
     */
    @Override
    public void onReviewsLoaded(RecentReviews recentReview) {
        this.recentReview = recentReview;
    }

}
