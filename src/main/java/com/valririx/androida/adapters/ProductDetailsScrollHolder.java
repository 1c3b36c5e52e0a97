/*
 * A RecyclerView row holder for a scrolling product strip: the constructor finds the image, name,
 * price, regular-price and container views in the inflated row and starts the loading animation.
 * It also acts as the redownload callback that ImageDownloader can call to retry an image into a
 * given view.
 */
package com.valririx.androida.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class ProductDetailsScrollHolder extends RecyclerView.ViewHolder implements ImageDownloader.RedownloadImageListener {
    ImageView ivProductImage;
    TextView tvProductName;
    TextView tvProductPrice;
    GifMovieView imageloading;
    RelativeLayout mParentLayout;
    private Context context;
    TextView tvProductPriceRegular;

    public ProductDetailsScrollHolder(Context context, View itemView) {
        super(itemView);
        // Kept from the caller because the holder itself receives only the row view.
        this.context = context;
        ivProductImage = (ImageView) itemView.findViewById(R.id.common_scroll_item_iv_productimg);
        tvProductName = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productname);
        tvProductPrice = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productprice);
        tvProductPriceRegular = (TextView) itemView.findViewById(R.id.common_scroll_item_tv_productprice_regular);
        imageloading = (GifMovieView) itemView.findViewById(R.id.image_loading);
        // The animated loading indicator is given its resource once per holder, so rebinding a
        // recycled row does not reload it.
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = (RelativeLayout) itemView.findViewById(R.id.container);
    }

    @Override
    public void redownloadImage(String imageUrl, ImageView imageView, ImageDownloader.CommonImageLoadingListener loader, DisplayImageOptions options) {
        ImageDownloader.displayImage(imageUrl, imageView, options, loader, null);
    }
}
