/*
 * Turns a list of tracked online-sales products into RecyclerView rows built from the common
 * scroll item layout, with FeaturedProductScrollHolder holding each row's views. The constructor
 * and setProductItems copy the incoming list into an internal list and drop null entries, and
 * every bind reads that copy by position. Each row shows the product name, its sale price and a
 * thumbnail loaded through ImageDownloader. When the device is online and a navigator was given,
 * tapping a row sends a click-tracking request and then opens the product detail screen by SKU.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valririx.androida.R;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.onlinesalestracking.model.OnlineTrackingProduct;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FeaturedProductsAdapter extends  RecyclerView.Adapter<FeaturedProductScrollHolder> {
    final Activity mActivity;
    final LayoutInflater mInflater;
    /**
     * The adapter owns this list; setProductItems refills it in place, so later changes to the
     * caller's list do not appear until setProductItems is called again.
     */
    private ArrayList<OnlineTrackingProduct> mRecommendedProducts = new ArrayList<>();
    private final DisplayImageOptions options;
    private final String strategyMessage;
    private final BaseContract.FragmentNavigator fragmentNavigator;
    RelativeLayout.LayoutParams mVisibleParams;
    RelativeLayout.LayoutParams mInVisibleParams;

    public FeaturedProductsAdapter(Activity activity, BaseContract.FragmentNavigator fragmentContract, List<OnlineTrackingProduct> featuredItems, String strategyMessage) {
        this.mActivity = activity;
        this.fragmentNavigator = fragmentContract;
        // This runs before mInflater and options are assigned, which works because filling the
        // list and notifying binds no rows itself.
        setProductItems(featuredItems);
        this.strategyMessage = strategyMessage;
        mInflater = mActivity.getLayoutInflater();
        // One options object is shared by all rows: images are cached in memory and on disk, and
        // the target view is reset before each load so a recycled row does not keep the previous
        // product's picture during the load.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }


    /**
     * Clears the list and re-adds only the non-null entries, so [a, null, b] gives two rows, a
     * then b. A null list throws at size().
     */
    public void setProductItems(List<OnlineTrackingProduct> featuredItems) {
        mRecommendedProducts.clear();

        for (int i = 0; i < featuredItems.size(); i++) {
            if (featuredItems.get(i) != null)
                mRecommendedProducts.add(featuredItems.get(i));
        }

        // Sends a full refresh with no per-item change events, so every visible row is rebound.
        notifyDataSetChanged();
    }


    @Override
    public FeaturedProductScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_scroll_item, null);

        FeaturedProductScrollHolder mRecyclerViewHolder = new FeaturedProductScrollHolder(mLayoutView);
        return mRecyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(FeaturedProductScrollHolder viewHolder, final int position) {


        // The position indexes the filtered copy, which is what getItemCount counts, so it is
        // always in range here.
        final OnlineTrackingProduct productInfo = mRecommendedProducts.get(position);

        viewHolder.tvProductName.setText(productInfo.getName());

        // The sale price is truncated to an int before formatting, so 1999.99 is formatted as
        // 1999; a null sale price throws here.
        viewHolder.tvProductPrice.setText(CurrencyUtil.formatCurrency(productInfo.getSalePrice().intValue()));

        // The listener is built with the same URL and options as the load, the row's loading
        // indicator, and this holder as its redownload callback.
        ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(productInfo.getImageUrl(), viewHolder.imageloading, viewHolder, options);
        // Requests the THUMB resize variant of the image; the third argument is passed as null.
        ImageDownloader.displayImage(productInfo.getImageUrl(), ImageDownloader.ResizingFormatter.THUMB, null, viewHolder.ivProductImage, options, imageLoadingListener);


        viewHolder.mParentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while offline does nothing: it sends no tracking request and opens
                        // no screen.
                        if (!Utility.isOnline(mActivity)) {
                            return;
                        }

                        if (fragmentNavigator != null) {
                            OnlineSalesRequest onlineSalesRequest = new OnlineSalesRequest();
                            // Uses the position captured at bind time; setProductItems triggers a
                            // full rebind, which installs a fresh listener with the new position.
                            String url = onlineSalesRequest.clickevent(mRecommendedProducts.get(position).getDestinationUrl());
                            // The tracking request is started before the detail screen is opened.
                            onlineSalesRequest.execute(url);
                            fragmentNavigator.openProductDetail(mRecommendedProducts.get(position).getSkuId());
                        }
                    }
                });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts only the non-null products kept by setProductItems.
        return mRecommendedProducts.size();
    }

}
