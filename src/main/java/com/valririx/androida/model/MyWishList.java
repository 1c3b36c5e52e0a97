/*
 * Parses one page of a wish list response and keeps the local stores in step with it. The
 * constructor parses the JSON into WishListData and then records each returned product id not yet
 * held by WishListProductStore. Static helpers, the synchronized ones sharing the class lock,
 * cache raw page data in WishListDataStore, clear both stores, and use the last sync time kept in
 * UserSession2 to decide when cached data is stale.
 */
package com.valririx.androida.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import unnamed.UserSession2;
import unnamed.WishListDataStore;
import unnamed.WishListProductStore;

public class MyWishList {
	private final MyWishList.WishListData wishListData;

	public MyWishList(String data, Activity activity) {
		Gson gson = new Gson();
		this.wishListData = GsonInstrumentation.fromJson(gson, data, WishListData.class);
		// Runs right after parsing, so this page's product ids are recorded before the caller uses
		// the object.
		this.syncProductIdsToDb(activity);
	}

	private void syncProductIdsToDb(Context context) {
		List<MyWishList.WishListDetails> wishListDetails = this.getWishList();
		if (wishListDetails != null && !wishListDetails.isEmpty()) {
			// The stored ids are compared against the returned ones: stored ids [a, b] and
			// returned ids [b, c] pass only c on to the store.
			List<String> productsAddedToWishList = new ArrayList(getProductsAddedToWishList(context));
			List<String> productIdsNeedingSync = new ArrayList<>();
			Iterator<MyWishList.WishListDetails> iterator = wishListDetails.iterator();

			while (iterator.hasNext()) {
				MyWishList.WishListDetails wishListDetail = iterator.next();
				if (!productsAddedToWishList.contains(wishListDetail.entity_id)) {
					productIdsNeedingSync.add(wishListDetail.entity_id);
				}
			}

			if (!productIdsNeedingSync.isEmpty()) {
				// Ids already in the store are not passed again; nothing is written when every
				// returned id is known.
				String[] productIdsNeedingSync1 = (String[]) productIdsNeedingSync.toArray(new String[productIdsNeedingSync.size()]);
				(new WishListProductStore(context)).saveProductIds(productIdsNeedingSync1);
			}

		}
	}

	public List<MyWishList.WishListDetails> getWishList() {
		List<MyWishList.WishListDetails> wishListDetails = new ArrayList();
		Iterator<Map.Entry<String, MyWishList.WishListDetails>> entries = this.wishListData.data.successful_products.entrySet().iterator();

		while (entries.hasNext()) {
			Map.Entry<String, MyWishList.WishListDetails> wishList = entries.next();
			// The map key is written into the entry's entity_id, replacing any value parsed from
			// the JSON; the entries are shared with the parsed data, not copied.
			wishList.getValue().entity_id = wishList.getKey();
			wishListDetails.add(wishList.getValue());
		}

		return wishListDetails;
	}

	public static ArrayList<String> getProductsAddedToWishList(Context context) {
		ArrayList<String> productIds = (new WishListProductStore(context)).getProductIds();
		// A null result from the store becomes an empty list, so callers can always iterate it.
		if (productIds == null) {
			productIds = new ArrayList();
		}

		return productIds;
	}

	public static synchronized void saveWishlistData(Context context, String data, int page) {
		(new WishListDataStore(context)).saveData(data, page);
	}

	public static synchronized String getFavouriteItems(Context context, int page) {
		return (new WishListDataStore(context)).getData(page);
	}

	public static synchronized void clearWishlistData(Context context) {
		if (context != null) {
			(new WishListDataStore(context)).clear();
			(new WishListProductStore(context)).clear();
			// Runs after both stores are cleared; it writes the current time only when no sync
			// time is stored yet.
			updateLatsSyncTime(context);
		}

	}

	public int getNumPages() {
		return this.wishListData.data.num_pages;
	}

	public static synchronized boolean isSixHoursElapsedFromLastSync(Context context) {
		long lastSyncTime = UserSession2.getInstance(context).getLastSyncTime();
		// A stored time of 0 means there has been no sync, which returns false without clearing
		// anything.
		if (lastSyncTime != 0L) {
			DateTime lastSyncTimeObj = new DateTime(lastSyncTime);
			lastSyncTimeObj = lastSyncTimeObj.plusHours(6);
			if (lastSyncTimeObj.isBeforeNow()) {
				// Clearing is a side effect of the check: once six hours have passed since the
				// last sync, both stores are emptied before true is returned.
				clearWishlistData(context);
				return true;
			}
		}

		return false;
	}

	public static synchronized boolean isManualRefreshTimeExpired(long lastSyncTime) {
		// A time below 1 counts as expired; otherwise more than one hour (3,600,000 ms) must have
		// passed, so a sync 90 minutes ago gives 5,400,000 and true.
		return lastSyncTime < 1L ? true : System.currentTimeMillis() - lastSyncTime > 3600000L;
	}

	public static synchronized void updateLatsSyncTime(Context context) {
		if (context != null) {
			long previousSyncTime = UserSession2.getInstance(context).getLastSyncTime();
			// A non-zero stored time is written back unchanged, so only a call with no stored time
			// sets it to now.
			if (previousSyncTime == 0L) {
				previousSyncTime = System.currentTimeMillis();
			}

			UserSession2.getInstance(context).setLastSyncTime(previousSyncTime);
		}

	}

	public static class WishListEntries {
		public int num_pages;
		public int count;
		/**
		 * Keyed by product id; getWishList copies each key into its entry.
		 */
		public Map<String, MyWishList.WishListDetails> successful_products;
	}

	public class WishListDetails {
		@SerializedName("entity_id")
		public String entity_id;
		@SerializedName("name")
		public String name;
		@SerializedName("url")
		public String url;
		@SerializedName("images")
		public List<MyWishList.Images> images;
		@SerializedName("is_free_shipping")
		public String is_free_shipping;
		@SerializedName("daily_deals_price")
		public String daily_deals_price;
		@SerializedName("price")
		public String price;
		@SerializedName("final_price")
		public String final_price;
		@SerializedName("special_price")
		public String special_price;
		@SerializedName("sold_count")
		public String sold_count;
		@SerializedName("seller_name")
		public String seller_name;
		@SerializedName("small_image")
		public String small_image;
		@SerializedName("product_title")
		public String product_title;
		@SerializedName("thumbnail")
		public String thumbnail;

		public WishListDetails() {
		}

		public String getProductImageBaseUrl() {
			// The first image's URL, or "" when there are no images.
			return this.images == null || this.images.isEmpty() ? "" : ((MyWishList.Images) this.images.get(0)).image;
		}

		/**
		 * This getter and the next two turn a null or empty price into "0".
		 */
		public String getPrice() {
			return TextUtils.isEmpty(this.price) ? "0" : this.price;
		}

		public String getFinalPrice() {
			return TextUtils.isEmpty(this.final_price) ? "0" : this.final_price;
		}

		public String getSpecialPrice() {
			return TextUtils.isEmpty(this.special_price) ? "0" : this.special_price;
		}

		public boolean isFreeShipping() {
			// Any value other than "0", a missing one included, counts as free shipping.
			return this.is_free_shipping == null || !this.is_free_shipping.equalsIgnoreCase("0");
		}

		public boolean hasSoldSKU() {
			// Same rule: only "0" means nothing has been sold.
			return this.sold_count == null || !this.sold_count.equalsIgnoreCase("0");
		}
	}

	class Images {
		@SerializedName("image")
		public String image;

		Images() {
		}
	}

	class WishListData {
		String status;
		MyWishList.WishListEntries data;

		private WishListData() {
		}
	}
}
