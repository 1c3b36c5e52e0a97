/*
 * Keeps the views of one product row, found once at creation so an adapter can refill them on
 * every bind, and starts the row's animated loading indicator. FeaturedProductsRecyclerAdapter
 * passes this holder into each CommonImageLoadingListener, which gives the listener a route back
 * to redownloadImage. That method sends the request straight to ImageDownloader.displayImage with
 * its arguments unchanged.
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

class FeaturedProductDetailsScrollHolder extends RecyclerView.ViewHolder implements ImageDownloader.RedownloadImageListener{

    ImageView ivProductImage;
    TextView tvProductName;
   TextView tvProductPrice;
    TextView tvProductPriceRegular;
    GifMovieView imageloading;
    RelativeLayout mParentLayout;
    private Context context;

    public FeaturedProductDetailsScrollHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        ivProductImage = itemView.findViewById(R.id.common_scroll_item_iv_productimg);
        tvProductName = itemView.findViewById(R.id.common_scroll_item_tv_productname);
        tvProductPrice = itemView.findViewById(R.id.common_scroll_item_tv_productprice);
        tvProductPriceRegular = itemView.findViewById(R.id.common_scroll_item_tv_productprice_regular);
        imageloading = itemView.findViewById(R.id.imageloading);
        // This is set once per holder because the animation does not vary by product, so recycled
        // rows keep it.
        imageloading.setMovieResource(R.drawable.image_loading);
        mParentLayout = itemView.findViewById(R.id.mParentLayout);
    }

    @Override
    public void redownloadImage(String productImgUrl, ImageView target, ImageDownloader.CommonImageLoadingListener commonImageLoadingListener, DisplayImageOptions options) {
        // Forwards the URL, target, options and listener in this overload's order, with null for
        // the last argument.
        ImageDownloader.displayImage(productImgUrl, target, options, commonImageLoadingListener, null);
    }
}
