/*
 * Caches the views of one home-category product card and starts the card's loading animation.
 * Because it implements the retry callback, the adapter can hand this holder to an image-loading
 * listener, which reissues the thumbnail load through redownloadImage.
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

class ComputersScrollHolder extends RecyclerView.ViewHolder  implements ImageDownloader.RedownloadImageListener{

    ImageView ivProductImage;
    TextView tvProductName;
    GifMovieView imageloading;
    TextView tvProductPrice;
    TextView tvOriginalProductPrice;
    TextView tvPriceDifference;
    RelativeLayout mParentLayout;
    RatingBar ratingBar;
    LinearLayout rating_wrapper;
    TextView tvRatings_count;

    public ComputersScrollHolder(View view) {
        super(view);

        // The view ids come from the layout_home_cat_items layout that ComputersCategoryAdapter
        // inflates; a layout without them would cause crashes later, when these fields are used.
        ivProductImage = (ImageView) view.findViewById(R.id.common_scroll_item_iv_productimg);
        tvProductName = (TextView) view.findViewById(R.id.common_scroll_item_tv_productname);
        tvProductPrice = (TextView) view.findViewById(R.id.common_scroll_item_tv_productprice);
        tvOriginalProductPrice = (TextView) view.findViewById(R.id.common_scroll_item_tv_productprice_original);
        tvPriceDifference = (TextView) view.findViewById(R.id.common_scroll_item_tv_productprice_diffenrence);

        imageloading = (GifMovieView) view.findViewById(R.id.common_scroll_item_iv_productimgg);
        // The loading animation is set once per holder, not per bind, so recycled holders keep it.
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        ratingBar = (RatingBar) view.findViewById(R.id.fragment_product_detail_rb_product_review);

    }

    @Override
    public void redownloadImage(String url, ImageView imageView, ImageDownloader.CommonImageLoadingListener imageLoadingListener, DisplayImageOptions options) {
                // Repeats the load with the same url, options and listener, so the result of a
                // retry also reports back through that listener.
                ImageDownloader.displayImage(url, imageView, options, imageLoadingListener, null);

    }
}
