/*
 * Keeps the views of one home category row, found once at creation: the name, the price, the
 * struck-through original price, the savings text and a rating bar. It also starts the row's
 * loading animation. HomeAppliancesCategoryAdapter hands this holder to each
 * CommonImageLoadingListener, and redownloadImage forwards the request straight to
 * ImageDownloader.displayImage.
 */
package com.valririx.androida.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class HomeAppliancesScrollHolder extends RecyclerView.ViewHolder implements ImageDownloader.RedownloadImageListener{

    ImageView ivProductImage;
    TextView tvProductName;
    TextView tvProductPrice;
    /**
     * HomeAppliancesCategoryAdapter shows this view only for discounted products and gives it
     * strike-through paint.
     */
    TextView tvOriginalProductPrice;
    /**
     * HomeAppliancesCategoryAdapter shows this view only when the regular and special prices
     * differ.
     */
    TextView tvPriceDifference;
    GifMovieView imageloading;
    RelativeLayout mParentLayout;
    LinearLayout rating_wrapper;
    TextView tvRatings_count;
    RatingBar ratingBar;

    /**
     * Each looked-up id must exist in the inflated layout; if imageloading is missing, the
     * setMovieResource call throws.
     */
    public HomeAppliancesScrollHolder(View itemView) {
        super(itemView);

        ivProductImage = itemView.findViewById(R.id.common_scroll_item_iv_productimg);
        tvProductName = itemView.findViewById(R.id.common_scroll_item_tv_productname);
        tvProductPrice = itemView.findViewById(R.id.common_scroll_item_tv_productprice);
        tvOriginalProductPrice = itemView.findViewById(R.id.common_scroll_item_tv_productprice_original);
        tvPriceDifference = itemView.findViewById(R.id.common_scroll_item_tv_productprice_diffenrence);
        imageloading = itemView.findViewById(R.id.imageloading);
        // This is set once per holder because the animation is the same for every product and
        // survives recycling.
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = itemView.findViewById(R.id.mParentLayout);
        // The rating bar is looked up here with the row's other views.
        ratingBar = (RatingBar)itemView.findViewById(R.id.fragment_product_detail_rb_product_review);

    }

    @Override
    public void redownloadImage(String productImgUrl, ImageView target, ImageDownloader.CommonImageLoadingListener commonImageLoadingListener, DisplayImageOptions options) {
        // Forwards the URL, target, options and listener unchanged, with null as the final
        // argument.
        ImageDownloader.displayImage(productImgUrl, target, options, commonImageLoadingListener, null);
    }
}
