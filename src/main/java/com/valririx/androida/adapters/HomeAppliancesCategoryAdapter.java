/*
 * Shows at most four home-category products as rows of the home category item layout, with
 * HomeAppliancesScrollHolder holding the views. setItems copies the incoming list without nulls.
 * Each bind shows either a plain price or a discounted display, made of the special price, a
 * struck-through regular price and a savings line, depending on whether the special price is zero.
 * Images are loaded from a URL built from each product's thumbnail path. When online and a
 * navigator exists, tapping a row opens the product detail by SKU.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.data.catalog.Rating;
import com.valririx.androida.data.remote.response.data.catalog.RatingValue;
import com.valririx.androida.data.remote.response.home_page_categories.Product_;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HomeAppliancesCategoryAdapter extends RecyclerView.Adapter<HomeAppliancesScrollHolder> {
    final Activity mActivity;
    final LayoutInflater mInflater;
    /**
     * The adapter owns this filtered copy, and getItemCount shows only its first four entries.
     */
    private ArrayList<Product_> mRecommendedProducts = new ArrayList<>();
    private final DisplayImageOptions options;
    private final String strategyMessage;
    private final BaseContract.FragmentNavigator fragmentNavigator;
    RelativeLayout.LayoutParams mVisibleParams;
    RelativeLayout.LayoutParams mInVisibleParams;

    public HomeAppliancesCategoryAdapter(Activity activity, BaseContract.FragmentNavigator fragmentContract, List<Product_> featuredItems, String strategyMessage) {
        this.mActivity = activity;
        this.fragmentNavigator = fragmentContract;
        // This runs before mInflater and options are set, which works because it only fills the
        // list and notifies.
        setItems(featuredItems);
        this.strategyMessage = strategyMessage;
        mInflater = mActivity.getLayoutInflater();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }


    /**
     * Keeps the non-null entries in their order, so [a, null, b, c] gives three items; a null list
     * throws at size().
     */
    public void setItems(List<Product_> featuredItems) {
        mRecommendedProducts.clear();

        for (int i = 0; i < featuredItems.size(); i++) {
            if (featuredItems.get(i) != null)
                mRecommendedProducts.add(featuredItems.get(i));
        }

        notifyDataSetChanged();
    }


    @Override
    public HomeAppliancesScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_cat_items, null);

        HomeAppliancesScrollHolder mRecyclerViewHolder = new HomeAppliancesScrollHolder(mLayoutView);
        return mRecyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(HomeAppliancesScrollHolder viewHolder, final int position) {


        // The position is always below four and within the filtered list, because getItemCount
        // caps it.
        final Product_ productInfo = mRecommendedProducts.get(position);

        viewHolder.tvProductName.setText(productInfo.getName());

        // A special price of zero means no discount; a null special price throws here.
        if (productInfo.getSpecialPrice().intValue() == 0){
            // This branch formats getOriginalPrice, while the discount branch below uses getPrice
            // for the struck-through regular price.
            viewHolder.tvProductPrice.setText(CurrencyUtil.formatCurrency(productInfo.getOriginalPrice()));
            // Both extra views are hidden explicitly because a recycled holder may have shown a
            // discounted product before.
            viewHolder.tvOriginalProductPrice.setVisibility(View.GONE);
            viewHolder.tvPriceDifference.setVisibility(View.GONE);
        }else {
            viewHolder.tvProductPrice.setText(CurrencyUtil.formatCurrency(productInfo.getSpecialPrice().intValue()));
            viewHolder.tvOriginalProductPrice.setText(CurrencyUtil.formatCurrency(productInfo.getPrice().intValue()));
            // ORs the strike flag into the existing flags and never clears it, which is harmless
            // because the view is hidden whenever there is no discount.
            viewHolder.tvOriginalProductPrice.setPaintFlags(viewHolder.tvOriginalProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvOriginalProductPrice.setVisibility(View.VISIBLE);

            // Computed from int-truncated prices. For example, a price of 15000 with a special
            // price of 12000 gives 3000, shown as "You Save" plus the formatted 3000.
            long diff = productInfo.getPrice().intValue() - productInfo.getSpecialPrice().intValue();
            // If the special price equals the regular price, the struck price is still shown, but
            // the savings line is hidden.
            if (diff == 0){
                viewHolder.tvPriceDifference.setVisibility(View.GONE);
            }else {
                viewHolder.tvPriceDifference.setText("You Save " + CurrencyUtil.formatCurrency(diff));
                viewHolder.tvPriceDifference.setVisibility(View.VISIBLE);
            }
        }


        // The product carries only a relative thumbnail path, so the full URL is built from a
        // fixed base and used for both the listener and the load.
        String imageUrl = "https://images.example/image/upload/media/catalog/product/"+productInfo.getImage_thumbnail();


        // This holder is given to the listener as the redownload callback, together with the URL
        // and the shared options.
        ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(imageUrl, viewHolder.imageloading, viewHolder, options);
        ImageDownloader.displayImage(imageUrl, ImageDownloader.ResizingFormatter.THUMB, null, viewHolder.ivProductImage, options, imageLoadingListener);

        viewHolder.mParentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while offline is ignored.
                        if (!Utility.isOnline(mActivity)) {
                            return;
                        }

                        if (fragmentNavigator != null) {
                            // The SKU is converted with String.valueOf because openProductDetail
                            // is called with a String.
                            fragmentNavigator.openProductDetail(String.valueOf(mRecommendedProducts.get(position).getSku()));
                        }
                    }
                });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Caps the row count at four: ten products show only the first four, and three products
        // show all three.
        if (mRecommendedProducts.size() < 4){
            return mRecommendedProducts.size();
        }
      return 4;
    }


    /**
     * Tints layer 0 of the bar's progress drawable with the empty-star colour and layer 2 with the
     * filled-star colour, leaving layer 1 untouched. The progress drawable must be a LayerDrawable
     * with at least three layers, otherwise the cast or getDrawable fails.
     */
    private void setRatingStyle(Context context, RatingBar gaugeRateRatingBar) {
        LayerDrawable stars = (LayerDrawable) gaugeRateRatingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP); // for empty stars
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP);// for filled stars
    }


    /**
     * Hides the rating container when the product has no ratings. When it has ratings, the count
     * text and stars are filled only if the quality average and the total are both above zero;
     * otherwise the views are left as they were. For example, an average of 4.5 with 12 ratings
     * sets the text "(12Reviews)" and 4.5 stars.
     */
    private void productsRating(Context context, ProductDetail data, RatingBar ratingBar, LinearLayout linearLayout, TextView total_reviews) {
        if (data.hasRatings()) {
            Rating ratings = data.getRating();
            if (ratings.getQuality() != null) {
                RatingValue qualityRating = ratings.getQuality();
                if (qualityRating.getAverage() > 0 && ratings.getTotalRatings() > 0) {
                    total_reviews.setText("(" + String.valueOf(ratings.getTotalRatings()) + "Reviews)");
                    setRatingStyle(context, ratingBar);
                    ratingBar.setRating(qualityRating.getAverage());
                }
            }
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
