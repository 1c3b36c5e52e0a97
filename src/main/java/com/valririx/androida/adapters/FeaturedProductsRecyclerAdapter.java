/*
 * Binds a caller-owned list of tracked products to rows of the product scroll item layout, with
 * FeaturedProductDetailsScrollHolder holding the views. Unlike FeaturedProductsAdapter, it keeps
 * the list reference it is given, skips null entries while binding instead of filtering them out,
 * and formats prices itself with a DecimalFormat and a currency prefix. Tapping a row sends a
 * click-tracking request and then hands the tapped position and the whole list to the activity's
 * navigator.
 */
package com.valririx.androida.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valririx.androida.R;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.onlinesalestracking.model.OnlineTrackingProduct;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter showing featured products with their details.
 */
public class FeaturedProductsRecyclerAdapter extends RecyclerView.Adapter<FeaturedProductDetailsScrollHolder>{

    final BaseActivity mActivity;
    /**
     * This is the same list object the caller passed, so after changing it the caller must notify
     * this adapter for the rows to update.
     */
    final List<OnlineTrackingProduct> mRecommendedProducts;
    final LayoutInflater mInflater;
    private final DisplayImageOptions options;
    private final DecimalFormat format;

    public FeaturedProductsRecyclerAdapter(BaseActivity activity, List<OnlineTrackingProduct> productList) {
        this.mActivity = activity;
        this.mRecommendedProducts = productList;
        mInflater = mActivity.getLayoutInflater();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Uses the default-locale pattern; hiding the separator for whole numbers means the long
        // prices passed in get grouping but no decimals, so 25000 becomes 25,000 in an English
        // locale.
        format = new DecimalFormat();
        format.setDecimalSeparatorAlwaysShown(false);
    }

    @Override
    public FeaturedProductDetailsScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_scroll_item, null);

        FeaturedProductDetailsScrollHolder mRecyclerViewHolder = new FeaturedProductDetailsScrollHolder(mActivity, mLayoutView);
        return mRecyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(FeaturedProductDetailsScrollHolder viewHolder, final int position) {


        final OnlineTrackingProduct productInfo = mRecommendedProducts.get(position);
        // A null entry still counts toward getItemCount, but binding stops here, so the holder's
        // views and click listener are not updated for it.
        if (productInfo == null) return;

        viewHolder.tvProductName.setText(productInfo.getName());
        // The sale price is truncated to an int and then widened to long for getPrice, so 4999.5
        // is shown as 4,999 after the sign.
        viewHolder.tvProductPrice.setText(getPrice(productInfo.getSalePrice().intValue()));

        ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(productInfo.getImageUrl(), viewHolder.imageloading, viewHolder, options);
        ImageDownloader.displayImage(productInfo.getImageUrl(), ImageDownloader.ResizingFormatter.THUMB, null, viewHolder.ivProductImage, options, imageLoadingListener);


        viewHolder.mParentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {                 /*
                         *Just passing the click url.
                         * */
                        OnlineSalesRequest onlineSalesRequest = new OnlineSalesRequest();
                        // Reads the product by the position captured when the row was bound.
                        String url = (onlineSalesRequest.clickevent(mRecommendedProducts.get(position).getDestinationUrl()));
                        onlineSalesRequest.execute(url);

                        // Passes the tapped index, the full list including any null entries, and
                        // an empty string as the third argument.
                        mActivity.fragmentNavigator.openFeaturedItemClick(position, mRecommendedProducts,"");

                    }
                });

    }

    /**
     * Formats the given price with the naira sign.
     */
    private String getPrice(long price){
        // For example, 25000 yields the sign followed by 25,000 in an English locale.
        return "₦" + format.format(price);
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Includes null entries, which bind as untouched rows.
        return mRecommendedProducts.size();
    }
}
