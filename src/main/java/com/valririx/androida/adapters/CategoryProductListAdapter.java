/*
 * Shows a list of products as cards. Each card has a pickup label, prices, a title made from the
 * brand and the name, a thumbnail, a sold count, and the seller name with a premium badge. The
 * adapter works on its own copy of the product list and on a snapshot of wishlisted product IDs.
 * It reads that snapshot from the injected favourite model when it is built and again on each
 * updateAdapter call. getView reuses row views through a holder kept in each view's tag. Because
 * of that, every bind sets each row-dependent view explicitly. updateList swaps the product list
 * and redraws.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryProductListAdapter extends BaseAdapter implements ImageLoadingListener, FavouriteContract.ItemView {

    private static final String EVENT_SOURCE = "listing";
    /**
     * Shared by all getView calls and overwritten on each one, so after a bind it holds the holder
     * of the row bound last.
     */
    protected CategoryProductHolder holder;
    protected final Activity context;
    protected List<ProductDetail> productList;

    protected final LayoutInflater inflater;
    int badgePosition = -1;

    /**
     * Snapshot of wishlisted product IDs that containsProductId reads. updateAdapter replaces the
     * whole list rather than changing it in place.
     */
    private List<String> productsAddedToWishList;

    @Inject
    FavouriteContract.Model favouriteModel;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    DisplayImageOptions options;

    public CategoryProductListAdapter(Activity context, List<ProductDetail> productList) {
        // Must run first: the injected favouriteModel is read two statements later and would still
        // be null without it.
        App.getDependencyComponent().inject(this);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Starting with an empty list keeps containsProductId working even when the model returns
        // null.
        productsAddedToWishList = new ArrayList<>();
        ArrayList<String> wishlistIdList = favouriteModel.getProductsAddedToWishList();
        if (wishlistIdList != null) {
            productsAddedToWishList = new ArrayList<>(wishlistIdList);
        }
        // Both the copy and the null-to-empty swap mean getCount never sees null, and later
        // changes to the caller's list do not reach this adapter.
        this.productList = productList == null ? new ArrayList<ProductDetail>()
                : new ArrayList<ProductDetail>(productList);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public ProductDetail getItem(int position) {
        // Returns null only for an empty list. On a non-empty list, a position outside it throws
        // from ArrayList.get.
        if (productList == null || productList.isEmpty())
            return null;
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it refers to a different product after updateList
        // reorders or replaces the data.
        return position;
    }

    @Override
    public void showErrorMessage(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateAdapter() {
        // Reloads the wishlist snapshot from the model and redraws every row, so hearts and badges
        // that depend on containsProductId pick up the change.
        productsAddedToWishList = new ArrayList<>();
        ArrayList<String> wishlistIdList = favouriteModel.getProductsAddedToWishList();
        if (wishlistIdList != null) {
            productsAddedToWishList = new ArrayList<>(wishlistIdList);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean containsProductId(String productId) {
        // A linear search of the snapshot. It returns false for any ID added to the model after
        // the last refresh.
        return productsAddedToWishList.contains(productId);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A new row inflates the layout and stores its looked-up views in a holder set as the
        // view's tag. A recycled row takes that holder back from the tag instead.
        if (convertView == null) {

            holder = new CategoryProductHolder();
            convertView = inflater.inflate(R.layout.product_list_grid_item_container, parent, false);
            holder.available_for_pickup_text = (TextView) convertView.findViewById(R.id.available_for_pickup_text);
            holder.productImage = (ImageView) convertView.findViewById(R.id.adapter_category_product_list_row_iv_product_image);
            holder.productName = (TextView) convertView.findViewById(R.id.adapter_category_product_list_row_tv_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.adapter_category_product_list_row_tv_product_price);
            holder.offeredPrice = (TextView) convertView.findViewById(R.id.adapter_category_product_list_row_tv_product_offeredprice);
            holder.seller_name = (TextView) convertView.findViewById(R.id.seller_name);
            holder.freeShipping = (TextView) convertView.findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.seller_quantity_sold = (TextView) convertView.findViewById(R.id.adapter_category_product_list_row_tv_quantity_sold);
            holder.imageloading = (GifMovieView) convertView.findViewById(R.id.loader);
            holder.imageloading.setMovieResource(R.drawable.image_loading);

            // These tags record the position the row was created for. Recycled rows keep that
            // first value.
            holder.productImage.setTag(position);
            holder.imageloading.setTag(position);
            convertView.setTag(holder);

        } else {
            holder = (CategoryProductHolder) convertView.getTag();
        }
        // Recycled rows keep the state of the previous product, so visibility is set in both
        // branches here and in the checks below.
        if(!productList.get(position).isPickup())
            holder.available_for_pickup_text.setVisibility(View.GONE);
        else
            holder.available_for_pickup_text.setVisibility(View.VISIBLE);
        // Clears both price texts so that a branch below that leaves one untouched cannot show the
        // previous product's price.
        holder.price.setText("");
        holder.offeredPrice.setText("");
        final ProductDetail modelObject = getItem(position);

        if (modelObject.isFreeShipping())
            holder.freeShipping.setVisibility(View.VISIBLE);
        else holder.freeShipping.setVisibility(View.GONE);

        // An app-only price wins. The offered field shows it and the regular price appears struck
        // through. Example: app-only 80 with price 100 shows 80, with 100 crossed out beside it.
        if (modelObject.getAppOnlyPrice() > 0) {
            holder.price.setVisibility(View.VISIBLE);
            holder.offeredPrice.setText(CurrencyUtil.formatCurrency(modelObject.getAppOnlyPrice()));
            holder.price.setText(CurrencyUtil.formatCurrency(modelObject.getPrice()));
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            // With a special price, the offered field shows getPrice. The original price is struck
            // through only if it is higher; otherwise that view is INVISIBLE, which keeps its
            // space. Example: price 90 with original 120 shows 90 and a struck 120.
            if (modelObject.getSpecialPrice() > 0) {
                holder.offeredPrice.setText(CurrencyUtil.formatCurrency(modelObject.getPrice()));
                if (modelObject.getPrice() < modelObject.getOriginalPrice()) {
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.price.setText(CurrencyUtil.formatCurrency(modelObject.getOriginalPrice()));
                } else {
                    holder.price.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.offeredPrice.setText(CurrencyUtil.formatCurrency(modelObject.getPrice()));
                holder.price.setText("");
            }
        }
        // Builds the title from the trimmed brand plus one space, then the trimmed name. Example:
        // brand " Acme " and name "Kettle " give "Acme Kettle"; a null or blank brand gives just
        // the name.
        String subString = "";
        String productName = "";

        if (modelObject.getName() != null) {
            productName = modelObject.getName().trim();
        }

        if (modelObject.getBrand() != null) {
            subString = modelObject.getBrand().trim();
        }

        if (!TextUtils.isEmpty(subString)) {
            subString = subString + " ";
        }

        // A brand equal to "false", in any letter case, is treated as having no brand, and only
        // the name is shown.
        if (!TextUtils.isEmpty(modelObject.getBrand()) && modelObject.getBrand().equalsIgnoreCase("false")) {
            holder.productName.setText(productName);
        } else {
            productName = subString + productName;
            holder.productName.setText(productName);
        }

        // A non-empty URL is passed through Utility.getImageUrl and loaded at THUMB size. The
        // listener gets the loader view and the holder. An empty URL shows the no_image
        // placeholder.
        if(!TextUtils.isEmpty(modelObject.getImageUrl())){
            final ImageDownloader.CommonImageLoadingListener commonImageLoadingListener = new ImageDownloader.CommonImageLoadingListener(Utility.getImageUrl(modelObject.getImageUrl()), holder.imageloading, holder, options);
            ImageDownloader.displayImage(Utility.getImageUrl(modelObject.getImageUrl()),
                    ImageDownloader.ResizingFormatter.THUMB,
                    null,
                    holder.productImage,
                    options,
                    commonImageLoadingListener);
        }else{
            holder.productImage.setImageResource(R.drawable.no_image);
        }

        // Shows the sold count only when stock is present and its sold quantity is non-zero. The
        // text comes from the delivered_orders_sold format string.
        if (modelObject.getStock() != null && modelObject.getStock().getQuantitySold() != 0) {
            holder.seller_quantity_sold.setVisibility(View.VISIBLE);
        } else {
            holder.seller_quantity_sold.setVisibility(View.GONE);
        }
        holder.seller_quantity_sold.setText((modelObject.getStock() != null && modelObject.getStock().getQuantitySold() != 0) ? String.format(context.getString(R.string.delivered_orders_sold), String.valueOf(modelObject.getStock().getQuantitySold())) : "");

        // Dereferences getSeller without a null check, so every product must carry a seller.
        String sellerName = modelObject.getSeller().getName();
        String sellerQuantity = modelObject.getName();


        // Every use of the separator is null-checked because the holder may not have it set.
        if (holder.view_seperator_quantity_sold != null) {
            if (modelObject.getStock() != null && modelObject.getStock().getQuantitySold() != 0) {
                holder.view_seperator_quantity_sold.setVisibility(View.VISIBLE);
            } else {
                holder.view_seperator_quantity_sold.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(sellerName)) {
            holder.seller_name.setVisibility(View.VISIBLE);
            holder.seller_name.setText(sellerName);
            if (modelObject.getSeller().isPremium()) {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);
            } else {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.seller_name.setVisibility(View.GONE);
            if (holder.view_seperator_quantity_sold != null) {
                holder.view_seperator_quantity_sold.setVisibility(View.GONE);
            }
        }

        // For handling seller_quantity_sold
        boolean quantityNotSold = (modelObject.getStock() == null || modelObject.getStock().getQuantitySold() == 0);
        // Sets the same visibility and text as the earlier sold-count checks, derived once from
        // quantityNotSold.
        holder.seller_quantity_sold.setVisibility(quantityNotSold ? View.GONE : View.VISIBLE);
        holder.seller_quantity_sold.setText(quantityNotSold ? "" : String.format(context.getString(R.string.delivered_orders_sold), String.valueOf(modelObject.getStock().getQuantitySold())));
        if (holder.view_seperator_quantity_sold != null) {
            holder.view_seperator_quantity_sold.setVisibility(quantityNotSold ? View.GONE : View.VISIBLE);
        }

        // For handling seller_name
        holder.seller_name.setText(!TextUtils.isEmpty(sellerName) ? sellerName : "");
        holder.seller_name.setVisibility(TextUtils.isEmpty(sellerName) ? View.GONE : View.VISIBLE);
        holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A premium seller always shows the line. With no name the badge sits at the start; with a
        // name it sits after the text.
        if (modelObject.getSeller().isPremium()) {
            holder.seller_name.setVisibility(View.VISIBLE);
            if (holder.view_seperator_quantity_sold != null) {
                holder.view_seperator_quantity_sold.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(sellerName)) {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified_seller, 0, 0, 0);
            } else {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);
            }
        }


        // The final separator rule overrides every earlier setting: hidden when there is no name
        // and no premium badge, or when nothing was sold.
        if (holder.view_seperator_quantity_sold != null) {
            if ((TextUtils.isEmpty(sellerName) && !modelObject.getSeller().isPremium()) || quantityNotSold) {
                holder.view_seperator_quantity_sold.setVisibility(View.GONE);
            } else {
                holder.view_seperator_quantity_sold.setVisibility(View.VISIBLE);
            }
        }
        return convertView;

    }

    /**
     * These callbacks do nothing. getView passes a separate CommonImageLoadingListener to
     * ImageDownloader rather than this adapter.
     */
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
     * Replaces the products with a copy (null becomes empty) and resets badgePosition to -1. It
     * does not refresh the wishlist snapshot; updateAdapter does that.
     */
    public void updateList(List<ProductDetail> newList) {
        badgePosition = -1;
        productList = newList == null ? new ArrayList<ProductDetail>() : new ArrayList<ProductDetail>(newList);
        notifyDataSetChanged();
    }
}
