/*
 * Shows search results as product grid cells by reusing CategoryProductListAdapter's holder,
 * inflater, image options and context, while keeping its own result list. Dependencies are
 * injected right after the parent constructor returns. Each getView resets recycled cell state,
 * chooses how to show the prices from the app-only, special and regular prices, loads the
 * thumbnail or a placeholder, and then settles the seller name, verified badge, quantity-sold text
 * and separator. Several of these visibilities are set more than once, and the last assignment in
 * getView is the one that holds.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class SearchListingAdapter extends CategoryProductListAdapter {


    private static final String EVENT_SOURCE = "listing";

    /**
     * Never null after construction, because a null argument is replaced by an empty list.
     */
    List<ProductDetail> productList;
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_CONTENT = 2;

    @Inject
    FavouriteContract.ItemPresenter itemPresenter;

    public SearchListingAdapter(Activity context,
                                List<ProductDetail> productList) {
        // The parent receives null in place of a list, so this class answers every count and item
        // lookup from productList instead.
        super(context, null);
        // Injects both this class's item presenter and the inherited members such as the image
        // options, so options is ready before any getView.
        App.getDependencyComponent().inject(this);
        // The caller's list is kept by reference, not copied, so changes to it show up on the next
        // redraw.
        this.productList = productList == null ? new LinkedList<ProductDetail>() : productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    /**
     * Throws for a position outside the list; getView passes only positions below getCount.
     */
    public ProductDetail getProductSearchItem(int position) {
        return productList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // holder and inflater are inherited from the parent adapter; holder is a shared field
            // that is reassigned on every getView call.
            holder = new CategoryProductHolder();
            convertView = inflater.inflate(R.layout.product_list_grid_item_container, parent, false);
            holder.available_for_pickup_text=(TextView) convertView.findViewById(R.id.available_for_pickup_text);
            holder.productImage = (ImageView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_iv_product_image);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_product_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_product_price);
            holder.offeredPrice = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_product_offeredprice);
            holder.seller_name = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_sellername);
            holder.freeShipping = (TextView) convertView
                    .findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.seller_quantity_sold = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_quantity_sold);
            holder.imageloading = (GifMovieView) convertView
                    .findViewById(R.id.image_loading);
            holder.imageloading.setMovieResource(R.drawable.image_loading);
            // These tags are set only when the cell is first inflated, so on a recycled cell they
            // still hold the first position it showed.
            holder.productImage.setTag(position);
            holder.imageloading.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (CategoryProductHolder) convertView.getTag();
        }



        boolean isPickup=productList.get(position).isPickup();
        holder.available_for_pickup_text.setVisibility(isPickup?View.VISIBLE:View.GONE);


        // clear the prices before populating holder data
        holder.price.setText("");
        holder.offeredPrice.setText("");

        ProductDetail thisItem = getProductSearchItem(position);

        //Show freeshipping
        holder.freeShipping.setVisibility(thisItem.isFreeShipping() ? View.VISIBLE : View.GONE);

        // App-only price wins over special price. For example, app-only 80 and regular 100 show 80
        // as the offer, with 100 struck through below it.
        if (thisItem.getAppOnlyPrice() > 0) {
            holder.offeredPrice.setVisibility(View.VISIBLE);
            holder.offeredPrice.setText(CurrencyUtil.formatCurrency(thisItem.getAppOnlyPrice()));
            holder.price.setText(CurrencyUtil.formatCurrency(thisItem.getPrice()));
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else if (thisItem.getSpecialPrice() > 0) {
            holder.offeredPrice.setText(CurrencyUtil.formatCurrency(thisItem.getSpecialPrice()));
            holder.price.setText(CurrencyUtil.formatCurrency(thisItem.getPrice()));
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.offeredPrice.setVisibility(View.VISIBLE);
            holder.offeredPrice.setText(CurrencyUtil.formatCurrency(thisItem.getPrice()));
            // The strike-through flag is cleared because a recycled cell may still carry it from a
            // discounted item.
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setVisibility(View.GONE);
        }
        String brand_plus_productname = thisItem.getBrand() + " "
                + thisItem.getName();
        holder.productName.setText(brand_plus_productname);


        // A missing thumbnail shows the no_image placeholder rather than starting a download.
        if (!TextUtils.isEmpty(thisItem.getImageThumbnail())) {
            ImageDownloader.CommonImageLoadingListener imageLoadingListener = new ImageDownloader.CommonImageLoadingListener(Utility.getImageUrl(thisItem.getImageThumbnail()), holder.imageloading, holder, options);
            ImageDownloader.displayImage(Utility.getImageUrl(thisItem.getImageThumbnail()), ImageDownloader.ResizingFormatter.THUMB, null, holder.productImage, options, imageLoadingListener);
        } else {
            holder.productImage.setImageResource(R.drawable.no_image);
        }

        // The separator is checked for null everywhere because the inflated layout may not contain
        // it.
        if (holder.view_seperator_quantity_sold != null)
            holder.view_seperator_quantity_sold.setVisibility(thisItem.hasQuantitySold() ? View.VISIBLE : View.GONE);

        // The text and badge set here are replaced by the seller-name steps further down, which
        // decide the final state.
        if (thisItem.hasSellerId()) {
            holder.seller_name.setVisibility(View.VISIBLE);
            holder.seller_name.setText(String.valueOf(thisItem.getSeller().getId()));
            if (thisItem.getSeller().isPremium()) {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);

            } else {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.seller_name.setVisibility(View.GONE);
            if (holder.view_seperator_quantity_sold != null)
                holder.view_seperator_quantity_sold.setVisibility(View.GONE);
        }
        String sellerName = thisItem.getSeller().getName();
        String productName = thisItem.getName() + "";

        // Drives the quantity-sold text and, together with the seller state, the separator.
        boolean noQuantitySold = !thisItem.hasQuantitySold();

        holder.seller_quantity_sold.setVisibility(noQuantitySold ? View.GONE : View.VISIBLE);
        // When there are sales, the count is substituted into the delivered_orders_sold string
        // resource.
        String deliveredSold = noQuantitySold ? "" : String.format(context.getString(R.string.delivered_orders_sold), String.valueOf(thisItem.getStock().getQuantitySold()));
        holder.seller_quantity_sold.setText(deliveredSold);
        if (holder.view_seperator_quantity_sold != null) {
            holder.view_seperator_quantity_sold.setVisibility(noQuantitySold ? View.GONE : View.VISIBLE);

        }

        String sellerCheckedName = thisItem.hasSellerName() ? thisItem.getSeller().getName() : "";
        holder.seller_name.setText(sellerCheckedName);
        holder.seller_name.setVisibility(thisItem.hasSellerName() ? View.VISIBLE : View.GONE);

        // The badge is cleared before the premium check so a recycled cell never keeps a badge
        // from another seller.
        holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // A premium seller forces the name view visible even with empty text, so the verified
        // badge still appears: on the left when there is no name, and on the right after the name
        // otherwise.
        if (thisItem.getSeller().isPremium()) {
            holder.seller_name.setVisibility(View.VISIBLE);
            if (holder.view_seperator_quantity_sold != null) {
                holder.view_seperator_quantity_sold.setVisibility(View.VISIBLE);
            }

            if (!thisItem.hasSellerName()) {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified_seller, 0, 0, 0);
            } else {
                holder.seller_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);

            }
        }

        // Final separator rule: visible only when a seller name or premium badge is shown and
        // there is a quantity sold. For example, a premium seller with no sales hides it.
        if (holder.view_seperator_quantity_sold != null) {
            if ((thisItem.hasSellerName() || thisItem.getSeller().isPremium()) && !noQuantitySold) {
                holder.view_seperator_quantity_sold.setVisibility(View.VISIBLE);

            } else {
                holder.view_seperator_quantity_sold.setVisibility(View.GONE);

            }
        }


        return convertView;
    }
}
