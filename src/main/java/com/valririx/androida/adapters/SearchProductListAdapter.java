/*
 * Binds a list of SearchProduct items to recycled product rows and keeps each row's favourite icon
 * in step with the wish list. getView inflates a row once and caches its child views in a
 * SearchProductHolder stored as the view's tag. On every bind it then resets the badges, seller,
 * quantity, price and image for the product at that position. The wish-listed IDs are copied from
 * MyWishList at construction and again in refreshWishList, which the holder calls after a
 * successful wish-list reply so that notifyDataSetChanged redraws every heart icon.
 */
package com.valririx.androida.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.androida.CoreActivity;
import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.MyWishList;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.WishListClickListener;
import unnamed.WishListRequest;
import unnamed.SearchProduct;
import unnamed.WishListResponse;
import unnamed.WishListProductStore;
import unnamed.MoneyFormatter;
import unnamed.ImageLoader;
import unnamed.UserSession2;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;
import unnamed.ImageOptions;
import unnamed.ImageLoadFailure;
import unnamed.ImageLoadListener;

public class SearchProductListAdapter extends BaseAdapter implements ImageLoadListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<SearchProduct> products;
    /**
     * Image options passed through to ImageLoader and to each row's progress listener.
     */
    private ImageOptions imageLoader;
    /**
     * Snapshot of the strings MyWishList reports; updateFavIcon and isInWishList match product IDs
     * against it, and it only changes when refreshWishList replaces it.
     */
    public ArrayList<String> wishListNames;
    private WebRequestService webRequestService;

    // Accessors used by the row's favourite click listener.
    public static Context getContext(SearchProductListAdapter adapter) {
        return adapter.context;
    }

    public static void updateFavIcon(SearchProductListAdapter adapter, ImageView view, String prdId) {
        adapter.updateFavIcon(view, prdId);
    }

    public static WebRequestService getWebRequestService(SearchProductListAdapter adapter) {
        return adapter.webRequestService;
    }

    /**
     * Null or empty IDs are rejected before the list lookup.
     */
    private boolean isNonEmptyWishListed(String str)
    {
        return !TextUtils.isEmpty(str) && wishListNames.contains(str);
    }

    /**
     * Empty IDs skip the session lookup; otherwise the user session decides whether the product is
     * saved.
     */
    private boolean isProductSaved(String productId) {

        if (TextUtils.isEmpty(productId)) return false;

        return UserSession2.getInstance(context).isProductSaved(productId);
    }

    /**
     * Builds a new copy instead of changing the old one, then notifyDataSetChanged makes the list
     * call getView again, which reapplies updateFavIcon to each visible row.
     */
    public void refreshWishList()
    {
        this.wishListNames = new ArrayList<>(MyWishList.getProductsAddedToWishList(this.context));
        this.notifyDataSetChanged();
    }

    /**
     * No empty check here, unlike isNonEmptyWishListed; the holder uses this to decide which way
     * to toggle.
     */
    public boolean isInWishList(String s) {
        return  wishListNames.contains(s);
    }

    /**
     * Shows the selected heart when either the local copy or the session marks the product;
     * otherwise it sets the plain heart, which also clears a selected icon left on a recycled row.
     */
    private void updateFavIcon(ImageView view, String prdId)
    {
        if (isNonEmptyWishListed(prdId) || isProductSaved(prdId))
            view.setImageResource(R.drawable.fav_sel);
        else
            view.setImageResource(R.drawable.fav);

    }

    /**
     * The context must be a CoreActivity, because the cast on the last line throws
     * ClassCastException otherwise. The product list is held by reference, so changes to it show
     * after notifyDataSetChanged.
     */
    public SearchProductListAdapter(List<SearchProduct> products, Context context,
                                         ImageOptions imageLoader ) {
        this.context = context;
        this.products = products;
        this.layoutInflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.wishListNames = new ArrayList<>(MyWishList.getProductsAddedToWishList(this.context));
        this.webRequestService = ((CoreActivity)this.context).getValidServiceInstance();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the product; code that needs the SearchProduct must
        // index products directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchProductHolder holder;


        // First use of this row view: it inflates the layout and caches every child lookup in a
        // holder tagged on the view, so later binds skip findViewById.
        if(convertView == null){
            convertView = layoutInflater.inflate(
                    R.layout.adapter_category_product_list_row, parent, false
            );
            holder = new SearchProductHolder(context, this);

            holder.productImage = (ImageView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_iv_product_image);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_product_name);
            holder.productPrice = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_product_price);
            holder.offeredPrice = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_product_offeredprice);
            holder.freeShipping = (TextView) convertView
                    .findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.favLayout = (LinearLayout)convertView
                    .findViewById(R.id.adapter_category_product_list_row_fav_ll);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.show_hide_badge);
            holder.freeShipping = (TextView) convertView
                    .findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.freeDeliveryBadge = (ImageView) convertView.findViewById(R.id.img_badge_free_delivery);
            holder.quantitySold = (TextView) convertView
                    .findViewById(R.id.adapter_category_product_list_row_tv_quantity_sold);
            holder.quantitySoldSeparator = (View) convertView
                    .findViewById(R.id.view_seperator_quantity_sold);
            holder.sellerName = (TextView) convertView
                    .findViewById(R.id.seller_name);
            holder.rowLayout = (RelativeLayout) convertView
                    .findViewById(R.id.prodcut_list_row);
            holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.adapter_category_product_list_row_badge_layout);
            holder.freeDeliveryBadge = (ImageView) convertView.findViewById(R.id.img_badge_free_delivery);
            holder.returnPolicyBadge = (ImageView) convertView.findViewById(R.id.img_badge_return_policy);
            holder.podBadge = (ImageView) convertView.findViewById(R.id.img_badge_pod);
            holder.showHideBadge = (ImageView) convertView.findViewById(R.id.show_hide_badge);
            // The tag records the position only when the row is created; it is not updated when
            // the view is later recycled for another position.
            holder.showHideBadge.setTag(position);
            holder.progressSmiley = (GifMovieView) convertView.findViewById(R.id.gif_progress_smiley);
            holder.progressSmiley.setMovieResource(R.drawable.smiler_progress);
            holder.favButton = (ImageView) convertView.findViewById(R.id.btn_fav);
            holder.imageLoading = (GifMovieView) convertView.findViewById(R.id.gif_smiley_loading);
            holder.imageLoading.setMovieResource(R.drawable.image_loading);
            holder.offeredPriceFrom = (TextView)convertView.findViewById(R.id.adapter_category_product_list_row_tv_product_offeredprice_from);
            convertView.setTag(holder);
        } else {
            holder = (SearchProductHolder) convertView.getTag();
        }

        // Everything below runs on every bind, new or recycled, so each view state must be set
        // explicitly or it keeps the previous product's value.
        SearchProduct sp = (SearchProduct)this.products.get(position);

        // The return-policy and pod badges are always hidden and the fav button is shown, so the
        // group badge check below depends only on free shipping.
        holder.returnPolicyBadge.setVisibility(View.GONE);
        holder.podBadge.setVisibility(View.GONE);
        holder.favButton.setVisibility(View.VISIBLE);
        holder.progressSmiley.setVisibility(View.GONE);
        holder.freeShipping.setVisibility(sp.isFreeShipping() ? View.VISIBLE : View.GONE);
        holder.freeDeliveryBadge.setVisibility(sp.isFreeShipping() ? View.VISIBLE : View.GONE);
        // Example: a product with free shipping makes the delivery badge VISIBLE, so showHideBadge
        // is shown; without free shipping all three badges are GONE and it is hidden.
        if(holder.freeDeliveryBadge.getVisibility() == View.GONE &&
                holder.podBadge.getVisibility() == View.GONE &&
                holder.returnPolicyBadge.getVisibility() == View.GONE)
            holder.showHideBadge.setVisibility(View.GONE);
        else
            holder.showHideBadge.setVisibility(View.VISIBLE);
        holder.sellerName.setText((TextUtils.isEmpty(sp.getSellerName()))?"":sp.getSellerName());
        holder.sellerName.setVisibility((TextUtils.isEmpty(sp.getSellerName()))?View.GONE:View.VISIBLE);
        // Clears any verified-seller drawable a recycled row may still carry before the check
        // below.
        holder.sellerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // A verified seller is shown even with an empty name: the badge goes to the left of the
        // empty text, or to the right of the name when one exists.
        if(sp.isVerifiedSeller()){
            holder.sellerName.setVisibility(View.VISIBLE);
            holder.quantitySoldSeparator.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(sp.getSellerName()))
                holder.sellerName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified_seller, 0, 0, 0);
            else
                holder.sellerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_seller, 0);
        }

        if(holder.quantitySoldSeparator!= null) {
            if (TextUtils.isEmpty(sp.getSellerName()) && !sp.isVerifiedSeller())
                holder.quantitySoldSeparator.setVisibility(View.GONE);
            else
                holder.quantitySoldSeparator.setVisibility(View.VISIBLE);
        }

        // getQuantitySold is parsed with Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException out of getView; an empty formatted quantity leaves the text blank.
        holder.quantitySold.setText(TextUtils.isEmpty(AppUtils.formatQuantity(Integer.parseInt(sp.getQuantitySold()))) ?
                "" : AppUtils.formatQuantity(Integer.parseInt(sp.getQuantitySold())) + " Sold");
        if(holder.quantitySoldSeparator!= null) {
            // This visibility replaces the one chosen from the seller fields above, so the
            // separator ends up following the quantity text alone.
            holder.quantitySoldSeparator.setVisibility(TextUtils.isEmpty(AppUtils.formatQuantity(Integer.parseInt(sp.getQuantitySold())))?View.GONE:View.VISIBLE);
        }

        // With no special price, the regular price shows in the offered-price slot and the
        // struck-through field is emptied.
        if(TextUtils.isEmpty(sp.getSpecialPrice())) {
            holder.offeredPrice.setText(TextUtils.isEmpty(sp.getPrice()) ? "" : AppUtils.formatPrice(sp.getPrice()));
            holder.productPrice.setText("");
        }else{
            holder.offeredPrice.setText(AppUtils.formatPrice(sp.getSpecialPrice()));
            // Worked case: if parseAmount returns 5000 for the price and 4500 for the special,
            // then 4500 < 5000 and the original price shows struck through; an equal or higher
            // special hides it.
            int priceVal = MoneyFormatter.parseAmount(sp.getPrice());
            int offePrice = MoneyFormatter.parseAmount(sp.getSpecialPrice());
            if(offePrice < priceVal) {
                holder.productPrice.setVisibility(View.VISIBLE);
                holder.productPrice.setPaintFlags(holder.productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.productPrice.setText(TextUtils.isEmpty(sp.getPrice()) ? "" : AppUtils.formatPrice(sp.getPrice()));
            }
            else {
                holder.productPrice.setVisibility(View.GONE);
            }
        }

        holder.offeredPriceFrom.setVisibility(sp.isPriceFrom()?View.VISIBLE:View.GONE);
        holder.productName.setText(sp.getName());
        holder.freeShipping.setVisibility(sp.isFreeShipping()?View.VISIBLE:View.GONE);

        // A new progress listener is built on each bind, tying this URL to the row's loading
        // animation and holder. The local name shadows the imageLoader field, which is why the
        // field is read through this.
        ImageLoader.ProgressListener imageLoader = new ImageLoader.ProgressListener(sp.getImageUrl(), holder.imageLoading, holder, this.imageLoader);

        ImageLoader.ReloadHandler reloadHandler = null;

        // Loads the thumbnail-sized image into the row, with no reload handler supplied.
        ImageLoader.displayImage(this.context, sp.getImageUrl(), ImageLoader.ImageSize.THUMB, reloadHandler, holder.productImage, this.imageLoader, imageLoader);

        updateFavIcon(holder.favButton, sp.getProductId());
        // The holder also implements OnResponseListener and handles the wish-list replies in its
        // onResponse.
        holder.favLayout.setOnClickListener(new WishListClickListener(this, sp, holder, position));

        return convertView;
    }

    @Override
    public void onStarted(String s, View view) {

    }

    @Override
    public void onComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onFailed(String s, View view, ImageLoadFailure failure) {

    }

    @Override
    public void onCancelled(String s, View view) {

    }

    /**
     * Row view cache that also acts as the listener for wish-list replies and as the image reload
     * handler; it keeps its own reference to the adapter.
     */
    public class SearchProductHolder implements ImageLoader.ReloadHandler, OnResponseListener {
        private Context context;
        private SearchProductListAdapter adapter;

        public SearchProductHolder(Context context, SearchProductListAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        LinearLayout badgeLayout;
        ImageView productImage;
        ImageView showHideBadge, badgeIcon, freeDeliveryBadge, returnPolicyBadge, podBadge;
        TextView productName, productPrice, quantitySold, offeredPrice, freeShipping, sellerName;
        LinearLayout favLayout;
        View quantitySoldSeparator;
        RelativeLayout rowLayout;
        GifMovieView progressSmiley;
        public ImageView favButton;
        GifMovieView imageLoading;
        TextView offeredPriceFrom;

        /**
         * Handles only WishListResponse; a failed reply shows the server message as a short toast.
         */
        @Override
        public void onResponse(Response2 response2, Request request2) {
            if (response2 instanceof WishListResponse) {
                WishListResponse comResponse = (WishListResponse)response2;

                if (!comResponse.isSuccess()) {
                    Toast.makeText(this.context, comResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    String prodId = ((WishListRequest)request2).getProductId();

                    if (!TextUtils.isEmpty(prodId)) {
                        // Toggles the state: a product currently in the list is stored as false
                        // (removed), and one not in it is stored as true (added), keyed by the SKU
                        // and ID from the originating request.
                        boolean newVal = !this.adapter.isInWishList(prodId);
                        WishListProductStore store = new WishListProductStore(this.context);
                        store.updateProduct(newVal, ((WishListRequest)request2).getSku(), prodId);

                        // Refreshing after the store update reloads the list from MyWishList and
                        // redraws the hearts.
                        this.adapter.refreshWishList();
                    }

                }
            }
        }

        @Override
        public void reload(String url, final ImageView view, final ImageLoader.ProgressListener listener, ImageOptions options) {
            // Reloads through ImageLoader.loadImage with the holder's context and the given view,
            // options and listener.
            ImageLoader.loadImage(this.context, url, view, options, listener, null);
        }
    }

}
