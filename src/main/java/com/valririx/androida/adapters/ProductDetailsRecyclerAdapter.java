/*
 * Binds recommended products into scrolling cards showing a name, a current price and a thumbnail
 * with a listener tied to the holder. A struck-through regular price appears only when the product
 * says to show it. Prices are whole numbers formatted after a fixed prefix character. Tapping a
 * card passes the bound position, the whole list and the strategy message to the activity's
 * fragmentNavigator.
 */
package com.valririx.androida.adapters;

import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;

public class ProductDetailsRecyclerAdapter extends RecyclerView.Adapter<ProductDetailsScrollHolder> {
    final LayoutInflater mInflater;
    final BaseActivity mActivity;
    final List<RecommendedProducts> mRecommendedProducts;
    private final String strategyMessage;
    private final DisplayImageOptions options;
    private final DecimalFormat format;

    public ProductDetailsRecyclerAdapter(final BaseActivity activity, final List<RecommendedProducts> mRecommendedProducts, final String strategyMessage) {
        mActivity = activity;
        this.mRecommendedProducts = mRecommendedProducts;
        this.strategyMessage = strategyMessage;
        mInflater = activity.getLayoutInflater();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).displayer(new SimpleBitmapDisplayer()).build();
        // Uses a default-locale DecimalFormat with no forced decimal point; in a locale that
        // groups with commas, 2500 prints as 2,500.
        format = new DecimalFormat();
        format.setDecimalSeparatorAlwaysShown(false);
    }

    @Override
    public ProductDetailsScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_scroll_item, null);
        ProductDetailsScrollHolder holder = new ProductDetailsScrollHolder(mActivity, rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ProductDetailsScrollHolder holder, final int position) {
        RecommendedProducts recommendedProducts = mRecommendedProducts.get(position);
        // A null entry is skipped, leaving the holder's views as they were.
        if (recommendedProducts == null) {
            return;
        }
        holder.tvProductName.setText(recommendedProducts.getName());
        // The current price is price when hasSalePrice() is true and originalPrice otherwise; the
        // struck-through regular price is always originalPrice.
        holder.tvProductPrice.setText(recommendedProducts.hasSalePrice() ? getPrice(recommendedProducts.getPrice()) : getPrice(recommendedProducts.getOriginalPrice()));
        holder.tvProductPriceRegular.setText(getPrice(recommendedProducts.getOriginalPrice()));
        holder.tvProductPriceRegular.setPaintFlags(holder.tvProductPriceRegular.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvProductPriceRegular.setVisibility(recommendedProducts.showPrice() ? View.VISIBLE : View.GONE);
        final ImageDownloader.CommonImageLoadingListener imageDownloaderTag = new ImageDownloader.CommonImageLoadingListener(recommendedProducts.getImageUrl(), holder.imageloading, holder, options);
        ImageDownloader.displayImage(recommendedProducts.getImageUrl(), ImageDownloader.ResizingFormatter.THUMB, null, holder.ivProductImage, options, imageDownloaderTag);

        holder.mParentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                mActivity.fragmentNavigator.openRecommendedItemClick(position, mRecommendedProducts, strategyMessage);
            }
        });
    }

    private String getPrice(long price) {
        // Prepends a fixed currency character to the formatted amount, so 2500 becomes that
        // character followed by 2,500 in such a locale.
        return "\u20a6" + format.format(price);
    }

    @Override
    public int getItemCount() {
        return mRecommendedProducts.size();
    }
}
