/*
 * Shows one product and acts as the view side of a presenter contract. onCreateView inflates and
 * binds the layout, wires the click listeners, attaches this view to the injected presenter and
 * passes it the screen arguments. The presenter then calls back the many set, show and hide
 * methods to fill in the name, prices, variants, shipping, seller, reviews, recommendations and
 * instalment options. Buy and cart clicks check the instalment terms and the chosen option here
 * before handing off to the presenter. A static instance field holds the fragment most recently
 * created, and activity results for request codes 222 and 8848 are routed back to the presenter.
 */
package com.valririx.androida.ui.productdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.adapters.FeaturedProductsRecyclerAdapter;
import com.valririx.androida.adapters.ProductDetailPagerAdapter;
import com.valririx.androida.adapters.ProductDetailsRecyclerAdapter;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.data.catalog.PayInstallMentalValue;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.data.catalog.VariantOption;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment;
import com.valririx.androida.ui.customviews.CirclePageIndicator;
import com.valririx.androida.ui.customviews.CircularImageView;
import com.valririx.androida.ui.customviews.CustomScrollView;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.InitialNameImageDrawable;
import com.valririx.androida.ui.home.AdapterInterface;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.location.LocationActivity;
import com.valririx.androida.ui.productreviews.ProductReviewsFragment;
import com.valririx.androida.ui.seller.SellerInformationActivity;
import com.valririx.androida.ui.seller.SellerStoreFragment;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.CompatibilityUtil;
import com.valririx.androida.utils.Navigator;
import com.valririx.androida.utils.Utility;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves both as the generic click listener, dispatched by view id in onClick, and as the
 * presenter's view interface, so most public methods are callbacks the presenter drives.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener, ProductDetailContract.ProductDetailView {
    /**
     * Returned as the class name and used as the log tag for caught exceptions.
     */
    private static final String TAG = "ProductDetailFragment";

    @Override
    public String getClassName() {
        return TAG;
    }
    private AdapterInterface mCallback;
    /**
     * The child fragment holding the specifications. Each call to loadProductSpecificationFragment
     * replaces it, and onDetach clears it.
     */
    private ProductSpecificationFragment mProductSpecificationFragment;
    /**
     * The image pager adapter. onCreateView resets it to null so that a freshly inflated ViewPager
     * is given a new adapter in setupProductSlider. Without the reset, the old adapter would only
     * be updated and the new pager would have none.
     */
    private ProductDetailPagerAdapter mProductImageAdapter;
    /**
     * Looked up in setupTermsAndConditionsBadge, so it stays null until instalment options are
     * set. isAcceptTermsAndConditions treats null as not accepted.
     */
    private CheckBox acceptTermsCheckbox;

    /**
     * Creates the shared instance lazily and returns it. onCreate also overwrites instance with
     * every fragment it creates, so this returns the most recently created one until
     * clearProductDetailInstance sets it back to null.
     */
    public static ProductDetailFragment getProductDetailFragment() {
        if (instance == null) {
            instance = new ProductDetailFragment();
        }
        return instance;
    }

    /**
     * Returns the mActivity field, which the rest of this class uses for resources, navigation and
     * toasts.
     */
    @Override
    public LandingScreenActivity getActivityContext() {
        return mActivity;
    }

    /**
     * The child fragment currently shown in the tab container. addCurrentTabFragment hides it
     * before it shows or adds another.
     */
    private Fragment currentFragment;
    private static final int TAG_SELLER_PHONE = 1;
    private static final int TAG_WHATSAPP_MSG = 2;
    private static final String EVENT_SOURCE = "productdetail";

    public static void clearProductDetailInstance() {
        instance = null;
    }

    /**
     * Injected in onCreate, and needed before onCreateView, which attaches this view and calls
     * init.
     */
    @Inject
    ProductDetailContract.ProductDetailPresenter productDetailPresenter;

    @Inject
    AnalyticsManager analyticsManager;
    /**
     * Reacts only to btn_fav. A logged-in user's toggle goes to the presenter, and anyone else
     * gets a toast. toggleWishlistUI unregisters it while it sets the state itself, so
     * programmatic changes do not re-enter here.
     */
    private CompoundButton.OnCheckedChangeListener favouriteCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.btn_fav:
                    if (userPreferences.isLoggedIn()) {
                        productDetailPresenter.handleFavouriteButtonClickAction();
                    } else {
                        showToast("Please login to like an item");
                    }
                    break;
            }
        }
    };
    @BindView(R.id.review_rating_tv)
    TextView productReviewEt;
    @BindView(R.id.fragment_product_detail_reviews_fragment_layout)
    FrameLayout reviewsFragmentLayout;
    /**
     * Outer scroll view. Item clicks scroll it back to the top, and scrollReviewsToTop moves it
     * down toward the reviews.
     */
    CustomScrollView scrollViewParent;
    @BindView(R.id.btn_fav)
    CheckBox btnFav;
    ScrollView svLayoutProductShipping;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    TextView tvProductReview;
    TextView tvSellerInfo;
    RelativeLayout rlShippingProductReviewHeader;
    @BindView(R.id.fragment_product_detail_reviews_ratings_layout)
    LinearLayout reviewsRatingsLayout;
    RecyclerView featuredProductsViewedSlider;
    View sellerInfoContainer;
    ImageView ivRecentProductReviewsDown;
    ImageView ivRecentProductReviewsUp;
    LinearLayout llShippingDetailsLayout;
    CustomTextView tvFreeShipping;
    TextView tvLocationAction;
    TextView tvAttributeOne;
    TextView tvAttributeTwo;
    LinearLayout llProductDescriptionLayout;

    @BindView(R.id.fragment_product_detail_linear_layout)
    View fragmentProductDetailLinearLayout;

    @BindView(R.id.fragment_product_detail_more_info)
    View fragmentProductDetailMoreInfo;

    GifMovieView gmvRecommendationsProgress;

    LinearLayout productDetailGifLayout;

    /**
     * Set in onCreate and cleared by clearProductDetailInstance. It backs
     * getProductDetailFragment.
     */
    private static ProductDetailFragment instance;

    @BindView(R.id.fragment_product_detail_view_pager_indicator)
    CirclePageIndicator mIndicator;

    @BindView(R.id.fragment_product_detail_product_slider)
    ViewPager vpProductSlider;

    @BindView(R.id.fragment_product_detail_tv_productname)
    TextView tvProductName;
    @BindView(R.id.fragment_product_detail_tv_productcode)
    TextView tvProductCode;


    /**
     * The presenter enables and disables this and btCart. Both click paths first run the
     * instalment checks in handleBuyNowClickAction and handleAddToCartClickAction.
     */
    @BindView(R.id.fragment_product_detail_bt_buynow)
    Button btBuyNow;
    @BindView(R.id.fragment_product_detail_bt_cart)
    Button btCart;


    @BindView(R.id.product_size_color_main_layout)
    LinearLayout rlProductSizeAndColor;

    /**
     * The first (size) selector. The presenter stores its selection data in the view tag, and
     * onClick hands that tag back with isAttributeOne set to true.
     */
    @BindView(R.id.product_size_textview)
    TextView tvProductAttributeOne;

    /**
     * The second (colour) selector. Its tag goes back to the presenter with isAttributeOne set to
     * false.
     */
    @BindView(R.id.product_color_textview)
    TextView tvProductAttributeTwo;

    @BindView(R.id.free_shipping_layout_wrapper)
    LinearLayout llFreeShippingChangeLocation;

    @BindView(R.id.fragment_product_detail_product_price)
    TextView tvPrice;
    /**
     * The old price, drawn struck through by setRegularPrice and hidden when there is no discount
     * to show.
     */
    @BindView(R.id.regular_price_textview)
    TextView tvRegularPrice;

    @BindView(R.id.product_color_layout)
    LinearLayout llColorLayout;
    @BindView(R.id.product_size_layout)
    LinearLayout llSizeLayout;

    @BindView(R.id.valririx_image)
    CircularImageView ivValririxImage;
    @BindView(R.id.seller_image)
    ImageView ivSellerImage;

    @BindView(R.id.seller_name_textview)
    TextView tvSellerName;

    @BindView(R.id.seller_info_container_imageview)
    ImageView ivChevron;

    @BindView(R.id.see_more)
    TextView tvSeeMore;

    @BindView(R.id.how_buyer_protection_works_seller_store_link)
    TextView tvBuyerProtection;

    @BindView(R.id.see_less)
    TextView tvSeeLess;

    @BindView(R.id.product_detail_description_textview)
    TextView tvProductDetailDescription;


    @BindView(R.id.more_info_text_view)
    TextView tvProductDetailDescriptionFull;


    @BindView(R.id.freeshipping_textview)
    TextView tvProductFreeShipping;

    @BindView(R.id.products_sold_layout)
    LinearLayout productSoldLayout;
    @BindView(R.id.products_sold_count_textview)
    TextView tvProductSold;

    @BindView(R.id.specifications_layout)
    LinearLayout specificationLayout;

    @BindView(R.id.fragment_product_detail_reviews_rating)
    RatingBar rbProductReview;

    @BindView(R.id.cash_on_delivery_label)
    CustomTextView ctvCashOnDelivery;

    @BindView(R.id.separator_view)
    View separatorView;

    @BindView(R.id.return_policy)
    CustomTextView ctvReturnPolicy;

    /**
     * Animated spinner shown while a product reloads. hideProgress hides it again.
     */
    @BindView(R.id.product_review_progressiv)
    ImageView productDetailProgressIv;


    @BindView(R.id.ll_shipping_provider_info)
    TextView shippingProviderInfo;

    @BindView(R.id.rv_people_also_viewed_slider)
    RecyclerView rvPeopleAlsoViewedSlider;

    @BindView(R.id.tv_people_also_viewed_title)
    TextView tvPeopleAlsoViewedTitle;

    @BindView(R.id.rl_people_also_viewed_container)
    RelativeLayout rlPeopleAlsoViewedContainer;

    @BindView(R.id.available_for_pick_up_label)
    TextView availableForPickupLayout;

    @BindView(R.id.plus_symbol)
    TextView plusSymbol;

    /**
     * Holds the instalment radio group and the terms group. While it is VISIBLE, buy and cart both
     * require accepted terms and a chosen option.
     */
    @BindView(R.id.pay_instalmental_layout)
    ConstraintLayout payInstallmentalLayout;

    @BindView(R.id.ware_locations_layout)
    ConstraintLayout wareLocationsLayout;

    @BindView(R.id.common_offers_scrollable_row_rl_container_featured)
    RelativeLayout common_offers_scrollable_row_rl_container_featured;

    /**
     * Kept in the same order as the radio buttons built in setPayInstallmentalOptions, so a
     * checked button's child index is also its index in this list.
     */
    private List<PayInstallMentalValue> payInstallMentalValues;

    /**
     * Injection must happen before onCreateView uses the presenter. Setting instance here makes
     * getProductDetailFragment return this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getDependencyComponent().inject(this);
        instance = this;
        if (savedInstanceState != null) {
            savedInstanceState.size();
        }
    }

    /**
     * The order matters. Views are bound before initListeners sets listeners on them, and the view
     * is attached before init so that the presenter's first callbacks have a view to fill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mProductImageAdapter = null;
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_product_detail,
                container, false);
        ButterKnife.bind(this, rootView);
        initListeners();
        productDetailPresenter.attachView(this);
        productDetailPresenter.init(getBundleArguments());
        return rootView;
    }

    /**
     * Sets up controls that need the bound views. Both recommendation sliders get horizontal
     * layout managers so they scroll sideways, the see-more and see-less links are underlined by
     * OR-ing the flag into the existing paint flags, the buyer-protection text is rendered from
     * HTML, and the seller chevron starts hidden.
     */
    @Override
    public void prepareViewControls() {
        reviewsRatingsLayout.setOnClickListener(this);
        setRatingStyle(rbProductReview);
        rvPeopleAlsoViewedSlider.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        featuredProductsViewedSlider.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        tvSeeMore.setPaintFlags(tvSeeMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSeeLess.setPaintFlags(tvSeeLess.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvBuyerProtection.setText(Utility.fromHtml("<b>Buyer Protection From Bazor: </b>Seller is only paid if buyer is happy."));
        ivChevron.setVisibility(View.GONE);
    }

    @Override
    public void showAvailableForPickup() {
        availableForPickupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAvailableForPickup() {
        availableForPickupLayout.setVisibility(View.GONE);
    }

    /**
     * Each time the screen returns, this hides the host's sliding menu and then lets the presenter
     * refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
        productDetailPresenter.onResume();
    }

    /**
     * True only while the fragment is attached and not being detached or removed, so callers can
     * skip UI work on a fragment that is being torn down.
     */
    @Override
    public boolean isViewActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void hideRatingsView() {
        this.reviewsRatingsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The review fragment gets its reviews, rating and sku arguments only when the product has
     * ratings; otherwise it is created with no arguments. The isAdded check comes before any child
     * transaction, because the child fragment manager needs an attached fragment.
     * commitAllowingStateLoss lets the replace run even after state has been saved.
     */
    @Override
    public void loadProductReviewsFragment(ProductDetail productDetail) {
        ProductReviewsFragment productReviewsFragment = new ProductReviewsFragment();
        if (productDetail.hasRatings()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(ProductReviewsFragment.Companion.getREVIEWS(), productDetail.getReviews());
            bundle.putParcelable(ProductReviewsFragment.Companion.getRATING(), productDetail.getRating());
            bundle.putString(ProductReviewsFragment.Companion.getPRODUCT_ID(), productDetail.getSku());
            productReviewsFragment.setArguments(bundle);
        }

        if (!isAdded() || getActivity() == null)
            return;
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.recent_product_reviews_frame,
                        productReviewsFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void setProductReviewLabel(String productLabel) {
        this.tvProductReview.setText(productLabel);
    }

    @Override
    public void setProductReviewFieldText(String productReviews) {
        this.productReviewEt.setText(productReviews);
    }

    @Override
    public void setRatingStyle() {
        setRatingStyle(rbProductReview);
    }

    @Override
    public void setProductReviewRating(int rating) {
        this.rbProductReview.setRating(rating);
    }

    /**
     * Builds "merchant <to> state : days", with the days part in bold. When deliveryDays is null
     * or empty (StringUtils.isEmpty), the " : days" tail is left out. For example, merchant
     * "Acme", state "Lagos" and days "3 days" give "Acme <to> Lagos : 3 days", where <to> is the
     * R.string.to text.
     */
    @Override
    public void setShippingProviderInfo(String state, String merchant, String deliveryDays) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(merchant);

        ssb.append(" ").append(App.getContext().getString(R.string.to)).append(" ").append(state);

        if (!StringUtils.isEmpty(deliveryDays)) {
            SpannableString spannableString = new SpannableString(deliveryDays);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveryDays.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(" : ").append(spannableString);
        }
        shippingProviderInfo.setText(ssb);
    }

    /**
     * Same line as the three-argument form, with no delivery-days tail.
     */
    @Override
    public void setShippingProviderInfo(String state, String merchant) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(merchant);

        ssb.append(" ").append(App.getContext().getString(R.string.to)).append(" ").append(state);
        shippingProviderInfo.setText(ssb);
    }

    /**
     * Like setShippingProviderInfo, but the merchant name is coloured with the not-available
     * colour so it stands out. The days tail is still added only when deliveryDays is non-empty.
     */
    @Override
    public void setShippingProviderInfoDeliveryUnavailable(String state, String merchant, String deliveryDays) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString merchantString = new SpannableString(merchant);
        merchantString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.product_delivery_not_available_color)),
                0, merchant.length(),
                0);
        ssb.append(merchantString);

        ssb.append(" ").append(App.getContext().getString(R.string.to)).append(" ").append(state);

        if (!StringUtils.isEmpty(deliveryDays)) {
            SpannableString spannableString = new SpannableString(deliveryDays);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveryDays.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(" : ").append(spannableString);
        }

        shippingProviderInfo.setText(ssb);
    }

    /**
     * The not-available colouring of the merchant, without the delivery-days tail.
     */
    @Override
    public void setShippingProviderInfoDeliveryUnavailable(String state, String merchant) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString merchantString = new SpannableString(merchant);
        merchantString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.product_delivery_not_available_color)),
                0, merchant.length(),
                0);
        ssb.append(merchantString);

        ssb.append(" ").append(App.getContext().getString(R.string.to)).append(" ").append(state);
        shippingProviderInfo.setText(ssb);
    }

    @Override
    public void setLocationActionLabel(String label) {
        tvLocationAction.setText(label);
    }

    @Override
    public void hideProductDescriptionUI() {
        llProductDescriptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProductDescriptionUI() {
        llProductDescriptionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAttributeOneSelectorTag(Object tag) {
        tvProductAttributeOne.setTag(tag);
    }

    @Override
    public void setAttributeTwoSelectorTag(Object tag) {
        tvProductAttributeTwo.setTag(tag);
    }

    @Override
    public void setAttributeOneSelectorValue(String value) {
        tvProductAttributeOne.setText(value);
    }

    @Override
    public void setAttributeTwoSelectorValue(String value) {
        tvProductAttributeTwo.setText(value);
    }

    /**
     * Opens a single-choice list with selectedItem pre-checked. The tapped index goes back
     * together with the same options list and the isAttributeOne flag, so the presenter knows
     * which selector changed. The dialog closes after one pick.
     */
    @Override
    public void showVariantsDialog(String[] items, List<VariantOption> options, int selectedItem, boolean isAttributeOne) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mActivity);
        builderSingle.setSingleChoiceItems(items, selectedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                productDetailPresenter.handleVariantDialogItemClickAction(which, options, isAttributeOne);
                dialog.dismiss();
            }
        });
        builderSingle.create().show();
    }

    @Override
    public void setProductDetailDescription(String productDescription) {
        tvProductDetailDescription.setText(productDescription);
    }

    @Override
    public void setProductDetailFullDescription(String productDescription) {
        tvProductDetailDescriptionFull.setText(productDescription);
    }

    @Override
    public void setSellerName(String supplierName) {
        tvSellerName.setText(supplierName);
    }

    @Override
    public void showProductSoldLayout() {
        productSoldLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProductSold(String productQuantitySold) {
        tvProductSold.setText(productQuantitySold);
    }

    @Override
    public void setProductName(String productName) {
        tvProductName.setText(productName);
    }

    @Override
    public void setProductCode(String productCode) {
        // The product_code string resource is the format, so it needs a placeholder for the code
        // to appear in the text.
        tvProductCode.setText(String.format(mActivity.getString(R.string.product_code), productCode));
    }

    @Override
    public void setPrice(String price) {
        tvPrice.setText(price);
    }

    @Override
    public void hideRegularPrice() {
        tvRegularPrice.setVisibility(View.GONE);
    }

    @Override
    public void showRegularPrice() {
        tvRegularPrice.setVisibility(View.VISIBLE);
    }

    /**
     * Sends an implicit broadcast with the action ACTION_WISHLIST_DB_UPDATE, so any receiver
     * registered for that action can refresh its wishlist state.
     */
    @Override
    public void sendFavouriteUIUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_WISHLIST_DB_UPDATE");
        mActivity.sendBroadcast(intent);
    }

    /**
     * The strike-through flag is OR-ed into the existing paint flags, so other flags such as
     * underline are kept.
     */
    @Override
    public void setRegularPrice(String regularPrice) {
        tvRegularPrice.setText(regularPrice);
        tvRegularPrice.setPaintFlags(tvRegularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Decodes the app logo drawable into a bitmap through an instrumented wrapper around
     * decodeResource, then shows it in the circular image.
     */
    @Override
    public void setValririxImageBitmap() {
        Bitmap icon = BitmapFactoryInstrumentation.decodeResource(mActivity.getResources(),
                R.drawable.ic_logo_icon);
        ivValririxImage.setImageBitmap(icon);
    }

    /**
     * Builds a round, upper-case, bold, white-initials avatar from sellerName on the review-avatar
     * colour. It then shows the seller image and hides the logo image, since the two occupy the
     * same slot.
     */
    @Override
    public void setupSellerImageUI(String sellerName) {
        InitialNameImageDrawable drawable = InitialNameImageDrawable.builder()
                .beginConfig()
                .fontSize(mActivity.getResources().getDimensionPixelSize(R.dimen.sp20))
                .textColor(Color.WHITE)
                .bold()
                .toUpperCase()
                .endConfig()
                .round().build(sellerName, ContextCompat.getColor(mActivity, R.color.product_review_initial_avatar_color));
        ivSellerImage.setImageDrawable(drawable);
        ivSellerImage.setVisibility(View.VISIBLE);
        ivValririxImage.setVisibility(View.GONE);
    }

    @Override
    public void showProductSizeAndColor() {
        rlProductSizeAndColor.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProductSizeAndColor() {
        rlProductSizeAndColor.setVisibility(View.GONE);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so call this after the
     * sold-count layout's visibility has been settled.
     */
    @Override
    public void setSeparatorViewVisibility() {
        separatorView.setVisibility(tvProductSold.isShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the verified badge at the end (right) of the seller name with 3dp padding.
     * removePremiumSellerBadge clears all four compound drawables.
     */
    @Override
    public void addPremiumSellerBadge() {
        tvSellerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);
        tvSellerName.setCompoundDrawablePadding((int) mActivity.getResources().getDimension(R.dimen.dp3));
    }

    @Override
    public void removePremiumSellerBadge() {
        tvSellerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void showFreeShippingLabel() {
        tvProductFreeShipping.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFreeShippingLabel() {
        tvProductFreeShipping.setVisibility(View.GONE);
    }

    @Override
    public void showPlusSymbol() {
        plusSymbol.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlusSymbol() {
        plusSymbol.setVisibility(View.GONE);
    }

    /**
     * Delegates to fn_getBundleStringValue, which tolerates missing arguments.
     */
    @Override
    public String getBundleStringValue(String tag) {
        return this.fn_getBundleStringValue(tag);
    }

    /** A text of the screen's arguments, or null when there is none under this tag. */
    public String fn_getBundleStringValue(String tag) {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(tag) : null;
    }

    /**
     * Only the return periods with icons show the label. For example, 14 shows the 14-day icon,
     * while 10 maps to null and hides the label.
     */
    @Override
    public void setReturnPolicy(int policy) {
        Drawable returnDrawable = getReturnDrawable(policy);
        if (returnDrawable == null) {
            ctvReturnPolicy.setVisibility(View.GONE);
        } else {
            ctvReturnPolicy.setVisibility(View.VISIBLE);
            ctvReturnPolicy.setCompoundDrawablesWithIntrinsicBounds(returnDrawable, null, null, null);
        }
    }

    /**
     * The Object passed in must be a Bundle or null, because the cast throws for any other type.
     * The store screen is pushed onto the host's back stack.
     */
    @Override
    public void loadSellerStoreFragment(Object bundle) {
        Bundle b = (Bundle) bundle;
        SellerStoreFragment fragment = new SellerStoreFragment();
        fragment.setArguments(b);
        mActivity.pushFragments(fragment, true);
    }

    /**
     * Passes the seller id and name as extras. FLAG_ACTIVITY_CLEAR_TOP closes the activities above
     * an existing instance of the seller screen in the task instead of stacking another one.
     */
    @Override
    public void loadSellerInformationActivity(String sellerId, String sellerName) {
        Intent intent = new Intent(mActivity, SellerInformationActivity.class);
        intent.putExtra("KEY_SELLER_ID", sellerId);
        intent.putExtra("KEY_SELLER_NAME", sellerName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mActivity.startActivity(intent);
    }

    @Override
    public void setRecommendationsProgressMovieResource() {
        gmvRecommendationsProgress.setMovieResource(R.drawable.smiler_progress);
    }

    @Override
    public void showColorVariantUI() {
        llColorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the colour slot's space, so the layout does not shift when
     * one variant is missing.
     */
    @Override
    public void hideColorVariantUI() {
        llColorLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSizeVariantUI() {
        llSizeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the size slot's space, matching hideColorVariantUI.
     */
    @Override
    public void hideSizeVariantUI() {
        llSizeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Taps on the whole seller row and on its chevron go to two different presenter actions.
     */
    @OnClick(R.id.seller_info_container)
    void onSellerInfoContainerClick() {
        productDetailPresenter.handleSellerInfoContainerClickAction();
    }

    @OnClick(R.id.seller_info_container_imageview)
    void onSellerInfoClick() {
        productDetailPresenter.handleSellerInfoClickAction();
    }

    /**
     * Toggles the shipping details using the up arrow as the current state: a shown up arrow means
     * expanded, so it collapses, and otherwise it expands. It also re-registers the favourite
     * listener.
     */
    void handleShippingHeaderClick() {
        if (ivRecentProductReviewsUp.isShown()) {
            ivRecentProductReviewsUp.setVisibility(View.GONE);
            ivRecentProductReviewsDown.setVisibility(View.VISIBLE);
            llShippingDetailsLayout.setVisibility(View.GONE);
        } else {
            ivRecentProductReviewsDown.setVisibility(View.GONE);
            ivRecentProductReviewsUp.setVisibility(View.VISIBLE);
            llShippingDetailsLayout.setVisibility(View.VISIBLE);
        }
        btnFav.setOnCheckedChangeListener(favouriteCheckedChangeListener);
    }

    /**
     * Request code 222 is the code onActivityResult maps to shippingLocationSelected. The source
     * extra tells the location screen where it was opened from.
     */
    @OnClick(R.id.tv_location_action)
    void onChangeLocationClicked() {
        Intent locationsIntent = new Intent(mActivity, LocationActivity.class);
        locationsIntent.putExtra("source", AppConstants.SOURCE.SHIPPING_FRAGMENT);
        mActivity.startActivityForResult(locationsIntent, 222);
    }

    /**
     * Merges the new product's arguments into the existing ones, replacing any keys that are
     * already there, so the presenter reads the new product through getBundleArguments.
     * getArguments must not be null here. The view is re-attached, the spinner shown and the page
     * scrolled to the top before the presenter reloads; a null pointer during the scroll is logged
     * and the reload still goes ahead.
     */
    public void onRecommendedItemClick(Bundle args) {
        getArguments().putAll(args);
        productDetailPresenter.attachView(this);
        showProductDetailReloadingProgress();
        try {
            scrollViewParent.fullScroll(ScrollView.FOCUS_UP);
        } catch (NullPointerException e) {
            Applog.e(TAG, e.getMessage(), e);
        }
        productDetailPresenter.handleRRScrollItemClickAction();
    }

    /**
     * Same flow as onRecommendedItemClick, ending in the presenter's featured-item action.
     */
    public void onFeaturedItemClick(Bundle args) {
        getArguments().putAll(args);
        if (productDetailPresenter != null) {
            productDetailPresenter.attachView(this);
        }
        showProductDetailReloadingProgress();
        try {
            scrollViewParent.fullScroll(ScrollView.FOCUS_UP);
        } catch (NullPointerException e) {
            Applog.e(TAG, e.getMessage(), e);
        }
        productDetailPresenter.handleRRScrollFeaturedItemClickAction();
    }

    /**
     * Shows the spinner, merges the slider's arguments into the screen arguments, and then lets
     * the presenter reload from them.
     */
    public void onHomePageSliderClick(Bundle args) {
        showProductDetailReloadingProgress();
        getArguments().putAll(args);
        productDetailPresenter.handleHomePageSliderClickAction();
    }

    /**
     * Same as onHomePageSliderClick, for product-list taps.
     */
    public void onProductItemClick(Bundle args) {
        showProductDetailReloadingProgress();
        getArguments().putAll(args);
        productDetailPresenter.handleProductItemClickAction();
    }

    @Override
    public void showFreeShippingBadge() {
        tvFreeShipping.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFreeShippingBadge() {
        tvFreeShipping.setVisibility(View.GONE);
    }

    @Override
    public void showCashOnDeliveryLabel() {
        ctvCashOnDelivery.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCashOnDeliveryLabel() {
        ctvCashOnDelivery.setVisibility(View.GONE);
    }

    /**
     * Maps a return period in days to its badge icon. Only 7, 14, 21 and 30 have one; any other
     * value yields null, and setReturnPolicy then hides the label.
     */
    private Drawable getReturnDrawable(int actualReturnDay) {
        switch (actualReturnDay) {
            case 7:
                return CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.ic_7_day_return_polishi);
            case 14:
                return CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.ic_14_day_return_polishi);
            case 21:
                return CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.ic_21_day_return_polishi);
            case 30:
                return CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.ic_30_day_return_polishi);
            default:
                return null;
        }
    }

    private void initListeners() {
        tvProductAttributeOne.setOnClickListener(this);
        tvProductAttributeTwo.setOnClickListener(this);
        btBuyNow.setOnClickListener(this);
        btCart.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        tvSeeMore.setOnClickListener(this);
        this.tvSeeLess.setOnClickListener(this);
    }

    /**
     * The null check allows this to be called before binding or after the view is gone without
     * throwing.
     */
    @Override
    public void showProductDetailReloadingProgress() {
        if (this.productDetailProgressIv != null) {
            Utility.animateImage(this.productDetailProgressIv);
            this.productDetailProgressIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the slider container's space while the loading animation runs, so the page
     * does not jump when the results arrive.
     */
    @Override
    public void showRecommendationsProgress() {
        rlPeopleAlsoViewedContainer.setVisibility(View.INVISIBLE);
        gmvRecommendationsProgress.setVisibility(View.VISIBLE);
        productDetailGifLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Descendant focus is blocked while the container becomes visible and the progress views go
     * away, then allowed again. This keeps any child of the slider from taking focus during that
     * change.
     */
    @Override
    public void hideRecommendationsProgress() {
        rlPeopleAlsoViewedContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rlPeopleAlsoViewedContainer.setVisibility(View.VISIBLE);
        gmvRecommendationsProgress.setVisibility(View.GONE);
        productDetailGifLayout.setVisibility(View.GONE);
        rlPeopleAlsoViewedContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * The same placement label is used both as the title and as the adapter's label. Any
     * exception, such as a missing placement, is caught and printed, which leaves the slider with
     * its previous adapter.
     */
    @Override
    public void setRecommendationsAdapter(RecommendationsResponse recommendationsResponse) {
        try {
            tvPeopleAlsoViewedTitle.setText(recommendationsResponse.getPlacement().getLabel());
            ProductDetailsRecyclerAdapter rrAdapter = new ProductDetailsRecyclerAdapter(
                    mActivity,
                    recommendationsResponse.getProducts(),
                    recommendationsResponse.getPlacement().getLabel()
            );
            rvPeopleAlsoViewedSlider.setAdapter(rrAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty product list hides the whole featured row, and a non-empty one shows it with a new
     * adapter. getProducts must not return null, because its size is read before the try block.
     */
    @Override
    public void setFeaturedProductsAdapter(OnlineSalesTrackingResponse onlineSalesTrackingResponse) {
        if (onlineSalesTrackingResponse.getProducts().size() > 0) {
            common_offers_scrollable_row_rl_container_featured.setVisibility(View.VISIBLE);
            try {
                FeaturedProductsRecyclerAdapter featuredRecyclerAdapter = new FeaturedProductsRecyclerAdapter(
                        mActivity,
                        onlineSalesTrackingResponse.getProducts()
                );
                featuredProductsViewedSlider.setAdapter(featuredRecyclerAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            common_offers_scrollable_row_rl_container_featured.setVisibility(View.GONE);
        }

    }

    @Override
    public void hideProductShippingScrollView() {
        svLayoutProductShipping.setVisibility(View.GONE);
    }

    @Override
    public void showProductShippingScrollView() {
        svLayoutProductShipping.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the outer scroll view back to the top.
     */
    @Override
    public void doScrollViewParentFullScroll() {
        scrollViewParent.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void setAttributeOneLabel(String attributeOneLabel) {
        tvAttributeOne.setText(attributeOneLabel);
    }

    @Override
    public void setAttributeTwoLabel(String attributeTwoLabel) {
        tvAttributeTwo.setText(attributeTwoLabel);
    }

    @Override
    public void enableBuyNowButton() {
        btBuyNow.setEnabled(true);
    }

    @Override
    public void enableCartButton() {
        btCart.setEnabled(true);
    }

    @Override
    public void disableBuyNowButton() {
        btBuyNow.setEnabled(false);
    }

    @Override
    public void disableCartButton() {
        btCart.setEnabled(false);
    }

    /**
     * Null checks here and in the three methods below let the presenter call them whether or not
     * the views are bound.
     */
    @Override
    public void showProductDetailLinearLayout() {
        if (fragmentProductDetailLinearLayout != null) {
            fragmentProductDetailLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProductDetailMoreInfo() {
        if (fragmentProductDetailMoreInfo != null) {
            fragmentProductDetailMoreInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProductDetailLinearLayout() {
        if (fragmentProductDetailLinearLayout != null) {
            fragmentProductDetailLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProductDetailMoreInfo() {
        if (fragmentProductDetailMoreInfo != null) {
            fragmentProductDetailMoreInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Each id goes to one handler. The colour selector sends attribute two's tag with false and
     * the size selector sends attribute one's tag with true, matching isAttributeOne in
     * showVariantsDialog. Tapping the ratings row scrolls down toward the reviews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fragment_product_detail_bt_cart:
                handleAddToCartClickAction();
                break;
            case R.id.fragment_product_detail_bt_buynow:
                handleBuyNowClickAction();
                break;

            case R.id.btn_share:
                productDetailPresenter.handleShareButtonClickAction();
                break;
            case R.id.see_more:
                addOrRemoveControls();
                break;
            case R.id.see_less:
                toggleControls();
                break;
            case R.id.product_color_textview:
                productDetailPresenter.handleProductColorClickAction(tvProductAttributeTwo.getTag(), false);
                break;
            case R.id.product_size_textview:
                productDetailPresenter.handleProductSizeClickAction(tvProductAttributeOne.getTag(), true);
                break;
            case R.id.fragment_product_detail_reviews_ratings_layout:
                scrollReviewsToTop(reviewsFragmentLayout);
                break;

        }
    }

    /**
     * While the instalment panel is visible, both accepted terms and a chosen option are required.
     * Otherwise a long toast is shown and nothing is bought. The chosen option is stored in the
     * presenter before it runs the buy action.
     */
    private void handleBuyNowClickAction() {
        if (isPayInstalmentalLayoutVisible()) {
            if (!isAcceptTermsAndConditions() || !isSelectedPayInstalmentalOption()) {
                showLongToast(getContext().getString(R.string.pay_instalmental_error_msg));
                return;
            }
            setPayInstalmentalChoice();
        }
        productDetailPresenter.handleBuyNowClickAction();
    }

    /**
     * Same instalment gate as handleBuyNowClickAction, followed by the presenter's add-to-cart
     * action.
     */
    private void handleAddToCartClickAction() {
        if (isPayInstalmentalLayoutVisible()) {
            if (!isAcceptTermsAndConditions() || !isSelectedPayInstalmentalOption()) {
                showLongToast(getContext().getString(R.string.pay_instalmental_error_msg));
                return;
            }
            setPayInstalmentalChoice();
        }
        productDetailPresenter.handleAddToCartClickAction();
    }

    /**
     * getSelectedPayInstalmentalChoice yields -1 when no button is checked, so -1 means no choice.
     */
    private boolean isSelectedPayInstalmentalOption() {
        int value = getSelectedPayInstalmentalChoice();
        return value != -1;
    }

    /**
     * Reads the option and option-type ids of the checked position and hands them to the presenter
     * as strings. For example, if the third button is checked, index 2 selects
     * payInstallMentalValues.get(2).
     */
    private void setPayInstalmentalChoice() {
        if (isSelectedPayInstalmentalOption()) {
            int value = getSelectedPayInstalmentalChoice();
            String optionId = String.valueOf(payInstallMentalValues.get(value).getOptionId());
            String optionTypeId = String.valueOf(payInstallMentalValues.get(value).getOptionTypeId());
            productDetailPresenter.setPayInstalmentalChoice(optionId, optionTypeId);
        } else {
            showLongToast("Please select instalmental payment option");
        }
    }

    /**
     * With nothing checked, getCheckedRadioButtonId is -1, findViewById finds no view and
     * indexOfChild returns -1. Otherwise the result is the checked button's position among the
     * group's children.
     */
    private int getSelectedPayInstalmentalChoice() {
        RadioGroup radioGroup = (RadioGroup) payInstallmentalLayout.getViewById(R.id.installment_radio_group);
        int value = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
        return value;
    }

    private boolean isPayInstalmentalLayoutVisible() {
        return payInstallmentalLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isAcceptTermsAndConditions() {
        return (acceptTermsCheckbox != null && acceptTermsCheckbox.isChecked());
    }

    /**
     * Expands the description: it hides the short text and the see-more link and shows the full
     * text and the specifications. toggleControls below reverses this.
     */
    private void addOrRemoveControls() {
        tvProductDetailDescription.setVisibility(View.GONE);
        tvSeeMore.setVisibility(View.GONE);
        tvProductDetailDescriptionFull.setVisibility(View.VISIBLE);
        specificationLayout.setVisibility(View.VISIBLE);
    }

    private void toggleControls() {
        tvProductDetailDescription.setVisibility(View.VISIBLE);
        tvSeeMore.setVisibility(View.VISIBLE);
        tvProductDetailDescriptionFull.setVisibility(View.GONE);
        specificationLayout.setVisibility(View.GONE);
    }


    /**
     * Arguments that are not a Bundle are ignored. An existing specifications fragment is removed
     * first, and cleared from currentFragment if it was current, so addCurrentTabFragment will not
     * try to hide a fragment that is being removed. A new one is then created with the bundle and
     * added.
     */
    @Override
    public void loadProductSpecificationFragment(Object bundle) {
        if (bundle instanceof Bundle) {
            Bundle b = (Bundle) bundle;
            if (mProductSpecificationFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mProductSpecificationFragment).commitAllowingStateLoss();
                if (currentFragment == mProductSpecificationFragment) {
                    currentFragment = null;
                }
                mProductSpecificationFragment = null;
            }
            if (mProductSpecificationFragment == null) {
                mProductSpecificationFragment = new ProductSpecificationFragment();
                mProductSpecificationFragment.setArguments(b);
                addCurrentTabFragment(mProductSpecificationFragment);
            }
        }
    }


    /**
     * The listener is detached while the state is set and then restored, so this programmatic
     * change does not fire another favourite action through the presenter.
     */
    @Override
    public void toggleWishlistUI(boolean addedToWishList) {
        btnFav.setOnCheckedChangeListener(null);
        btnFav.setChecked(addedToWishList);
        btnFav.setOnCheckedChangeListener(favouriteCheckedChangeListener);
    }

    @Override
    public void navigateCheckoutStepTwoFragment() {
        mActivity.pushFragments(new CheckOutStepTwoFragment(), true);
    }

    /**
     * Request code 8848 leads back, through onActivityResult, to navigateToCheckoutStep2.
     */
    @Override
    public void navigateToPhoneNumberVerificationActivity() {
        Navigator navigator = new Navigator(this.mActivity);
        navigator.navigateToPhoneNumberVerificationActivity(8848);
    }

    @Override
    public void navigateToLogin() {
        mActivity.redirectToLogin(8848);
    }

    /**
     * Re-attaches this view through setView before the presenter navigates, so the presenter's
     * callbacks reach this fragment.
     */
    @Override
    public void onLoginSuccess(int requestCode) {
        productDetailPresenter.setView(this);
        productDetailPresenter.navigateToCheckoutStep2();
    }

    /**
     * Results other than RESULT_OK are ignored. The superclass is called for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 222: location picker, 8848: login or phone number verification
            switch (requestCode) {
                case 222:
                    productDetailPresenter.shippingLocationSelected();
                    break;
                case 8848:
                    productDetailPresenter.navigateToCheckoutStep2();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Index 0 of the RatingBar's progress LayerDrawable is the empty-star background and index 2
     * is the filled progress; each is tinted with SRC_ATOP. The cast requires the progress
     * drawable to be a LayerDrawable.
     */
    private void setRatingStyle(RatingBar ratingBar) {
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(mActivity, R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(mActivity, R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Scrolls only when the reviews extend past the screen. For example, with the frame at screen
     * y 1700, a getBottom of 400 and a screen height of 1920, 2100 is more than 1920, so with a 56
     * px action bar and a 24 px status bar it scrolls to 1700 - 56 - 24 = 1620.
     */
    private void scrollReviewsToTop(FrameLayout reviewsLayout) {
        int[] reviewsLocation = new int[2];
        reviewsLayout.getLocationOnScreen(reviewsLocation);
        if (reviewsLocation[1] + reviewsLayout.getBottom() > Utility.getScreenHeight(mActivity)) {
            int scrollTo = reviewsLocation[1] - Utility.getActionBarHeight(mActivity) - Utility.getStatusBarHeight(mActivity);
            scrollViewParent.smoothScrollTo(0, scrollTo);
        }
    }

    /**
     * Hides the current tab fragment, then shows the new one if it is already added or adds it to
     * the tab container, tagged with its class name. An IllegalStateException is reported and
     * logged, and currentFragment is then left unchanged.
     */
    private void addCurrentTabFragment(Fragment fragment) {
        try {
            if (currentFragment != null) {
                getChildFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
            }
            if (fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().add(R.id.fragment_product_detail_current_tab_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            }
            currentFragment = fragment;
        } catch (IllegalStateException e) {
            Utility.sendExceptionToCrashReporting(e);
            Applog.e(TAG, e.getMessage());
        }
    }


    /**
     * Clears the global detail-reloading flag whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppConstants.INSTANCE.setDetailReloading(false);
    }

    /**
     * Lets the presenter release its view work. onCreateView attaches the view again when a new
     * view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        productDetailPresenter.onDestroy();
    }

    /**
     * Dropping the reference makes the next loadProductSpecificationFragment start from a new
     * fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mProductSpecificationFragment = null;
    }

    /**
     * Builds the prompt from the label text. For example, a label of "Select Size" gives "Please
     * select size".
     */
    @Override
    public void showAttributeOneMessage() {
        showToast("Please " + tvAttributeOne.getText().toString().toLowerCase());
    }

    @Override
    public void showAttributeTwoMessage() {
        showToast("Please " + tvAttributeTwo.getText().toString().toLowerCase());
    }

    @Override
    public void showAddingItemToCartMessage() {
        showToast(App.getContext().getString(R.string.adding_item_to_cart));
    }

    @Override
    public void showOutOfStockMessage() {
        showToast(App.getContext().getString(R.string.product_details_outofstock_toast));
    }

    @Override
    public void showProductNotFoundMessage() {
        showToast(App.getContext().getString(R.string.product_not_found));
    }

    @Override
    public void showPayInstallmentalOptions() {
        payInstallmentalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The terms group is set up first so the checkbox reference exists. The group is emptied so
     * repeated calls do not duplicate buttons. Each price must be a numeric string, and "#,###"
     * groups thousands and drops the fraction, so "12500" shows as "12,500". The buttons are added
     * in list order with fresh ids and share one set of layout params with a negative start margin
     * in raw pixels.
     */
    @Override
    public void setPayInstallmentalOptions(List<PayInstallMentalValue> payInstallmentalList) {
        this.payInstallMentalValues = payInstallmentalList;
        setupTermsAndConditionsBadge();
        RadioGroup radioGroup = (RadioGroup) payInstallmentalLayout.getViewById(R.id.installment_radio_group);
        radioGroup.removeAllViews();
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(-22);
        DecimalFormat df = new DecimalFormat("#,###");
        for (PayInstallMentalValue value : payInstallmentalList) {
            double amount = Double.parseDouble(value.getPrice());
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setId(View.generateViewId());
            radioButton.setText("₦" + df.format(amount) + "  " + value.getTitle());
            radioButton.setTextSize(14);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setPadding(40, 5, 5, 5);
            radioGroup.addView(radioButton);
        }
    }

    /**
     * Picks up the checkbox and makes the "terms and conditions" part of the sentence a pink,
     * clickable span that opens the terms dialog. LinkMovementMethod is required for the
     * ClickableSpan to receive taps.
     */
    private void setupTermsAndConditionsBadge() {
        ConstraintLayout constraintLayout = (ConstraintLayout) payInstallmentalLayout.getViewById(R.id.termsAndConditionGroup);
        TextView termsTextView = (TextView) constraintLayout.getViewById(R.id.acceptTermsText);
        acceptTermsCheckbox = (CheckBox) constraintLayout.getViewById(R.id.acceptTermsCheckbox);
        SpannableString spannableString = new SpannableString("Accept Bazor's terms and conditions to proceed");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsAndConditions(widget.getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_pink_dark));
            }
        };
        // Characters 15..35 cover "terms and conditions"
        spannableString.setSpan(clickableSpan, 15, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTextView.setText(spannableString);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads terms.txt from the app assets line by line. readLine strips line breaks and they are
     * not added back, so the lines are joined with no separator. If an IOException occurs, the
     * empty initial value is returned.
     */
    private String getTermsString(Context context) {
        String data = "";
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("terms" +
                    ".txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            data = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Agree checks the terms box and disagree unchecks it, and both close the dialog. Because the
     * dialog is cancelable, dismissing it with back leaves the box as it was.
     */
    private void showTermsAndConditions(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.layout_terms_and_conditions, null);
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(layout).setCancelable(true).create();
        TextView termsTextLabel = layout.findViewById(R.id.textview);
        TextView agreeTextLabel = layout.findViewById(R.id.agreeLabel);
        TextView disagreeTextLabel = layout.findViewById(R.id.disagreeLabel);
        termsTextLabel.setText(getTermsString(context));
        agreeTextLabel.setOnClickListener(v -> {
            if (acceptTermsCheckbox != null) {
                acceptTermsCheckbox.setChecked(true);
            }
            alertDialog.dismiss();
        });
        disagreeTextLabel.setOnClickListener(v -> {
            if (acceptTermsCheckbox != null) {
                acceptTermsCheckbox.setChecked(false);
            }
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Hides both the product reload spinner and the recommendations loading state.
     */
    @Override
    public void hideProgress() {
        productDetailProgressIv.setVisibility(View.GONE);
        hideRecommendationsProgress();
    }

    /**
     * Returns the live arguments Bundle, which the item-click methods merge new product arguments
     * into.
     */
    @Override
    public Bundle getBundleArguments() {
        return getArguments();
    }

    /**
     * Lets the presenter hand back or clear the pager adapter. A non-null value must be a
     * ProductDetailPagerAdapter.
     */
    @Override
    public void setProductImageAdapterValue(Object mProductImageAdapter) {
        this.mProductImageAdapter = mProductImageAdapter != null ? (ProductDetailPagerAdapter) mProductImageAdapter
                : null;
    }

    /**
     * The first call creates the adapter and links the page indicator. Later calls only swap the
     * URLs in the existing adapter.
     */
    @Override
    public void setupProductSlider(List<String> imageUrl, List<String> thumbUrl) {
        if (mProductImageAdapter == null) {
            mProductImageAdapter = new ProductDetailPagerAdapter(mActivity, imageUrl, thumbUrl);
            vpProductSlider.setAdapter(mProductImageAdapter);
            mIndicator.setViewPager(vpProductSlider);
        } else {
            mProductImageAdapter.updateImageUrls(imageUrl, thumbUrl);
        }

    }

    /**
     * Uses the same list for both full images and thumbnails. A newly created pager also starts at
     * page 0.
     */
    @Override
    public void setupProductSliderNoImages(List<String> imageUrl) {
        if (mProductImageAdapter == null) {
            mProductImageAdapter = new ProductDetailPagerAdapter(mActivity, imageUrl, imageUrl);
            vpProductSlider.setAdapter(mProductImageAdapter);
            vpProductSlider.setCurrentItem(0);
            mIndicator.setViewPager(vpProductSlider);
        } else {
            mProductImageAdapter.updateImageUrls(imageUrl, imageUrl);
        }
    }

    @Override
    public void showCartNotExistError() {
        this.showAlert(mActivity.getString(R.string.err_quote_not_exist));
    }

    /**
     * The mActivity null checks here and below let these run after the fragment has lost its host
     * without throwing.
     */
    @Override
    public void showEmptyCartIcon() {
        if (mActivity != null) {
            mActivity.updateCartIcon(0);
        }
    }

    @Override
    public void showWarehouseLocations() {
        wareLocationsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills in the warehouse location text and picks the heading. The same-day heading includes a
     * line break.
     */
    @Override
    public void setWarehouseLocations(String location, boolean isSameDayDelivery) {
        TextView warehouseLabel = (TextView) wareLocationsLayout.getViewById(R.id.available_warehouse_location_text);
        TextView deliveryLabel = (TextView) wareLocationsLayout.getViewById(R.id.delivery_text);
        warehouseLabel.setText(location);
        if (isSameDayDelivery) {
            deliveryLabel.setText("Same Day Delivery \nAvailable At:");
        } else {
            deliveryLabel.setText("Delivery Available At:");
        }
    }

    @Override
    public void exit() {
        if (mActivity != null) {
            mActivity.popCurrentFragment();
        }
    }

    /**
     * Shows the cart's total item count on the host's cart icon.
     */
    @Override
    public void updateCartCount(CartResponse cartResponse) {
        if (mActivity != null) {
            mActivity.updateCartIcon(cartResponse.getTotalItemCount());
        }
    }

    @Override
    public String getScreenName() {
        return "Product_Screen";
    }
}
