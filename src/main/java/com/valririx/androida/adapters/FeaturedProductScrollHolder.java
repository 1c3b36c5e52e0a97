/*
 * Keeps the views of one common scroll row, found once at creation, and starts the row's animated
 * loading indicator. FeaturedProductsAdapter hands this holder to each CommonImageLoadingListener
 * as the redownload callback, and redownloadImage passes the request straight to
 * ImageDownloader.displayImage.
 */
package com.valririx.androida.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class FeaturedProductScrollHolder extends RecyclerView.ViewHolder implements ImageDownloader.RedownloadImageListener{

    ImageView ivProductImage;
    TextView tvProductName;
    TextView tvProductPrice;
    GifMovieView imageloading;
    RelativeLayout mParentLayout;

    /**
     * Each id must exist in the inflated layout; if the imageloading view is missing, the
     * setMovieResource call below throws.
     */
    public FeaturedProductScrollHolder(View itemView) {
        super(itemView);

        ivProductImage = itemView.findViewById(R.id.common_scroll_item_iv_productimg);
        tvProductName = itemView.findViewById(R.id.common_scroll_item_tv_productname);
        tvProductPrice = itemView.findViewById(R.id.common_scroll_item_tv_productprice);
        imageloading = itemView.findViewById(R.id.imageloading);
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = itemView.findViewById(R.id.mParentLayout);
    }

    @Override
    public void redownloadImage(String productImgUrl, ImageView target, ImageDownloader.CommonImageLoadingListener commonImageLoadingListener, DisplayImageOptions options) {
        // The arguments are forwarded unchanged, with null in the final slot.
        ImageDownloader.displayImage(productImgUrl, target, options, commonImageLoadingListener, null);
    }
}
