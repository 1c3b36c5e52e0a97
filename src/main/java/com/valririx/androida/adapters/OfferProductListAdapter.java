/*
 * Binds offers to list rows in one of two modes fixed at construction. In category mode the
 * products list fills a category row with a favorite icon; otherwise the topOffers list fills a
 * row with a countdown, discount percent and sold progress. Each row caches its views in a
 * ViewHolder kept as the row tag. A snapshot of wish-listed product ids is taken at construction
 * and rebuilt by refreshWishListIds. A ViewHolder calls refreshWishListIds after a successful wish
 * list response so the favorite icons redraw.
 */
package com.valririx.androida.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.androida.LandingScreenActivity;
import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.MyWishList;
import com.valririx.androida.model.TopOffers;
import com.valririx.comms.OnResponseListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.MoneyFormatter;
import unnamed.OfferFavoriteClickListener;
import unnamed.OfferProduct;
import unnamed.Request;
import unnamed.Response;
import unnamed.TopOffer;
import unnamed.UserSession2;
import unnamed.WishListProductStore;
import unnamed.WishListRequest;
import unnamed.WishListResponse;
import unnamed.bda;
import unnamed.bdm;
import unnamed.bec;
import unnamed.bej;

public class OfferProductListAdapter extends BaseAdapter
        implements
        bej {
    private final LayoutInflater inflater;
    private final bda imageOptions;
    /**
     * Fixed for the adapter's life: getCount and getView read only products when true and only
     * topOffers.topOffers when false.
     */
    private final boolean categoryMode;
    private final TopOffers topOffers;
    private final List<OfferProduct> products;
    private final LandingScreenActivity activity;

    /**
     * Static accessors let code holding an adapter reach its session object and activity; the
     * inner ViewHolder uses getActivity.
     */
    public static UserSession2 getWishListManager(OfferProductListAdapter adapter) {
        return adapter.wishListManager;
    }

    public static LandingScreenActivity getActivity(OfferProductListAdapter adapter) {
        return adapter.activity;
    }

    private UserSession2 wishListManager;
    /**
     * Public, and replaced with a new list by refreshWishListIds rather than edited, so anyone
     * holding the old list keeps the old contents.
     */
    public ArrayList<String> wishListIds = new ArrayList<String>();


    public OfferProductListAdapter(LandingScreenActivity activity, TopOffers topOffers, List<OfferProduct> products,
                        boolean categoryMode) {
        this.inflater = activity.getLayoutInflater();
        this.categoryMode = categoryMode;
        this.topOffers = topOffers;
        this.products = products;
        // Built once and shared by every row's image request in both modes.
        this.imageOptions = new bda.a()
                .b(true)
                .c(true)
                .a(new bec())
                .a(true).a();
        DecimalFormat priceFormat = new DecimalFormat();
        priceFormat.setDecimalSeparatorAlwaysShown(false);
        this.activity = activity;

        // Copies the ids MyWishList reports at construction; later wish list changes appear here
        // only after refreshWishListIds.
        wishListIds = new ArrayList<String>(MyWishList.getProductsAddedToWishList(this.activity));
        wishListManager = UserSession2.getInstance(activity);
    }

    @Override
    public int getCount() {
        // The count follows the mode; for example, categoryMode true with 12 products gives 12
        // whatever topOffers holds.
        return categoryMode ? products.size() : topOffers.topOffers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the product; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (categoryMode) {
            ViewHolder holder = null;
            // Views are looked up once per newly inflated row; recycled rows reuse the ViewHolder
            // from the tag.
            if (row == null) {
                row = inflater
                        .inflate(R.layout.adapter_category_product_list_row, parent, false);
                holder = new ViewHolder(activity, this);
                holder.productImage = (ImageView) row
                        .findViewById(R.id.adapter_category_product_list_row_iv_product_image);
                holder.productName = (TextView) row
                        .findViewById(R.id.adapter_category_product_list_row_tv_product_name);
                holder.price = (TextView) row
                        .findViewById(R.id.adapter_category_product_list_row_tv_product_price);
                holder.offeredPrice = (TextView) row
                        .findViewById(R.id.adapter_category_product_list_row_tv_product_offeredprice);
                holder.countdownText = (TextView) row
                        .findViewById(R.id.adapter_category_product_list_row_tv_countdown_timer);
                holder.soldContainer = (RelativeLayout) row
                        .findViewById(R.id.adapter_category_product_list_row_rl_sold_percent_container);
                holder.soldProgress = (ProgressBar) row
                        .findViewById(R.id.adapter_category_product_list_row_pb_sold_percent_progress);
                holder.soldPercentText = (TextView) row
                        .findViewById(R.id.adapter_category_product_list_row_tv_sold_percent_text);

                holder.progressSmiley = (GifMovieView) row
                        .findViewById(R.id.gif_progress_smiley);
                holder.progressSmiley.setMovieResource(R.drawable.smiler_progress);

                holder.favIcon = (ImageView) row
                        .findViewById(R.id.btn_fav);
                holder.favLayout = (LinearLayout) row
                        .findViewById(R.id.adapter_category_product_list_row_fav_ll);
                holder.loadingSmiley = (GifMovieView) row
                        .findViewById(R.id.gif_smiley_loading);
                holder.loadingSmiley.setMovieResource(R.drawable.image_loading);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }

            // Reset on every bind so a recycled row starts with the icon shown and the progress
            // GIF hidden.
            holder.favIcon.setVisibility(View.VISIBLE);
            holder.progressSmiley.setVisibility(View.GONE);


            final OfferProduct product = products.get(position);
            // The old text and strike flag are cleared first, because the branches below set them
            // in only one case and a recycled row would otherwise keep the previous product's
            // struck price. Offered 80 with price 100 shows 80 plus a struck 100. Offered 100 with
            // price 90 shows only 100. Offered 0 shows the price as the offered amount.
            holder.price.setText("");
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            if (product.getOfferedPrice() != 0) {
                // Shows the offered price and, if it is less than
                // the actual price, the struck-through actual price

                holder.offeredPrice.setText(MoneyFormatter
                        .format(product.getOfferedPrice()));

                if (product.getPrice() > product.getOfferedPrice()) {

                    holder.price.setText(MoneyFormatter
                            .format(product.getPrice()));

                    holder.price
                            .setPaintFlags(holder.price.getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                // Shows the actual price as offered price
                holder.offeredPrice.setText(MoneyFormatter
                        .format(product.getPrice()));
            }

            // A product counts as favorite if either the session object or the cached id list has
            // it; the cache is searched with the id converted by String.valueOf.
            boolean isFavorite = (wishListManager.isProductInWishList(product.getId()) || isInWishList(String.valueOf
                    (product.getId())));
            if (isFavorite) {
                holder.favIcon.setImageResource(R.drawable.fav_sel);
            } else {
                holder.favIcon.setImageResource(R.drawable.fav);
            }
            // Recreated per bind so the listener captures this row's product, holder and position.
            holder.favLayout
                    .setOnClickListener(new OfferFavoriteClickListener(this, product, holder, position));

            // Sets Product Name
            holder.productName.setText(product.getName());

            ImageLoader.RequestListener request = new ImageLoader.RequestListener(product.getImageUrl(), holder.loadingSmiley, holder, imageOptions);
            // Requests the THUMB size with a null params argument; the holder is passed to the
            // RequestListener as its requester.
            ImageLoader.displayImage(activity, product.getImageUrl(), ImageLoader.ImageSize.THUMB, null, holder.productImage, imageOptions, request);




        } else {
            // Top-offer rows do not look up favIcon, favLayout or progressSmiley, so this branch
            // must not touch them.
            ViewHolder holder;
            if (row == null) {
                row = inflater.inflate(R.layout.top_offers_list_item, parent, false);
                holder = new ViewHolder(activity, this);
                holder.productImage = (ImageView) row
                        .findViewById(R.id.top_offers_list_item_iv_product_image);
                holder.productName = (TextView) row
                        .findViewById(R.id.top_offers_list_item_tv_product_name);
                holder.offeredPrice = (TextView) row
                        .findViewById(R.id.top_offers_list_item_tv_product_offeredprice);
                holder.price = (TextView) row
                        .findViewById(R.id.top_offers_list_item_tv_product_price);
                holder.countdownText = (TextView) row
                        .findViewById(R.id.top_offers_list_item_tv_countdown_time);
                holder.soldProgress = (ProgressBar) row
                        .findViewById(R.id.top_offers_list_item_pb_sold_percent_progress);
                holder.soldPercentText = (TextView) row
                        .findViewById(R.id.top_offers_list_item_tv_sold_percent_text);
                holder.offPercentText = (TextView) row
                        .findViewById(R.id.top_offers_list_item_tv_off_percent);
                holder.discountLayout = (LinearLayout) row
                        .findViewById(R.id.top_offers_list_item_ll_discount_container);
                holder.loadingSmiley = (GifMovieView) row
                        .findViewById(R.id.gif_smiley_loading);
                holder.loadingSmiley.setMovieResource(R.drawable.image_loading);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Reads from topOffers.topOffers and shows countdownTime as given, with no formatting
            // here.
            final TopOffer topOffer = topOffers.topOffers.get(position);
            holder.countdownText.setText(topOffer.countdownTime);

            // Same reset as the category branch, needed for the same recycling reason.
            holder.price.setText("");
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            if (topOffer.offeredPrice != 0) {
                // Shows the offered price and, if it is less than
                // the actual price, the struck-through actual price
                holder.offeredPrice.setText(MoneyFormatter.format(topOffer.offeredPrice));

                if (topOffer.price > topOffer.offeredPrice) {
                    holder.price.setText(MoneyFormatter.format(topOffer.price));
                    holder.price
                            .setPaintFlags(holder.price.getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                // Shows the actual price as offered price
                holder.offeredPrice.setText(MoneyFormatter.format(topOffer.price));
            }

            // Sets Product Name
            holder.productName.setText(topOffer.getName());

            ImageLoader.RequestListener request = new ImageLoader.RequestListener(topOffer.imageUrl, holder.loadingSmiley, holder, imageOptions);
            ImageLoader.displayImage(activity, topOffer.imageUrl, ImageLoader.ImageSize.THUMB, null, holder.productImage, imageOptions, request);


            // Percents are shown as given with a sign appended, so an offPercent of 25 becomes
            // "25%". setProgress receives soldPercent unchanged, so the fill is relative to the
            // bar's maximum.
            holder.offPercentText.setText(topOffer.offPercent + "%");
            holder.soldProgress.setProgress(topOffer.soldPercent);
            holder.soldPercentText.setText((topOffer.soldPercent) + "%");
        }
        return row;
    }

    /**
     * The four bej methods have empty bodies.
     */
    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, bdm failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void b(String imageUri, View view) {
    }

    /**
     * Rebuilds the snapshot from MyWishList and redraws every row so the favorite icons match.
     */
    public void refreshWishListIds() {
        wishListIds = new ArrayList<String>(MyWishList.getProductsAddedToWishList(activity));
        notifyDataSetChanged();
    }

    public boolean isInWishList(String id) {
        // Checks only the cached snapshot, not the session object that getView also consults.
        return wishListIds.contains(id);
    }

    /**
     * An inner class, so requestImage can reach the outer activity and imageOptions; the adapter
     * passed to the constructor serves onResponse.
     */
    public class ViewHolder implements ImageLoader.ImageRequester, OnResponseListener {

        public LinearLayout discountLayout;
        public TextView soldPercentText, offPercentText;
        public ProgressBar soldProgress;
        public RelativeLayout soldContainer;
        ImageView productImage;
        TextView productName, price, offeredPrice;
        TextView countdownText;
        GifMovieView progressSmiley;
        public ImageView favIcon;
        LinearLayout favLayout;
        GifMovieView loadingSmiley;
        private Context context;
        private OfferProductListAdapter adapter;

        public ViewHolder(Context context, OfferProductListAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        @Override
        public void onResponse(Response response, Request originalRequest) {
            // Other response types are ignored; a failure only toasts the server message.
            if (response instanceof WishListResponse) {
                WishListResponse apiResponse = (WishListResponse) response;
                if (!apiResponse.isSuccess()) {
                    Toast.makeText(
                            context,
                            apiResponse.getMessage(),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The cast assumes the request behind a WishListResponse is a WishListRequest.
                    String id = ((WishListRequest) originalRequest).getProductId();
                    // The request acts as a toggle judged by the cached ids: an absent id means it
                    // was an add, a present one means a removal. The store is then updated and the
                    // snapshot rebuilt from MyWishList.
                    boolean add = !adapter.isInWishList(id);
                    WishListProductStore fakeDatabase = new WishListProductStore(context);
                    fakeDatabase.update(add, ((WishListRequest) originalRequest).getProduct(),
                            id);
                    adapter.refreshWishListIds();
                }
            }

        }


        @Override
        public void requestImage(String imageUri, ImageView imageView, ImageLoader.RequestListener imageRequestListener, bda options) {
            // Uses the adapter's imageOptions in place of the options argument, with null as the
            // last argument.
            ImageLoader.loadImage(OfferProductListAdapter.getActivity(OfferProductListAdapter.this), imageUri, imageView,
                    OfferProductListAdapter.this.imageOptions, imageRequestListener, null);
        }
    }

}
