/*
 * Holds the views of one deal card in a RecyclerView row and lets the image loader retry a
 * download through it. The constructor looks up each child view once and sets the loading
 * animation. The binding adapter passes this holder to its CommonImageLoadingListener, together
 * with that animation.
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

class ProductDeallHolder extends RecyclerView.ViewHolder implements ImageDownloader.RedownloadImageListener {
    ImageView common_scroll_item_iv_productimg;
    TextView common_scroll_item_tv_productname;
    TextView common_scroll_item_tv_productprice;
    TextView common_scroll_item_tv_product_discount_price;
    TextView common_scroll_item_tv_product_price_save;
    GifMovieView imageloading;
    RelativeLayout mParentLayout;

    public ProductDeallHolder(View itemView) {
        super(itemView);

        common_scroll_item_iv_productimg = itemView.findViewById(R.id.common_scroll_item_iv_productimg);
        common_scroll_item_tv_productname = itemView.findViewById(R.id.common_scroll_item_tv_productname);
        common_scroll_item_tv_productprice = itemView.findViewById(R.id.common_scroll_item_tv_productprice);
        common_scroll_item_tv_product_discount_price = itemView.findViewById(R.id.common_scroll_item_tv_product_discount_price);
        common_scroll_item_tv_product_price_save = itemView.findViewById(R.id.common_scroll_item_tv_product_price_save);
        imageloading = itemView.findViewById(R.id.imageloading);
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = itemView.findViewById(R.id.mParentProductTopOffer);

    }


    /**
     * Reloads the given URL into the given view with the supplied listener and options, through
     * the displayImage overload that takes no resizing formatter.
     */
    @Override
    public void redownloadImage(String imageUrl, ImageView imageView, ImageDownloader.CommonImageLoadingListener imageDownloaderTag, DisplayImageOptions options) {
        ImageDownloader.displayImage(imageUrl, imageView, options, imageDownloaderTag, null);
    }
}
