/*
 * Backs the wishlist ListView, choosing the tablet or phone row layout from a resource flag. Each
 * row shows name, seller, sold count, price and an image loaded through ImageDownloader. A row tap
 * opens product details unless the refreshing flag is set. A tap on the favourite area shows a
 * loading indicator, hides the like view and asks the injected item presenter to remove that SKU.
 * As the presenter's ItemView, the adapter passes updateAdapter calls on to the owner's
 * UpdateWishListListener and answers containsProductId from its current list.
 */
package com.valririx.androida.ui.favourite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The four ImageLoadingListener callbacks below have empty bodies; row images report to the
 * per-row CommonImageLoadingListener instead.
 */
public class MyWishListAdapter extends BaseAdapter implements ImageLoadingListener, FavouriteContract.ItemView {

    /**
     * Receives the SKU of each item the user removes from the favourite area.
     */
    @Inject
    FavouriteContract.ItemPresenter itemPresenter;

    @Inject
    UserPreferences userPreferences;

    /**
     * Display options passed to every ImageDownloader call and row loading listener.
     */
    @Inject
    DisplayImageOptions options;

    private final Context context;
    private LandingScreenActivity mActivity;
    private final LayoutInflater inflater;
    /**
     * The constructor fills this with a copy, but updateFavouriteList stores the caller's list
     * itself, so after that call clearData empties the caller's list as well.
     */
    private List<ProductDetail> MyWishlist = new ArrayList<>();
    private UpdateWishListListener listener;
    /**
     * Reassigned on every getView call to the row being bound; only the current call's value is
     * meaningful.
     */
    private WishListHolder holder;
    /**
     * Screen size captured once in the constructor, so the phone row's image area keeps the size
     * from when the adapter was created.
     */
    private final int device_width;
    private final int device_height;
    /**
     * While true, row taps show a please-wait toast instead of opening details.
     */
    private boolean isRefreshing;


    public MyWishListAdapter(LandingScreenActivity context, UpdateWishListListener listener, List<ProductDetail> list) {
        // Injection runs first so itemPresenter, userPreferences and options are set before any
        // row is bound.
        App.getDependencyComponent().inject(this);
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mActivity = context;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.MyWishlist = list == null ? new ArrayList<ProductDetail>() : new ArrayList<>(list);
        this.device_width = getDeviceWidth();
        this.device_height = getDeviceHeight();
    }

    /**
     * Reads the default display's size into a Point; on a 1080x1920 screen this returns 1080.
     */
    private int getDeviceWidth() {
        Point outSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    private int getDeviceHeight() {
        Point outSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    @Override
    public int getCount() {
        return MyWishlist.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The is_Tablet resource picks the layout; a recycled row is read back through its tag as
        // a WishListHolder, and the tablet path never sets imageLayout.
        return mActivity.getResources().getBoolean(R.bool.is_Tablet) ? getConvertViewForTablet(position, convertView, parent) : getConvertViewForMobile(position, convertView, parent);
    }

    private View getConvertViewForTablet(int position, View convertView, ViewGroup parent) {

        // Views and the tag holder are looked up only when a row is first inflated; recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wishlist_item_row_tablet, parent, false);

            holder = new WishListHolder();
            holder.productImage = (ImageView) convertView.findViewById(R.id.wishlist_item_row_iv_product_image);
            holder.productName = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_product_name);
            holder.specialPrice = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_product_final_price);
            holder.price = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_product_price);

            holder.imageLoadingProgressLayout = (LinearLayout) convertView.findViewById(R.id.wishlist_image_progressbar_layout);
            holder.imageloading = (GifMovieView) convertView.findViewById(R.id.gif_progress_smiley);
            holder.imageloading.setMovieResource(R.drawable.image_loading);
            holder.adapter_category_product_list_row_fav_ll = (LinearLayout) convertView.findViewById(R.id.adapter_category_product_list_row_fav_ll);

            holder.adapter_category_product_list_row_fav_loading_iv = (GifMovieView) convertView.findViewById(R.id.adapter_category_product_list_row_fav_loading_iv);
            holder.adapter_category_product_list_row_fav_loading_iv.setMovieResource(R.drawable.smiler_progress);

            holder.freeShipping = (TextView) convertView.findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.sellerName = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_sellerName);
            holder.soldCount = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_soldcount);

            convertView.setTag(holder);
        } else {
            holder = (WishListHolder) convertView.getTag();
        }
        // Hidden on every bind because a recycled row may still show the spinner from an earlier
        // removal tap.
        holder.adapter_category_product_list_row_fav_loading_iv.setVisibility(View.GONE);
        final ProductDetail details = MyWishlist.get(position);
        holder.freeShipping.setVisibility(details.isFreeShipping() ? View.VISIBLE : View.GONE);
        holder.sellerName.setText(details.getSeller().getName());
        // With 12 sold this shows "12 Sold"; otherwise it is set to empty so a recycled row does
        // not keep the previous item's count.
        holder.soldCount.setText(details.hasQuantitySold() ?
                details.getStock().getQuantitySold() + " Sold" : "");
        holder.productName.setText(details.getName());
        setPrice(details, holder);

        // The loading listener is built with the full image URL, while the image actually
        // displayed is the thumbnail URL.
        ImageDownloader.CommonImageLoadingListener listener = new ImageDownloader.CommonImageLoadingListener(
                Utility.getImageUrl(details.getImageUrl()), holder.imageloading, holder, options);
        String largeImageURL = Utility.getImageUrl(details.getImageThumbnail());
        ImageDownloader.displayImage(largeImageURL, ImageDownloader.ResizingFormatter.NORMAL, holder,
                holder.productImage, options, listener);

        // A new listener is set on each bind so a recycled row opens its current item; the
        // detail-reloading flag is set before navigating.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRefreshing) {
                    mActivity.showToast(mActivity.getString(R.string.tag_please_wait));
                } else {
                    AppConstants.INSTANCE.setDetailReloading(true);
                    mActivity.fragmentNavigator.onWishListItemClick(details);
                }
            }
        });

        // Assumes child 0 is the like view and child 1 is a LinearLayout whose first child is the
        // loading indicator; with fewer than two children the tap does nothing.
        holder.adapter_category_product_list_row_fav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && v instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) v;
                    if (layout.getChildCount() <= 1) return; //nothing to toggle

                    View viewLike = layout.getChildAt(0);
                    View viewWishList = layout.getChildAt(1);

                    // enable loading
                    if (viewWishList instanceof LinearLayout) {
                        LinearLayout loadingWishList = (LinearLayout) viewWishList;
                        if (loadingWishList.getChildCount() > 0) {
                            View loading = loadingWishList.getChildAt(0);
                            if (loading != null)
                                loading.setVisibility(View.VISIBLE);
                        }
                    }

                    //disable wishlist

                    if (viewLike != null)
                        viewLike.setVisibility(View.GONE);
                    // The adapter's own list is not changed here; removal is left to the
                    // presenter.
                    itemPresenter.removeItem(details.getSku());
                }
            }
        });

        return convertView;
    }

    /**
     * Parses special price and price into BigDecimal, with empty text treated as zero. Any
     * exception while parsing or formatting is caught and ignored, leaving both price views with
     * whatever text they had before.
     */
    private void setPrice(ProductDetail productDetails, WishListHolder holder) {
        try{
        BigDecimal specialPrice;
        BigDecimal price;

        if(TextUtils.isEmpty(String.valueOf(productDetails.getSpecialPrice()))){
            specialPrice= new BigDecimal("0");
        }else{
            specialPrice=new BigDecimal(productDetails.getSpecialPrice());
        }
        if(TextUtils.isEmpty(String.valueOf(productDetails.getPrice()))){
            price= new BigDecimal("0");
        }else{
            price= new BigDecimal(productDetails.getPrice());
        }



        // Special price 79.99 and price 99.99 show 79.99 plus a struck-through, visible 99.99. A
        // special price of 0 shows the regular price in the special-price view and makes the price
        // view INVISIBLE, so it keeps its space.
        if (specialPrice.compareTo(BigDecimal.ZERO) > 0) {
            holder.specialPrice.setText(CurrencyUtil.toCurrency(specialPrice));
            // The strike-through flag is only ever added, never cleared; the else branch hides
            // this view, so a leftover flag does not show.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setText(CurrencyUtil.toCurrency(price));
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.specialPrice.setText(CurrencyUtil.toCurrency(price));
            holder.price.setVisibility(View.INVISIBLE);
        }
    } catch (Exception e) {

    }}

    /**
     * Besides holding row views, the holder gives ImageDownloader the target size for resizing and
     * a way to re-request an image.
     */
    private class WishListHolder implements ImageDownloader.RedownloadImageListener, ImageDownloader.ImageResizeFormatterCreateListener {

        LinearLayout imageLayout;
        ImageView productImage;
        TextView productName;
        TextView price, specialPrice;
        LinearLayout imageLoadingProgressLayout;
        GifMovieView imageloading;
        LinearLayout adapter_category_product_list_row_fav_ll;
        GifMovieView adapter_category_product_list_row_fav_loading_iv;
        TextView freeShipping;
        TextView sellerName;
        TextView soldCount;

        @Override
        public ImageDownloader.ResizeDetailedParams getImageResizeFormatter() {
            ImageDownloader.ResizeDetailedParams resizeDetailedParams = new ImageDownloader.ResizeDetailedParams();
            // Target is the full device width and half its height, fitted centred; a 1080x1920
            // device yields 1080x960.
            final Point outSize = Utility.getDeviceSize(mActivity);
            resizeDetailedParams.width = outSize.x;
            resizeDetailedParams.height = outSize.y / 2;

            resizeDetailedParams.scaleMode = ImageDownloader.ResizingScaleMode.FIT_CENTER;

            return resizeDetailedParams;
        }

        @Override
        public void redownloadImage(String uri, ImageView imageView,
                                    ImageDownloader.CommonImageLoadingListener listener, DisplayImageOptions options) {
            // Re-requests the URI through the displayImage overload that takes no resizing
            // formatter, passing null as its last argument.
            ImageDownloader.displayImage(uri, imageView, options, listener, null);
        }
    }

    /**
     * Same binding as the tablet path, except that it sizes the image container, uses the full
     * image URL both to display and for the listener, and checks that the position is in range.
     */
    private View getConvertViewForMobile(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wishlist_item_row, parent, false);

            holder = new WishListHolder();
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.imageLayout);
            holder.productImage = (ImageView) convertView.findViewById(R.id.wishlist_item_row_iv_product_image);
            holder.productName = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_product_name);
            holder.specialPrice = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_product_final_price);
            holder.price = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_product_price);

            holder.imageLoadingProgressLayout = (LinearLayout) convertView.findViewById(R.id.wishlist_image_progressbar_layout);
            holder.imageloading = (GifMovieView) convertView.findViewById(R.id.gif_progress_smiley);
            holder.imageloading.setMovieResource(R.drawable.image_loading);
            holder.adapter_category_product_list_row_fav_ll = (LinearLayout) convertView.findViewById(R.id.adapter_category_product_list_row_fav_ll);
            holder.adapter_category_product_list_row_fav_loading_iv = (GifMovieView) convertView.findViewById(R.id.adapter_category_product_list_row_fav_loading_iv);
            holder.adapter_category_product_list_row_fav_loading_iv.setMovieResource(R.drawable.smiler_progress);

            holder.freeShipping = (TextView) convertView.findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.sellerName = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_sellerName);
            holder.soldCount = (TextView) convertView.findViewById(R.id.wishlist_item_row_tv_soldcount);

            convertView.setTag(holder);
        } else {
            holder = (WishListHolder) convertView.getTag();
        }
        holder.adapter_category_product_list_row_fav_loading_iv.setVisibility(View.GONE);
        // The image area spans the full device width and 40% of its height; on 1080x1920 that is
        // 1080x768.
        int dynamicwidth = device_width;


        RelativeLayout.LayoutParams imgsize = new RelativeLayout.LayoutParams(
                dynamicwidth, (device_height * 40) / 100);
        holder.imageLayout.setLayoutParams(imgsize);
        holder.imageLayout.setGravity(Gravity.CENTER);

        // When the position is out of range, the row is returned unbound, so a recycled view keeps
        // the previous item's content and click handlers.
        if (MyWishlist != null && !MyWishlist.isEmpty()) {
            if (MyWishlist.size() > position) {
                final ProductDetail details = MyWishlist.get(position);
                holder.freeShipping.setVisibility(details.isFreeShipping() ? View.VISIBLE : View.GONE);
                holder.sellerName.setText(details.getSeller().getName());
                holder.soldCount.setText(details.hasQuantitySold() ?
                        details.getStock().getQuantitySold() + " Sold" : "");
                holder.productName.setText(details.getName());
                setPrice(details, holder);

                String largeImageURL = Utility.getImageUrl(details.getImageUrl());
                ImageDownloader.CommonImageLoadingListener listener = new ImageDownloader.CommonImageLoadingListener(
                        largeImageURL, holder.imageloading, holder, options);

                ImageDownloader.displayImage(largeImageURL, ImageDownloader.ResizingFormatter.NORMAL, holder,
                        holder.productImage, options, listener);

                // Replaced on each bind so the tap opens this row's current item.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isRefreshing) {
                            mActivity.showToast(mActivity.getString(R.string.tag_please_wait));
                        } else {
                            AppConstants.INSTANCE.setDetailReloading(true);
                            mActivity.fragmentNavigator.onWishListItemClick(details);
                        }
                    }
                });

                // Same favourite-area handling as the tablet row: show loading, hide the like
                // view, then request removal by SKU.
                holder.adapter_category_product_list_row_fav_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v instanceof LinearLayout) {
                            LinearLayout layout = (LinearLayout) v;
                            if (layout.getChildCount() <= 1) return; //nothing to toggle

                            View viewLike = layout.getChildAt(0);
                            View viewWishList = layout.getChildAt(1);

                            // enable loading
                            if (viewWishList instanceof LinearLayout) {
                                LinearLayout loadingWishList = (LinearLayout) viewWishList;
                                if (loadingWishList.getChildCount() > 0) {
                                    View loading = loadingWishList.getChildAt(0);
                                    if (loading != null)
                                        loading.setVisibility(View.VISIBLE);
                                }
                            }

                            //disable wishlist

                            if (viewLike != null)
                                viewLike.setVisibility(View.GONE);

                            // The list is left as is here; any refresh has to come back through
                            // updateAdapter or updateFavouriteList.
                            itemPresenter.removeItem(details.getSku());
                        }
                    }
                });
            }

        }
        return convertView;
    }


    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Set by the owner to block navigation from row taps while the list is reloading.
     */
    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Empties the list in place and redraws, leaving zero rows.
     */
    public void clearData() {
        if(MyWishlist != null) {
            MyWishlist.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateAdapter() {
        listener.updateWishList();
    }

    /**
     * Scans the list and returns true at the first item whose SKU equals productId; an empty list
     * returns false.
     */
    @Override
    public boolean containsProductId(String productId) {
        if (MyWishlist != null && !MyWishlist.isEmpty()) {
            for (ProductDetail details : MyWishlist)
                if (details.getSku().equals(productId))
                    return true;
        }
        return false;
    }

    /**
     * Stores the given list reference without copying it, and then redraws.
     */
    public void updateFavouriteList(List<ProductDetail> details) {
        MyWishlist = details;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to reload the wishlist when the presenter asks for an update.
     */
    public interface UpdateWishListListener {
        void updateWishList();
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
