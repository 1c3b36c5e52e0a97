/*
 * Binds at most four TopOffer entries into deal cards in a RecyclerView. Each card shows the name,
 * the final price, the pre-discount price struck through when it is higher, and the difference as
 * a saving. Its image loads as a thumbnail with a listener tied to the ProductDeallHolder. Tapping
 * a card opens the product detail screen through the FragmentNavigator, but only while the device
 * is online.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.ProductDetailBundler;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ProductDealsAdapter extends RecyclerView.Adapter<ProductDeallHolder> {
    final LayoutInflater mInflater;
    final Activity mActivity;

    private List<TopOffer> topOfferArrayList = new ArrayList<>();
    private ArrayList<ProductDetail> mRecommendedProducts = new ArrayList<>();
    private final BaseContract.FragmentNavigator fragmentNavigator;
    private final String strategyMessage;
    RelativeLayout.LayoutParams mVisibleParams;
    RelativeLayout.LayoutParams mInVisibleParams;
    private final DisplayImageOptions options;

    public ProductDealsAdapter(final Activity activity, final BaseContract.FragmentNavigator fragmentNavigator, List<TopOffer> topOfferArrayList, final String strategyMessage) {
        mActivity = activity;
        this.topOfferArrayList = topOfferArrayList;
        this.fragmentNavigator = fragmentNavigator;
        this.strategyMessage = strategyMessage;
        mInflater = activity.getLayoutInflater();
        // resetViewBeforeLoading clears a recycled image view before the new download, so a reused
        // card does not show the previous product's picture.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public ProductDeallHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_cat_deals, null);
        ProductDeallHolder dealsHolder = new ProductDeallHolder(rootView);
        return dealsHolder;
    }

    @Override
    public void onBindViewHolder(final ProductDeallHolder holder, int position) {

        final TopOffer topOffer = topOfferArrayList.get(position);

        holder.common_scroll_item_tv_productname.setText(topOffer.getName());
        holder.common_scroll_item_tv_productprice.setText(CurrencyUtil.formatCurrency(topOffer.getFinalPrice()));

        // When price does not exceed finalPrice, the struck-through field is emptied and price is
        // shown in place of finalPrice.
        if (topOffer.getPrice() > topOffer.getFinalPrice()) {

            holder.common_scroll_item_tv_product_discount_price.setText(CurrencyUtil.formatCurrency(topOffer.getPrice()));
            holder.common_scroll_item_tv_product_discount_price.setPaintFlags(holder.common_scroll_item_tv_product_discount_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.common_scroll_item_tv_product_discount_price.setText("");
            holder.common_scroll_item_tv_productprice.setText(CurrencyUtil.formatCurrency(topOffer.getPrice()));
        }


        // A price of 5000 with a finalPrice of 4000 gives a saving of 1000; equal prices still
        // show the line, with a saving of 0.
        double save =topOffer.getPrice() -topOffer.getFinalPrice();

        holder.common_scroll_item_tv_product_price_save.setText("You save "+CurrencyUtil.formatCurrency(save));


        // Hands the holder, which implements RedownloadImageListener, to the listener along with
        // the URL, the loading animation and the shared options.
        final ImageDownloader.CommonImageLoadingListener imageDownloaderTag = new ImageDownloader.CommonImageLoadingListener(topOffer.getImage(),
                holder.imageloading, holder, options);
        ImageDownloader.displayImage(topOffer.getImage(), ImageDownloader.ResizingFormatter.THUMB, null, holder.common_scroll_item_iv_productimg,
                options, imageDownloaderTag);

        holder.mParentLayout.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // Taps while offline are dropped with no feedback; a null navigator also makes the
                // tap do nothing.
                if (!Utility.isOnline(mActivity)) {
                    return;
                }
                if (fragmentNavigator != null) {
                    fragmentNavigator.openProductDetailFragment(ProductDetailBundler.getOffersProductBundle(topOffer));
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // Caps the card count at four: 7 offers show 4, and 2 offers show 2.
        if (topOfferArrayList.size() < 4) {
            return topOfferArrayList.size();
        } else {
            return 4;
        }


    }



    }
