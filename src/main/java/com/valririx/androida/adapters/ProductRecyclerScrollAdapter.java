/*
 * Feeds recommended products into a RecyclerView strip, one ProductScrollHolder per item. The
 * constructor copies the non-null entries from the supplied list and builds one shared image
 * option set. Each bind fills name and formatted price, starts a thumbnail load whose listener
 * drives the holder's loading indicator, and installs a click handler. When the device is online
 * and a navigator exists, a click hands the position, the full filtered list and the strategy
 * message to the navigator.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ProductRecyclerScrollAdapter extends RecyclerView.Adapter<ProductScrollHolder> {


    /**
     * Passed through unchanged to the navigator on every item click.
     */
    private final String strategyMessage;
    final Activity mActivity;
    final LayoutInflater mInflater;

    private ArrayList<RecommendedProducts> mRecommendedProducts = new ArrayList<>();

    private final BaseContract.FragmentNavigator fragmentNavigator;

    /**
     * Built once and reused for every row, so all thumbnails share the same memory and disk
     * caching.
     */
    private final DisplayImageOptions options;

    public ProductRecyclerScrollAdapter(Activity activity, BaseContract.FragmentNavigator fragmentNavigator, List<RecommendedProducts> recommendedProducts, String strategyMessage) {
        super();
        this.mActivity = activity;
        this.fragmentNavigator = fragmentNavigator;
        setItems(recommendedProducts);
        this.strategyMessage = strategyMessage;
        mInflater = mActivity.getLayoutInflater();
        // resetViewBeforeLoading clears a recycled ImageView before the new image arrives, so a
        // row never briefly shows the previous product's picture.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).displayer(new SimpleBitmapDisplayer()).
                        build();
    }

    /**
     * Copies only non-null entries, so adapter positions can differ from the caller's: for the
     * input [a, null, b], item b sits at position 1, not 2. A null list throws here, because
     * size() is called on it.
     */
    private void setItems(List<RecommendedProducts> recommendedProducts) {
        mRecommendedProducts.clear();
        for (int i = 0; i < recommendedProducts.size(); ++i) {
            if (recommendedProducts.get(i) != null) {
                mRecommendedProducts.add(recommendedProducts.get(i));
            }
        }
    }

    @Override
    public ProductScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.common_scroll_item, null);
        return new ProductScrollHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductScrollHolder productScrollHolder,
                                 final int position) {

        // The position indexes the filtered list, which is the same list later handed to the
        // navigator, so the two always agree.
        final RecommendedProducts entry = mRecommendedProducts.get(position);


        productScrollHolder.tvProductName.setText(entry.getName());
        productScrollHolder.tvProductPrice.setText(CurrencyUtil.formatCurrency(entry.getPrice()));
        // The holder is passed as the redownload listener, so a retry from ImageDownloader goes
        // back through the holder's redownloadImage.
        final ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(entry.getImageUrl(), productScrollHolder.imageloading, productScrollHolder, options);
        ImageDownloader.displayImage(entry.getImageUrl(), ImageDownloader.ResizingFormatter.THUMB, null, productScrollHolder.ivProductImage, options, imageLoadingListener);

        // A fresh listener is set on every bind, replacing the one left on a recycled row, so a
        // click always reports the position bound most recently.
        productScrollHolder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the click is dropped silently, with no navigation and no message.
                if (!Utility.isOnline(mActivity)) {
                    return;
                }
                if(fragmentNavigator != null){
                    // The whole list is passed along with the index, so the receiver can show the
                    // item together with its neighbours.
                    fragmentNavigator.openRecommendedItemClick(position, mRecommendedProducts, strategyMessage);
                }
            }
        });
    }


    RelativeLayout.LayoutParams mVisibleParams;
    RelativeLayout.LayoutParams mInVisibleParams;




    @Override
    public int getItemCount() {
        // Counts only the non-null entries kept by setItems.
        return mRecommendedProducts.size();
    }
}
