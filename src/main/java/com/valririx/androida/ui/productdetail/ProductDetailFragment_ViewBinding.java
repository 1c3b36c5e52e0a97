/*
 * Binds the views of the product detail layout to fields of ProductDetailFragment using
 * ButterKnife, and wires four of those views to debounced click handlers on the fragment. The
 * constructor looks up each view by id under the given source view and writes it into the
 * fragment. unbind later nulls all of those fields and removes the four click listeners. The four
 * clickable views are also kept in this class, because unbind needs them after the fragment's own
 * fields are already cleared. unbind must run only once per instance, and only after the
 * constructor has finished.
 */
package com.valririx.androida.ui.productdetail;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.CirclePageIndicator;
import com.valririx.androida.ui.customviews.CircularImageView;
import com.valririx.androida.ui.customviews.CustomScrollView;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;

/**
 * Holds the fragment and the four clickable views between construction and unbind, so the bindings
 * can be torn down without walking the view tree again.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {

    /**
     * Fragment that receives the views; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private ProductDetailFragment target;
    /**
     * Kept so unbind can detach this view's click listener, because the fragment's tvSellerInfo
     * field is nulled before the listeners are removed.
     */
    private View sellerInfoView;
    /**
     * Container whose clicks run onSellerInfoContainerClick; held as a plain View, just like the
     * fragment field it fills.
     */
    private View sellerInfoContainerView;
    /**
     * Header whose clicks run handleShippingHeaderClick; kept for listener removal in unbind.
     */
    private View shippingHeaderView;
    /**
     * Change-location view whose clicks run onChangeLocationClicked; kept for listener removal in
     * unbind.
     */
    private View changeLocationView;

    /**
     * Looks up every bound view under source and assigns it to target, so source must contain all
     * of these ids with compatible view types. A missing id or a wrong type makes the ButterKnife
     * lookup throw IllegalStateException, with the field named from the description string. Fields
     * assigned before the failing lookup stay set. target is final because the anonymous click
     * listeners below capture it.
     */
    public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
        // Stored first so unbind can reach the fragment again and can tell that the bindings are
        // still live.
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class in one step; the
        // quoted text is used only in the error message.
        target.vpProductSlider = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_vp_productimagepager, "field 'vpProductSlider'", ViewPager.class);
        target.scrollViewParent = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_scroll, "field 'scrollViewParent'", CustomScrollView.class);
        // Bound as a plain View with no cast, so any view class under this id is accepted; the
        // more-info and separator fields work the same way.
        target.fragmentProductDetailLinearLayout = Utils.findRequiredView(source, R.id.fragment_product_detail_linearlayout, "field 'fragmentProductDetailLinearLayout'");
        target.fragmentProductDetailMoreInfo = Utils.findRequiredView(source, R.id.fragment_product_detail_more_info_rl, "field 'fragmentProductDetailMoreInfo'");
        // CirclePageIndicator is the app's own view class, so the view under R.id.indicator must
        // be that class or a subclass, or binding throws.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.btCart = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_bt_cart, "field 'btCart'", Button.class);
        target.btBuyNow = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_bt_buynow, "field 'btBuyNow'", Button.class);
        target.rlProductSizeAndColor = Utils.findRequiredViewAsType(source, R.id.fragment_product_size_color_layout, "field 'rlProductSizeAndColor'", LinearLayout.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_code, "field 'tvProductCode'", TextView.class);
        target.plusSymbol = Utils.findRequiredViewAsType(source, R.id.plus_symbol, "field 'plusSymbol'", TextView.class);
        target.tvProductSold = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_sold, "field 'tvProductSold'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_price, "field 'tvPrice'", TextView.class);
        target.tvRegularPrice = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_price_regular, "field 'tvRegularPrice'", TextView.class);
        target.tvProductAttributeOne = Utils.findRequiredViewAsType(source, R.id.product_size_textview, "field 'tvProductAttributeOne'", TextView.class);
        target.tvProductAttributeTwo = Utils.findRequiredViewAsType(source, R.id.product_color_textview, "field 'tvProductAttributeTwo'", TextView.class);
        target.tvAttributeOne = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tvAttributeOne'", TextView.class);
        target.tvAttributeTwo = Utils.findRequiredViewAsType(source, R.id.tv_select_color, "field 'tvAttributeTwo'", TextView.class);
        target.productDetailProgressIv = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_iv_progress, "field 'productDetailProgressIv'", ImageView.class);
        target.tvPeopleAlsoViewedTitle = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_tv_header, "field 'tvPeopleAlsoViewedTitle'", TextView.class);
        // Each recycler list and its container is bound by its own id, so the featured row and the
        // people-also-viewed row can both exist in one layout and fill separate fields.
        target.rvPeopleAlsoViewedSlider = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_chsv_products_items, "field 'rvPeopleAlsoViewedSlider'", RecyclerView.class);
        target.featuredProductsViewedSlider = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_chsv_products_items_featured, "field 'featuredProductsViewedSlider'", RecyclerView.class);
        target.common_offers_scrollable_row_rl_container_featured = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_rl_container_featured, "field 'common_offers_scrollable_row_rl_container_featured'", RelativeLayout.class);
        target.rlPeopleAlsoViewedContainer = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_rl_container, "field 'rlPeopleAlsoViewedContainer'", RelativeLayout.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
        // The type check accepts a subclass, so the view under this id must be a CircularImageView
        // or something derived from it.
        target.ivValririxImage = Utils.findRequiredViewAsType(source, R.id.product_valririx_image, "field 'ivValririxImage'", CircularImageView.class);
        target.ivSellerImage = Utils.findRequiredViewAsType(source, R.id.product_merchant_image, "field 'ivSellerImage'", ImageView.class);
        target.btnFav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'btnFav'", CheckBox.class);
        target.tvProductDetailDescription = Utils.findRequiredViewAsType(source, R.id.fragment_product_description_tv_product_description, "field 'tvProductDetailDescription'", TextView.class);
        target.tvProductDetailDescriptionFull = Utils.findRequiredViewAsType(source, R.id.fragment_product_description_tv_product_description_expand, "field 'tvProductDetailDescriptionFull'", TextView.class);
        target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'tvSeeMore'", TextView.class);
        target.tvSeeLess = Utils.findRequiredViewAsType(source, R.id.see_less, "field 'tvSeeLess'", TextView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageButton.class);
        target.reviewsRatingsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_reviews_ratings_layout, "field 'reviewsRatingsLayout'", LinearLayout.class);
        target.reviewsFragmentLayout = Utils.findRequiredViewAsType(source, R.id.recent_product_reviews_frame, "field 'reviewsFragmentLayout'", FrameLayout.class);
        target.rbProductReview = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_rb_product_review, "field 'rbProductReview'", RatingBar.class);
        target.tvProductReview = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_review, "field 'tvProductReview'", TextView.class);
        target.productReviewEt = Utils.findRequiredViewAsType(source, R.id.product_review_et, "field 'productReviewEt'", TextView.class);
        target.separatorView = Utils.findRequiredView(source, R.id.fragment_product_detail_seperator, "field 'separatorView'");
        target.productSoldLayout = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_sold_layout, "field 'productSoldLayout'", LinearLayout.class);
        target.specificationLayout = Utils.findRequiredViewAsType(source, R.id.specification_layout, "field 'specificationLayout'", LinearLayout.class);
        target.llColorLayout = Utils.findRequiredViewAsType(source, R.id.llColorLayout, "field 'llColorLayout'", LinearLayout.class);
        target.llSizeLayout = Utils.findRequiredViewAsType(source, R.id.llSizeLayout, "field 'llSizeLayout'", LinearLayout.class);
        target.gmvRecommendationsProgress = Utils.findRequiredViewAsType(source, R.id.gmv_recommendations_progress, "field 'gmvRecommendationsProgress'", GifMovieView.class);
        target.productDetailGifLayout = Utils.findRequiredViewAsType(source, R.id.gifloader_product_detail, "field 'productDetailGifLayout'", LinearLayout.class);
        target.tvProductFreeShipping = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_product_free_shipping, "field 'tvProductFreeShipping'", TextView.class);
        target.tvBuyerProtection = Utils.findRequiredViewAsType(source, R.id.fragment_product_detail_tv_buyer_protection, "field 'tvBuyerProtection'", TextView.class);
        target.ivChevron = Utils.findRequiredViewAsType(source, R.id.common_offers_scrollable_row_iv_chevron, "field 'ivChevron'", ImageView.class);
        // Shared temporary for the four views that need both a field and a click listener: each
        // one is looked up once, cast into its field, kept in this class and given a listener.
        View view;
        // The description names both the field and the handler method, so a missing view reports
        // both in its error.
        view = Utils.findRequiredView(source, R.id.tv_seller_info, "field 'tvSellerInfo' and method 'onSellerInfoClick'");
        // castView checks the type of the view already found, so the field and the click listener
        // refer to the same object.
        target.tvSellerInfo = Utils.castView(view, R.id.tv_seller_info, "field 'tvSellerInfo'", TextView.class);
        sellerInfoView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks on any such listener until its
        // posted re-enable has run on the main thread, so a fast double tap calls
        // onSellerInfoClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls into the captured fragment; this anonymous listener keeps the fragment
                // reachable from the view until unbind clears it.
                target.onSellerInfoClick();
            }
        });
        // Needs no cast, because the fragment field sellerInfoContainer is a plain View.
        view = Utils.findRequiredView(source, R.id.seller_info_container, "field 'sellerInfoContainer' and method 'onSellerInfoContainerClick'");
        target.sellerInfoContainer = view;
        sellerInfoContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSellerInfoContainerClick();
            }
        });
        target.svLayoutProductShipping = Utils.findRequiredViewAsType(source, R.id.layout_product_shipping, "field 'svLayoutProductShipping'", ScrollView.class);
        // Same find, cast, keep and listen sequence as the seller info view, with a RelativeLayout
        // type check.
        view = Utils.findRequiredView(source, R.id.shipping_product_reviews_header, "field 'rlShippingProductReviewHeader' and method 'handleShippingHeaderClick'");
        target.rlShippingProductReviewHeader = Utils.castView(view, R.id.shipping_product_reviews_header, "field 'rlShippingProductReviewHeader'", RelativeLayout.class);
        shippingHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Debounced like the other handlers; the header's expand or collapse logic lives
                // in the fragment, not here.
                target.handleShippingHeaderClick();
            }
        });
        // These three fields use the app's CustomTextView, so the views under these ids must be of
        // that class or a subclass.
        target.ctvCashOnDelivery = Utils.findRequiredViewAsType(source, R.id.shipping_fragment_tv_cash_on_delivery, "field 'ctvCashOnDelivery'", CustomTextView.class);
        target.ctvReturnPolicy = Utils.findRequiredViewAsType(source, R.id.shipping_fragment_tv_return_gurantee, "field 'ctvReturnPolicy'", CustomTextView.class);
        target.tvFreeShipping = Utils.findRequiredViewAsType(source, R.id.shipping_fragment_tv_free_shipping, "field 'tvFreeShipping'", CustomTextView.class);
        target.shippingProviderInfo = Utils.findRequiredViewAsType(source, R.id.fragment_shipping_provider_name, "field 'shippingProviderInfo'", TextView.class);
        target.tvLocationAction = Utils.findRequiredViewAsType(source, R.id.tv_location_action, "field 'tvLocationAction'", TextView.class);
        // Last of the four clickable views; its LinearLayout field and its listener both come from
        // this single lookup.
        view = Utils.findRequiredView(source, R.id.fragment_shipping_change_location, "field 'llFreeShippingChangeLocation' and method 'onChangeLocationClicked'");
        target.llFreeShippingChangeLocation = Utils.castView(view, R.id.fragment_shipping_change_location, "field 'llFreeShippingChangeLocation'", LinearLayout.class);
        changeLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeLocationClicked();
            }
        });
        target.ivRecentProductReviewsUp = Utils.findRequiredViewAsType(source, R.id.shipping_imgview_recent_product_reviews_up, "field 'ivRecentProductReviewsUp'", ImageView.class);
        target.ivRecentProductReviewsDown = Utils.findRequiredViewAsType(source, R.id.shipping_imgview_recent_product_reviews_down, "field 'ivRecentProductReviewsDown'", ImageView.class);
        target.llShippingDetailsLayout = Utils.findRequiredViewAsType(source, R.id.shipping_details_layout, "field 'llShippingDetailsLayout'", LinearLayout.class);
        target.llProductDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.layout_product_description, "field 'llProductDescriptionLayout'", LinearLayout.class);
        // The view under layout_available_for_pickup must be a TextView or a subclass, or binding
        // throws.
        target.availableForPickupLayout = Utils.findRequiredViewAsType(source, R.id.layout_available_for_pickup, "field 'availableForPickupLayout'", TextView.class);
        // These two groups must be androidx ConstraintLayout instances, not framework layouts, for
        // the cast to pass.
        target.wareLocationsLayout = Utils.findRequiredViewAsType(source, R.id.warehouse_location_group, "field 'wareLocationsLayout'", ConstraintLayout.class);
        target.payInstallmentalLayout = Utils.findRequiredViewAsType(source, R.id.installmental_payment_group, "field 'payInstallmentalLayout'", ConstraintLayout.class);
    }

    /**
     * Releases every reference the constructor set, so the fragment no longer holds views from a
     * destroyed view tree. A second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    public void unbind() {
        ProductDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the binding counts as spent even if a later step
        // throws.
        this.target = null;

        // Nulls every field the constructor assigned, including the fields of the four clickable
        // views.
        target.vpProductSlider = null;
        target.scrollViewParent = null;
        target.fragmentProductDetailLinearLayout = null;
        target.fragmentProductDetailMoreInfo = null;
        target.mIndicator = null;
        target.btCart = null;
        target.btBuyNow = null;
        target.rlProductSizeAndColor = null;
        target.tvProductName = null;
        target.tvProductCode = null;
        target.plusSymbol = null;
        target.tvProductSold = null;
        target.tvPrice = null;
        target.tvRegularPrice = null;
        target.tvProductAttributeOne = null;
        target.tvProductAttributeTwo = null;
        target.tvAttributeOne = null;
        target.tvAttributeTwo = null;
        target.productDetailProgressIv = null;
        target.tvPeopleAlsoViewedTitle = null;
        target.rvPeopleAlsoViewedSlider = null;
        target.featuredProductsViewedSlider = null;
        target.common_offers_scrollable_row_rl_container_featured = null;
        target.rlPeopleAlsoViewedContainer = null;
        target.tvSellerName = null;
        target.ivValririxImage = null;
        target.ivSellerImage = null;
        target.btnFav = null;
        target.tvProductDetailDescription = null;
        target.tvProductDetailDescriptionFull = null;
        target.tvSeeMore = null;
        target.tvSeeLess = null;
        target.btnShare = null;
        target.reviewsRatingsLayout = null;
        target.reviewsFragmentLayout = null;
        target.rbProductReview = null;
        target.tvProductReview = null;
        target.productReviewEt = null;
        target.separatorView = null;
        target.productSoldLayout = null;
        target.specificationLayout = null;
        target.llColorLayout = null;
        target.llSizeLayout = null;
        target.gmvRecommendationsProgress = null;
        target.productDetailGifLayout = null;
        target.tvProductFreeShipping = null;
        target.tvBuyerProtection = null;
        target.ivChevron = null;
        target.tvSellerInfo = null;
        target.sellerInfoContainer = null;
        target.svLayoutProductShipping = null;
        target.rlShippingProductReviewHeader = null;
        target.ctvCashOnDelivery = null;
        target.ctvReturnPolicy = null;
        target.tvFreeShipping = null;
        target.shippingProviderInfo = null;
        target.tvLocationAction = null;
        target.llFreeShippingChangeLocation = null;
        target.ivRecentProductReviewsUp = null;
        target.ivRecentProductReviewsDown = null;
        target.llShippingDetailsLayout = null;
        target.llProductDescriptionLayout = null;
        target.availableForPickupLayout = null;
        target.wareLocationsLayout = null;
        target.payInstallmentalLayout = null;

        // Removing the listeners drops the anonymous objects that capture the fragment, so the old
        // views can no longer call into it or keep it reachable. These fields are non-null only if
        // the constructor completed.
        sellerInfoView.setOnClickListener(null);
        sellerInfoView = null;
        sellerInfoContainerView.setOnClickListener(null);
        sellerInfoContainerView = null;
        shippingHeaderView.setOnClickListener(null);
        shippingHeaderView = null;
        changeLocationView.setOnClickListener(null);
        changeLocationView = null;
    }
}
