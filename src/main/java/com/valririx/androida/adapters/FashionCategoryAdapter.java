/*
 * Binds home-page products into a recycler list that shows at most four cards. setItems copies the
 * given list without its nulls and then notifies the view. Each bind fills a FashionScrollHolder
 * with the name, the price or discount, and a thumbnail loaded through ImageDownloader. The holder
 * is handed to the loading listener as its retry callback. A tap opens the product detail by SKU,
 * but only when online and when a navigator exists.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.data.catalog.Rating;
import com.valririx.androida.data.remote.response.data.catalog.RatingValue;
import com.valririx.androida.data.remote.response.home_page_categories.Product_;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FashionCategoryAdapter extends RecyclerView.Adapter<FashionScrollHolder> {

    final Activity mActivity;
    final LayoutInflater mInflater;
    /**
     * Holds only non-null products; it is never replaced, only refilled by setItems.
     */
    private ArrayList<Product_> mRecommendedProducts = new ArrayList<>();
    RelativeLayout.LayoutParams mVisibleParams, mInVisibleParams;
    private final String strategyMessage;
    private final DisplayImageOptions options;
    private final BaseContract.FragmentNavigator fragmentNavigator;

    public FashionCategoryAdapter(Activity activity,
                                  BaseContract.FragmentNavigator fragmentNavigator,
                                  List<Product_> list, String strategyMessage) {
        mActivity = activity;
        this.fragmentNavigator = fragmentNavigator;
        // Runs before mInflater is set, which works because setItems uses only the list and the
        // change notification.
        setItems(list);
        this.strategyMessage = strategyMessage;
        mInflater = mActivity.getLayoutInflater();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    public void setItems(List<Product_> list) {
        // The old items are cleared and the new ones copied without nulls, so [a, null, b] becomes
        // [a, b]; passing a null list throws.
        mRecommendedProducts.clear();
        for (int i=0; i<list.size(); i++){
            if (list.get(i)!=null){
                mRecommendedProducts.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public FashionScrollHolder onCreateViewHolder(ViewGroup v, int i) {




        // Inflated without a parent, so the item is not given the RecyclerView's layout params at
        // inflate time.
        View itemView = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_home_cat_items,null);

        FashionScrollHolder holder = new FashionScrollHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final FashionScrollHolder holder, final int position) {

        Product_ product = mRecommendedProducts.get(position);
        holder.tvProductName.setText(product.getName());

        // A zero special price means no discount, so only the original price shows and the
        // strike-through and saving rows are hidden.
        if(product.getSpecialPrice().intValue()==0) {
            holder.tvProductPrice.setText(CurrencyUtil.formatCurrency(product.getOriginalPrice()));
            holder.tvOriginalProductPrice.setVisibility(View.GONE);
            holder.tvPriceDifference.setVisibility(View.GONE);
        }
        else {

            // Both prices go through intValue, so any fractional part is dropped before
            // formatting.
            holder.tvProductPrice.setText(CurrencyUtil.formatCurrency(product.getSpecialPrice().intValue()));
            holder.tvOriginalProductPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalProductPrice.setText(CurrencyUtil.formatCurrency(product.getPrice().intValue()));
            holder.tvOriginalProductPrice.setPaintFlags(holder.tvOriginalProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // For a price of 900 and a special price of 750, the saving is 150 and the row reads
            // "You Save" with 150 formatted.
            long diff = product.getPrice().intValue() - product.getSpecialPrice().intValue();
            // Both branches set visibility explicitly, so a recycled holder never keeps a stale
            // saving row.
            if (diff == 0)
                holder.tvPriceDifference.setVisibility(View.GONE);
            else {
                holder.tvPriceDifference.setVisibility(View.VISIBLE);
                holder.tvPriceDifference.setText("You Save " + CurrencyUtil.formatCurrency(diff));
            }
        }
        String url = "https://images.example/image/upload/media/catalog/product/" + product.getImage_thumbnail();

        // Passing the holder, url and options lets the listener trigger the same load again
        // through the holder.
        ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(url, holder.imageloading, holder, options);
        ImageDownloader.displayImage(url, ImageDownloader.ResizingFormatter.THUMB, null, holder.ivProductImage, options, imageLoadingListener);

        holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utility.isOnline(mActivity))
                    return;
                if (fragmentNavigator!=null){
                    // The SKU is looked up at tap time using the position captured at bind time.
                    fragmentNavigator.openProductDetail(String.valueOf(mRecommendedProducts.get(position).getSku()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at four: two products give 2, and six give 4.
        if ( mRecommendedProducts.size() < 4 ) {
            return  mRecommendedProducts.size();
        } else {
            return 4;
        }
    }

    /**
     * Colors layer 0 as the empty-star background and layer 2 as the yellow fill; this needs a
     * LayerDrawable as the progress drawable.
     */
    private void setRatingStyle(final Context context, RatingBar ratingBar) {
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Stars and count are set only when both the average and the total are above zero. A product
     * without ratings gets its wrapper hidden, and zero values leave the views untouched.
     */
    private void productsRating(final Context context, final ProductDetail item, final RatingBar ratingBar, LinearLayout ratingWrapper, TextView ratingText) {
        if (item.hasRatings()) {
            Rating rating = item.getRating();
            if (rating.getQuality() != null) {
                RatingValue ratingValue = rating.getQuality();
                if (ratingValue.getAverage() > 0 && rating.getTotalRatings() > 0) {
                    ratingText.setText("(" + String.valueOf(rating.getTotalRatings()) + "Reviews)");
                    setRatingStyle(context, ratingBar);
                    ratingBar.setRating(ratingValue.getAverage());
                }
            }
        } else {
            ratingWrapper.setVisibility(View.GONE);
        }
    }

}
