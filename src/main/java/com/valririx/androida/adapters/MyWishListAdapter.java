/*
 * Binds a list of wish list entries to rows and chooses a tablet or phone layout on every getView
 * call from the is_Tablet resource flag. Each row builder inflates a layout once and caches its
 * views in a WishListHolder stored as the row's tag. It then fills in the name, seller, sold
 * count, free-shipping badge and prices, starts the product image load, and attaches row and
 * favorite click listeners. A WishListHolder also receives wish list server responses; on success
 * it updates the local WishListProductStore and calls the WishListChangeListener given to the
 * constructor. The shared holder field points at the holder of the last row bound.
 */
package com.valririx.androida.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.androida.LandingScreenActivity;
import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.MyWishList;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AmountFormatter;
import unnamed.AppUtils;
import unnamed.CartActivityCallbacks;
import unnamed.ImageLoader;
import unnamed.Request;
import unnamed.Response;
import unnamed.WishListFavoriteClickListener;
import unnamed.WishListProductStore;
import unnamed.WishListRequest;
import unnamed.WishListResponse;
import unnamed.WishListRowClickListener;
import unnamed.WishListTabletFavoriteClickListener;
import unnamed.WishListTabletRowClickListener;
import unnamed.bda;
import unnamed.bdm;
import unnamed.bec;
import unnamed.bej;

/**
 * Screen size is measured once in the constructor and reused for every phone row; the four bej
 * methods have empty bodies.
 */
public class MyWishListAdapter extends BaseAdapter
		implements
        bej{
    /**
     * Only written by setFavoriteEnabled and read through isFavoriteEnabled; getView does not
     * consult it.
     */
    private boolean favoriteEnabled;
	/**
	 * The constructor fills this with its own copy, but setItems replaces it with the caller's
	 * list reference, after which clearItems empties the caller's list too.
	 */
	private List<MyWishList.WishListDetails> wishListItems = new ArrayList<MyWishList.WishListDetails>();
	private final LayoutInflater inflater;

	private final bda imageOptions;
	private final Context context;
	private WebRequestService webService;
	private WishListChangeListener listener;
    public final LandingScreenActivity activity;
    private final CartActivityCallbacks imageConfig;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so there is one
	 * shared field rather than one holder per position.
	 */
	private WishListHolder holder;

	/**
	 * Final and measured once in the constructor, so later window size changes do not alter the
	 * phone row's image area.
	 */
	private final int screenWidth, screenHeight;
    /**
     * With setDecimalSeparatorAlwaysShown(false), a whole number such as 12 formats as "12" with
     * no trailing separator.
     */
    final DecimalFormat priceFormat;

    /**
     * Static accessors expose private state given an adapter instance; getHolder returns whichever
     * holder the last getView call stored.
     */
    public static boolean isFavoriteEnabled(MyWishListAdapter adapter) {
        return adapter.favoriteEnabled;
    }

    public static CartActivityCallbacks getImageConfig(MyWishListAdapter adapter) {
        return adapter.imageConfig;
    }

    public static Context getContext(MyWishListAdapter adapter) {
        return adapter.context;
    }

    public static WebRequestService getWebService(MyWishListAdapter adapter) {
        return adapter.webService;
    }

    public static WishListHolder getHolder(MyWishListAdapter adapter) {
        return adapter.holder;
    }

    @TargetApi(13)
    public int getScreenWidth()

    {
        int width;
        Point size = new Point();
        WindowManager w = activity.getWindowManager();

        // On SDK 11 and up Display.getSize fills a Point and x is the width; older releases fall
        // back to Display.getWidth.
        if (Build.VERSION.SDK_INT >= 11) {

            w.getDefaultDisplay().getSize(size);

            width = size.x;

        } else {

            Display d = w.getDefaultDisplay();

            width = d.getWidth();

        }

        return width;

    }

    @TargetApi(13)
    public int getScreenHeight()

    {
        int height;
        Point size = new Point();
        WindowManager w = activity.getWindowManager();

        // Same SDK split as getScreenWidth, reading the y coordinate or falling back to
        // Display.getHeight.
        if (Build.VERSION.SDK_INT >= 11) {

            w.getDefaultDisplay().getSize(size);
            height = size.y;

        } else {

            Display d = w.getDefaultDisplay();

            height = d.getHeight();

        }

        return height;

    }
	
	public MyWishListAdapter(LandingScreenActivity activity,
			WishListChangeListener listener, CartActivityCallbacks imageConfig,
			List<MyWishList.WishListDetails> items) {
		this.context = activity;
		// The web service comes from the activity at construction and is not refreshed afterwards.
		this.webService = activity.getValidServiceInstance();
		this.listener = listener;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		// A null list becomes empty, and the copy on the next line keeps later changes to the
		// caller's list out of this adapter.
		if (items == null)items = new ArrayList<MyWishList.WishListDetails>();
		wishListItems = new ArrayList<MyWishList.WishListDetails>(items);
		this.imageConfig = imageConfig;

        // Must run after activity is assigned above, because both measuring methods read
        // this.activity for its WindowManager.
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        // Built once and passed to every image request and RequestListener in both row builders.
        imageOptions = new bda.a()
                .b(true)
                .c(true)
                .a(new bec())
                .b(R.drawable.no_image)
                .a(true)
		.a();
		
		priceFormat = new DecimalFormat();
		priceFormat.setDecimalSeparatorAlwaysShown(false);

	}

	@Override
	public int getCount() {
		// Counts the current list, which after setItems is the caller's own list.
		return wishListItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the WishListDetails at
		// that position; getItemId likewise returns the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The is_Tablet resource is read on each call, so the layout choice follows the current
        // resource configuration.
        if (activity.getResources().getBoolean(R.bool.is_Tablet)) {
            return buildTabletRow(position, convertView, parent);
        } else {
            return buildRow(position, convertView, parent);
        }
	}

    /**
     * This adapter does nothing when any of the bej methods is called.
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

	private View buildTabletRow(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Views are looked up and GIF resources set only for a newly inflated row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            row = inflater.inflate(R.layout.wishlist_item_row_tablet, parent, false);
            holder = new WishListHolder(context, this);
            holder.productImage = (ImageView) row.findViewById(R.id.wishlist_item_row_iv_product_image);
            holder.productName = (TextView) row.findViewById(R.id.wishlist_item_row_tv_product_name);
            holder.finalPrice = (TextView) row.findViewById(R.id.wishlist_item_row_tv_product_final_price);
            holder.price = (TextView) row.findViewById(R.id.wishlist_item_row_tv_product_price);
            holder.gifLoader = (LinearLayout) row.findViewById(R.id.gifloader);
            holder.progressSmiley = (GifMovieView) row.findViewById(R.id.gif_progress_smiley);
            holder.progressSmiley.setMovieResource(R.drawable.image_loading);
            holder.favLayout = (LinearLayout) row.findViewById(R.id.adapter_category_product_list_row_fav_ll);
            holder.loadingSmiley = (GifMovieView) row.findViewById(R.id.gif_smiley_loading);
            holder.loadingSmiley.setMovieResource(R.drawable.smiler_progress);
            holder.freeShipping = (TextView)row.findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.sellerName = (TextView)row.findViewById(R.id.wishlist_item_row_tv_sellerName);
            holder.soldCount = (TextView)row.findViewById(R.id.wishlist_item_row_tv_soldcount);
            
            row.setTag(holder);
        } else {
            holder = (WishListHolder) row.getTag();

        }
        // Hidden on every bind so a recycled row does not keep an indicator left visible by its
        // previous binding.
        holder.loadingSmiley.setVisibility(View.GONE);
        final MyWishList.WishListDetails item = wishListItems
                .get(position);
        holder.freeShipping.setVisibility(item.isFreeShipping() ? View.VISIBLE : View.GONE);
        holder.sellerName.setText(item.seller_name);
        // The count shows only when hasSoldSKU is true, so a sold_count of 15 becomes "15 Sold";
        // otherwise the text is cleared so a recycled row drops its old count.
        holder.soldCount.setText(item.hasSoldSKU() ? item.sold_count+" Sold" : "");
        holder.productName.setText(item.name);

        bindPrices(item, holder);

        // The tablet row loads item.thumbnail, while the phone row loads getProductImageBaseUrl;
        // the holder acts as both params provider and image requester.
        ImageLoader.RequestListener request = new ImageLoader.RequestListener(item.thumbnail, holder.progressSmiley, holder, imageOptions);
        ImageLoader.displayImage(activity, item.thumbnail, ImageLoader.ImageSize.NORMAL, holder, holder.productImage, imageOptions, request);


        // Both listeners are recreated on each bind, so they capture the current item and position
        // rather than the ones the recycled row first showed.
        row.setOnClickListener(new WishListTabletRowClickListener(this, item));

        holder.favLayout
                .setOnClickListener(new WishListTabletFavoriteClickListener(this, item, position));

    return row;
    }

    /**
     * Both strings are parsed with BigDecimal, and an empty or null string is treated as zero. A
     * positive special price wins: special "79.99" with price "99.99" puts the formatted 79.99 in
     * finalPrice and a struck-through 99.99 in price. Otherwise finalPrice shows the regular price
     * and price turns INVISIBLE, which keeps its space. A string BigDecimal cannot parse throws
     * NumberFormatException; the catch swallows it and leaves the views as the recycled row had
     * them.
     */
    private void bindPrices(MyWishList.WishListDetails item, WishListHolder holder){
        try {

            BigDecimal price;
            if (TextUtils.isEmpty(item.special_price)) {
                price = new BigDecimal("0");
            } else {
                price = new BigDecimal(item.special_price);
            }
            BigDecimal priceAmount;
            if (TextUtils.isEmpty(item.getPrice())) {
                priceAmount = new BigDecimal("0");
            } else {
                priceAmount = new BigDecimal(item.getPrice());
            }
            // compareTo is used rather than equals, so "0.00" counts as zero; a negative special
            // price also falls to the else branch.
            if (price.compareTo(BigDecimal.ZERO) > 0) {
                holder.finalPrice.setText(AmountFormatter
                        .format(price));
                // The strike flag is OR'ed into the existing flags; the else branch hides the view
                // without clearing the flag.
                holder.price
                        .setPaintFlags(holder.price
                                .getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price
                        .setText(AmountFormatter
                                .format(priceAmount));

                holder.price
                        .setVisibility(View.VISIBLE);
            } else {
                holder.finalPrice.setText(AmountFormatter
                        .format(priceAmount));


                holder.price.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }
    }

	/**
	 * Same holder setup as the tablet row plus imageLayout, which only this builder looks up;
	 * tablet holders leave imageLayout null and never touch it.
	 */
	private View buildRow(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.wishlist_item_row, parent, false);
			holder = new WishListHolder(context, this);

            holder.imageLayout=(LinearLayout)view.findViewById(R.id.imageLayout);
            holder.productImage = (ImageView) view
					.findViewById(R.id.wishlist_item_row_iv_product_image);
			holder.productName = (TextView) view
					.findViewById(R.id.wishlist_item_row_tv_product_name);
			holder.finalPrice = (TextView) view
					.findViewById(R.id.wishlist_item_row_tv_product_final_price);
			holder.price = (TextView) view
					.findViewById(R.id.wishlist_item_row_tv_product_price);
			holder.gifLoader = (LinearLayout) view.findViewById(R.id.gifloader);
			holder.progressSmiley = (GifMovieView) view.findViewById(R.id.gif_progress_smiley);
			holder.progressSmiley.setMovieResource(R.drawable.image_loading);
			holder.favLayout = (LinearLayout) view
					.findViewById(R.id.adapter_category_product_list_row_fav_ll);
			holder.loadingSmiley = (GifMovieView) view.findViewById(R.id.gif_smiley_loading);
			holder.loadingSmiley.setMovieResource(R.drawable.smiler_progress);
            holder.freeShipping = (TextView)view.findViewById(R.id.fragment_product_detail_tv_product_free_shipping);
            holder.sellerName = (TextView)view.findViewById(R.id.wishlist_item_row_tv_sellerName);
            holder.soldCount = (TextView)view.findViewById(R.id.wishlist_item_row_tv_soldcount);



			view.setTag(holder);
		} else {
			holder = (WishListHolder) view.getTag();
		}
        holder.loadingSmiley.setVisibility(View.GONE);

        // Image area takes the full screen width and 40% of the screen height
        int leftLayoutWidth= screenWidth;
        // Integer arithmetic multiplies before dividing, so a 1920-pixel height gives 768 and a
        // 1001-pixel height gives 400, truncated.
        int leftLayoutHeight= (screenHeight*40)/100;

        // New LayoutParams are set on every bind and override whatever size the inflated layout
        // declared.
        holder.imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(leftLayoutWidth, leftLayoutHeight));

        holder.imageLayout.setGravity(Gravity.CENTER);

        // When position is past the end of the list, the row is returned with only its sizing and
        // loading indicator updated, keeping any text and listeners from its previous binding.
        if (wishListItems != null && !wishListItems.isEmpty() && wishListItems.size() > position) {
            final MyWishList.WishListDetails item = wishListItems
                    .get(position);
            holder.freeShipping.setVisibility(item.isFreeShipping() ? View.VISIBLE : View.GONE);
            holder.sellerName.setText(item.seller_name);
            holder.soldCount.setText(item.hasSoldSKU() ? item.sold_count+" Sold" : "");
            holder.productName.setText(item.name);

            bindPrices(item, holder);


            // The URL is held in a final local so the same value reaches both the RequestListener
            // and displayImage.
            final String tempUrl = item.getProductImageBaseUrl();
            ImageLoader.RequestListener request = new ImageLoader.RequestListener(tempUrl, holder.progressSmiley, holder, imageOptions);
            ImageLoader.displayImage(activity, tempUrl, ImageLoader.ImageSize.NORMAL, holder, holder.productImage, imageOptions, request);


            view.setOnClickListener(new WishListRowClickListener(this, item));

            holder.favLayout
                    .setOnClickListener(new WishListFavoriteClickListener(this, item, position));
        }

		return view;
	}

	/**
	 * @param favoriteEnabled the favoriteEnabled to set
	 */
	public void setFavoriteEnabled(boolean favoriteEnabled) {
		this.favoriteEnabled = favoriteEnabled;
	}
	
	/**
	 * Method to clear the adapter's item
	 */
	public void clearItems(){
		// Clears the current list in place and redraws; after setItems this also empties the
		// caller's list.
		if(wishListItems != null){
			wishListItems.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Notifies listener that there's change in wish list 
	 */
	public void notifyListener(){
		// Calls the listener given to the constructor; WishListHolder.onResponse invokes this
		// after a successful server update.
		listener.onChanged();
	}
	
	
	/**
	 * Method to check if a product with productId is in this list
	 * @param productId
	 * @return
	 */
	public boolean containsProduct(String productId){
		// A linear scan comparing entity_id with String.equals; it returns false for an empty list
		// and stops at the first match.
		boolean result = false;
		if(wishListItems != null && !wishListItems.isEmpty()){
			for (MyWishList.WishListDetails d : wishListItems) {
				if(d.entity_id.equals(productId)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * @param wishListItems the wishListItems to set
	 */
	public void setItems(final List<MyWishList.WishListDetails> wishListItems) {
		// Keeps the caller's reference without copying, unlike the constructor, so later edits to
		// that list appear in getCount and getView once the adapter is notified.
		this.wishListItems = wishListItems;
		notifyDataSetChanged();
	}

    /**
     * Supplied to the constructor; within this adapter, notifyListener is the only caller of
     * onChanged.
     */
    public interface WishListChangeListener {
		/**
		 * Method to notify that there's change in wishlist data.
		 */
		 void onChanged();
	}

    /**
     * A non-static inner class: getParams and requestImage read the outer adapter's activity
     * field, while the adapter passed to the constructor serves containsProduct and
     * notifyListener.
     */
    public class WishListHolder implements ImageLoader.ParamsProvider,
            ImageLoader.ImageRequester, OnResponseListener {

		ImageView productImage;
		TextView productName, finalPrice, price;
        LinearLayout imageLayout;
		LinearLayout gifLoader;
		GifMovieView progressSmiley;
		LinearLayout favLayout;
		GifMovieView loadingSmiley;
        TextView freeShipping;
        TextView sellerName;
        TextView soldCount;
        private Context context;
        private MyWishListAdapter adapter;

		public WishListHolder(Context context, MyWishListAdapter adapter) {
			this.context = context;
			this.adapter = adapter;
		}
		@Override
		public void onResponse(Response result, Request originalRequest) {

			// Responses of any other type are ignored; on failure only the server message is
			// toasted and no state changes.
			if (result instanceof WishListResponse) {
				WishListResponse apiResult = (WishListResponse) result;
				if (!apiResult.isSuccess()) {
					Toast.makeText(context,
                            apiResult.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					// The cast assumes originalRequest is a WishListRequest whenever the response
					// is a WishListResponse.
					String id = ((WishListRequest) originalRequest).getProductId();
					// The request is treated as a toggle: a product absent from the adapter's list
					// means it was just added, and a present one means it was removed. The
					// adapter's own list is not edited here; refreshing it is left to the change
					// listener.
					boolean add = !adapter.containsProduct(id);
					WishListProductStore fakeDatabase = new WishListProductStore(context);
					fakeDatabase.update(add, ((WishListRequest) originalRequest).getProduct(), id);

					adapter.notifyListener();
				}
			}
		}

        @Override
        public ImageLoader.Params getParams(String imageUri) {
            // Width is the full screen width from AppUtils and scaling is FIT_CENTER; no other
            // field of Params is set.
            ImageLoader.Params params = new ImageLoader.Params();
            Point size = AppUtils.getScreenSize(activity);
            params.width = size.x;
            params.scaleType = ImageLoader.ScaleType.FIT_CENTER;
            return params;
        }


        @Override
        public void requestImage(String imageUri, ImageView imageView, ImageLoader.RequestListener imageRequestListener, bda options) {
            // Passes the caller's options through unchanged, with null as the last argument.
            ImageLoader.loadImage(activity, imageUri, imageView, options, imageRequestListener, null);
        }

    }
}
