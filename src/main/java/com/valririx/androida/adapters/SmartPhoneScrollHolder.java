/*
 * A RecyclerView row holder for a product strip that also shows an original price, a price
 * difference and a rating bar. The constructor finds the image, text, loading-indicator, container
 * and rating views in the row and starts the loading animation. Like the other scroll holders, it
 * retries image loads when ImageDownloader calls redownloadImage.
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

class SmartPhoneScrollHolder extends RecyclerView.ViewHolder implements ImageDownloader.RedownloadImageListener {
    ImageView ivProductImage;
    TextView tvProductName;
    TextView tvProductPrice;
    GifMovieView imageloading;
    RelativeLayout mParentLayout;
    TextView tvOriginalProductPrice;
    TextView tvPriceDifference;
    RatingBar ratingBar;
    TextView tvRatings_count;
    LinearLayout rating_wrapper;

    /**
     * Takes only the row view; no context is kept, unlike ProductDetailsScrollHolder.
     */
    public SmartPhoneScrollHolder(View itemView) {

        super(itemView);

        ivProductImage = (ImageView) itemView.findViewById(R.id.common_scroll_item_iv_productimg);
        tvProductName = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productname);
        tvProductPrice = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productprice);
        tvOriginalProductPrice = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productprice_original);
        tvPriceDifference = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productprice_diffenrence);
        imageloading = (GifMovieView) itemView.findViewById(R.id.image_loading);

        // The loading animation resource is set once per holder, not on each bind.
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = (RelativeLayout) itemView.findViewById(R.id.container);
        // The rating bar is found by its view id inside this row's layout.
        ratingBar=(RatingBar) itemView.findViewById(R.id.fragment_product_detail_rb_product_review);
    }

    @Override
    public void redownloadImage(String imageUrl, ImageView imageView, ImageDownloader.CommonImageLoadingListener loader, DisplayImageOptions options) {
        ImageDownloader.displayImage(imageUrl, imageView, options, loader, null);
    }
}
