/*
 * Binds list rows in one of two modes fixed at construction. Recommended-product rows show prices
 * and a wishlist heart. Top-offer rows show prices, a countdown text, a discount and a
 * sold-percentage bar. The adapter also serves as the favourites item view: it attaches itself to
 * the injected item presenter, keeps a copy of the saved product ids from the favourites model,
 * and redraws when updateAdapter reloads that copy. Heart taps go to the wishlist web service for
 * logged-in users, with the presenter as callback, and to local preferences for guests.
 */
package com.valririx.androida.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.WishlistWebService;
import com.valririx.androida.data.remote.request.valririx.GetToggleLikeItemRequest;
import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OffersAdapter extends BaseAdapter implements FavouriteContract.ItemView {

    @Inject
    DisplayImageOptions mOptions;
    @Inject
    FavouriteContract.ItemPresenter itemPresenter;
    @Inject
    FavouriteContract.Model favouriteModel;
    @Inject
    UserPreferences prefs;

    /**
     * getCount and getView read mTopOffers only when isFromRR is false and mRecommendedProducts
     * only when it is true.
     */
    private final List<TopOffer> mTopOffers;
    private final List<RecommendedProducts> mRecommendedProducts;
    private final LayoutInflater mInflater;
    private final boolean isFromRR;
    private final LandingScreenActivity mActivity;
    /**
     * Snapshot of saved product ids as strings. The initial value is replaced in the constructor
     * and again in updateAdapter, so membership checks see the model only as of the last reload.
     */
    private ArrayList<String> productsAddedToWishList = new ArrayList<>();

    public OffersAdapter(LandingScreenActivity activity, final List<TopOffer> topOffers, List<RecommendedProducts> recommendedProducts, boolean isFromRR) {
        // Injection must run first, because itemPresenter, favouriteModel and prefs stay null
        // until this call fills them, and the next line and the snapshot below use them.
        App.getDependencyComponent().inject(this);
        itemPresenter.attachView(this);
        mInflater = activity.getLayoutInflater();
        this.isFromRR = isFromRR;
        this.mTopOffers = topOffers;
        this.mRecommendedProducts = recommendedProducts;
        this.mActivity = activity;
        // A copy, so later changes to the model's list do not show here until updateAdapter takes
        // a new copy.
        this.productsAddedToWishList = new ArrayList<>(favouriteModel.getProductsAddedToSavedList());
    }

    @Override
    public int getCount() {
        return isFromRR ? mRecommendedProducts.size() : mTopOffers.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself, not the product; callers that need the product must index
        // the list for the current mode.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        // The mode decides both the layout inflated and which holder fields get filled; a recycled
        // view always comes from the same mode because isFromRR never changes.
        if (isFromRR) {// recommended products rows
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.adapter_category_product_list_row, parent, false);
                holder = new ViewHolder();
                holder.productImage = (ImageView) ButterKnife.findById(rowView, R.id.adapter_category_product_list_row_iv_product_image_frame);
                holder.productName = (TextView) ButterKnife.findById(rowView, R.id.adapter_category_product_list_row_tv_product_name);
                holder.price = (TextView) ButterKnife.findById(rowView, R.id.adapter_category_product_list_row_tv_product_price);
                holder.offeredPrice = (TextView) ButterKnife.findById(rowView, R.id.adapter_category_product_list_row_tv_product_offeredprice);
                holder.adapterCategoryProductListRowFavLoadingIv = (GifMovieView) ButterKnife.findById(rowView, R.id.gif_progress_smiley);
                holder.adapterCategoryProductListRowFavLoadingIv.setMovieResource(R.drawable.smiler_progress);
                holder.btnFav = (ImageView) ButterKnife.findById(rowView, R.id.btn_fav);
                holder.adapterCategoryProductListRowFavLl = (LinearLayout) ButterKnife.findById(rowView, R.id.adapter_category_product_list_row_fav_ll);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // A recycled row may still show the spinner from an earlier wishlist request, so each
            // bind restores the heart and hides the loading view.
            holder.btnFav.setVisibility(View.VISIBLE);
            holder.adapterCategoryProductListRowFavLoadingIv.setVisibility(View.GONE);
            final RecommendedProducts rrProduct = mRecommendedProducts.get(position);

            // Clear the old-price text and strike-through first, because a recycled row may carry
            // them from a discounted product while the current one has none.
            holder.price.setText("");
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // A price of 0 counts as no sale price, and the original price is shown alone.
            // Otherwise, with price 80 and original price 100, the offered text shows 80 and the
            // struck-through old price shows 100; with an original of 80 or less only the offered
            // price appears.
            if (rrProduct.getPrice() != 0) {
                holder.offeredPrice.setText(CurrencyUtil.formatCurrency(rrProduct.getPrice()));
                if (rrProduct.getOriginalPrice() > rrProduct.getPrice()) {
                    holder.price.setText(CurrencyUtil.formatCurrency(rrProduct.getOriginalPrice()));
                    holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.offeredPrice.setText(CurrencyUtil.formatCurrency(rrProduct.getOriginalPrice()));
            }

            // The heart is filled when the SKU is in the guest wishlist in preferences or its
            // string form is in the saved-list snapshot, so either source marks a product.
            holder.btnFav.setImageResource(prefs.hasGuestWishlistId(rrProduct.getSku()) || productsAddedToWishList.contains(String.valueOf(rrProduct.getSku())) ? R.drawable.ic_fav_selected : R.drawable.ic_fav_unselected);

            final ViewHolder finalHolder = holder;
            // A new listener replaces the old one on each bind, so a recycled row acts on the
            // product and position it now shows.
            holder.adapterCategoryProductListRowFavLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (prefs.isLoggedIn())
                        toggleWishlist((LinearLayout) v);
                    else
                        toggleGuestWishlist((LinearLayout) v);
                }

                // The guest path works only on local preferences: it flips the SKU's membership
                // and redraws the heart at once, with no network call. Like toggleWishlist, it
                // requires the tapped layout to hold at least two children.
                private void toggleGuestWishlist(LinearLayout parent) {
                    if (parent != null && parent.getChildCount() > 1) {
                        prefs.toggleGuestWishlistId(rrProduct.getSku());
                        if (prefs.hasGuestWishlistId(rrProduct.getSku()))
                            finalHolder.btnFav.setImageResource(R.drawable.ic_fav_selected);
                        else
                            finalHolder.btnFav.setImageResource(R.drawable.ic_fav_unselected);
                    }
                }

                // The logged-in path hides the first child of the tapped layout and shows the
                // first child of its second child, then sends the user id, SKU and row position.
                // The heart is not redrawn here; the row returns to its heart-only state when it
                // is bound again, such as after updateAdapter.
                private void toggleWishlist(LinearLayout parent) {
                    if (parent != null && parent.getChildCount() > 1) {
                        View childOne = parent.getChildAt(0);
                        View childTwo = parent.getChildAt(1);
                        if (childTwo != null && childTwo instanceof LinearLayout) {
                            View childOfTwo = ((LinearLayout) childTwo).getChildAt(0);
                            if (childOfTwo != null) {
                                childOfTwo.setVisibility(View.VISIBLE);
                            }
                        }
                        if (childOne != null) {
                            childOne.setVisibility(View.GONE);
                        }

                        WishlistWebService.call(mActivity, itemPresenter, new GetToggleLikeItemRequest(prefs.getUserId(), rrProduct.getSku(), position));
                    }
                }
            });

            holder.productName.setText(rrProduct.getBrandAndName());

            final ImageDownloader.CommonImageLoadingListener imageLoadingListener =
                    new ImageDownloader.CommonImageLoadingListener(rrProduct.getImageUrl(), holder.imageLoading, holder, mOptions);

            ImageDownloader.displayImage(rrProduct.getImageUrl(), ImageDownloader.ResizingFormatter.THUMB, null, holder.productImage, mOptions, imageLoadingListener);
        }
        else {
            // Top-offer rows fill a different set of holder fields, and the wishlist fields stay
            // null in this mode.
            if (rowView == null) {
                rowView = mInflater.inflate(R.layout.top_offers_list_item, parent, false);
                holder = new ViewHolder();

                holder.productImage = (ImageView) ButterKnife.findById(rowView, R.id.top_offers_list_item_iv_product_image);
                holder.productName = (TextView) ButterKnife.findById(rowView, R.id.top_offers_list_item_tv_product_name);
                holder.offeredPrice = (TextView) ButterKnife.findById(rowView, R.id.top_offers_list_item_tv_product_offeredprice);
                holder.price = (TextView) ButterKnife.findById(rowView, R.id.top_offers_list_item_tv_product_price);
                holder.tvCountDownTimer = (TextView) ButterKnife.findById(rowView, R.id.top_offers_list_item_tv_countdown_time);
                holder.pbSoldPercent = (ProgressBar) ButterKnife.findById(rowView, R.id.top_offers_list_item_pb_sold_percent_progress);
                holder.tvSoldPercentText = (TextView) ButterKnife.findById(rowView, R.id.top_offers_list_item_tv_sold_percent_text);
                holder.tvDiscountText = (TextView) ButterKnife.findById(rowView, R.id.top_offers_list_item_tv_off_percent);
                holder.llDiscountContainer = (LinearLayout) ButterKnife.findById(rowView, R.id.top_offers_list_item_ll_discount_container);

                holder.imageLoading = (GifMovieView) ButterKnife.findById(rowView, R.id.landing_screen_iv_loading);
                holder.imageLoading.setMovieResource(R.drawable.image_loading);

                rowView.setTag(holder);

            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            final TopOffer currentItem = mTopOffers.get(position);

            holder.tvCountDownTimer.setText(currentItem.getTimeLeft());

            holder.price.setText("");
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // Same price rule as above, with final price as the sale price and price as the
            // original; a final price of 0 shows price alone.
            if (currentItem.getFinalPrice() != 0) {
                holder.offeredPrice.setText(CurrencyUtil.formatCurrency(currentItem.getFinalPrice()));
                if (currentItem.getPrice() > currentItem.getFinalPrice()) {
                    holder.price.setText(CurrencyUtil.formatCurrency(currentItem.getPrice()));
                    holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.offeredPrice.setText(CurrencyUtil.formatCurrency(currentItem.getPrice()));
            }

            holder.productName.setText(currentItem.getBrandAndName());
            final ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(currentItem.getImage(), holder.imageLoading, holder, mOptions);
            ImageDownloader.displayImage(currentItem.getImage(), ImageDownloader.ResizingFormatter.THUMB, null, holder.productImage, mOptions, imageLoadingListener);

            holder.tvDiscountText.setText(currentItem.getFormattedPercentOff());

            // The bar takes the sold percent as its progress, next to the preformatted text form
            // below.
            holder.pbSoldPercent.setProgress(currentItem.getSoldPercent());

            holder.tvSoldPercentText.setText(currentItem.getFormattedSoldPercent());
        }

        return rowView;
    }

    /**
     * One holder type serves both layouts; each mode fills only its own group of fields and leaves
     * the rest null. It also acts as the image re-download callback.
     */
    class ViewHolder implements ImageDownloader.RedownloadImageListener {
        //adapter_category_product_list_row view holders
        ImageView productImage;
        TextView productName;
        TextView offeredPrice;
        TextView price;
        GifMovieView adapterCategoryProductListRowFavLoadingIv;
        ImageView btnFav;
        LinearLayout adapterCategoryProductListRowFavLl;
        GifMovieView imageLoading;

        //top_offers_list_item view holders
        TextView tvCountDownTimer;
        ProgressBar pbSoldPercent;
        TextView tvSoldPercentText;
        TextView tvDiscountText;
        LinearLayout llDiscountContainer;
        RelativeLayout rlSoldPercentContainer;

        public ViewHolder() {
        }

        /**
         * Loads the URL again into the given view and passes the listener on, using the adapter's
         * injected mOptions rather than the options argument.
         */
        @Override
        public void redownloadImage(String url, ImageView view,
                                    ImageDownloader.CommonImageLoadingListener holder, final DisplayImageOptions options) {
            ImageDownloader.displayImage(url, view, mOptions, holder, null);
        }
    }



    /**
     * Called through the item-view contract: takes a new snapshot of saved ids and rebinds the
     * visible rows, which also resets the heart and spinner state.
     */
    @Override
    public void updateAdapter() {
        productsAddedToWishList = new ArrayList<>(favouriteModel.getProductsAddedToSavedList());
        notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Shows the message as a short toast on the landing screen activity.
        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks only the snapshot from the constructor or the last updateAdapter, not the guest
     * wishlist in preferences.
     */
    @Override
    public boolean containsProductId(String productId) {
        boolean contains = productsAddedToWishList.contains(productId);
        return contains;
    }

}
