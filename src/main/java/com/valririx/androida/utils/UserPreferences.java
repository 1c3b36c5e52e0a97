package com.valririx.androida.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valririx.androida.data.remote.request.location.CustomerLocation;
import com.valririx.androida.data.remote.response.data.SearchSuggestion;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.user.UserDetails;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.ui.address.CustomerAddress;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * What the app keeps about its user between runs: the signed-in customer, their cart and choices,
 * and cached data. The signed-in state lasts until {@link #clearAll()}; {@link #clearSessionPreferences()}
 * forgets what only matters while the app is in use.
 */
public class UserPreferences {

    public static final String ENV_LIVE = "Live";

    private static final String PREFERENCES = "valririx_user_preferences";
    /**
     * Two files: the session one is emptied by clearSessionPreferences, clearCustomerData and
     * clearAll; the main one only by the latter two, clearCustomerData keeping a few keys.
     */
    private static final String SESSION_PREFERENCES = "valririx_session_preferences";

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EMAIL = "user_email";
    private static final String KEY_FIRST_NAME = "user_first_name";
    private static final String KEY_LAST_NAME = "user_last_name";
    private static final String KEY_TELEPHONE = "user_telephone";
    private static final String KEY_PHONE_VERIFIED = "user_phone_verified";
    private static final String KEY_YUDALA_ACCOUNT = "user_has_yudala_account";
    private static final String KEY_USER_IMAGE = "user_image";
    private static final String KEY_GUEST_ID = "guest_id";
    private static final String KEY_GUEST_WISHLIST = "guest_wishlist_skus";
    private static final String KEY_CART_ID = "shopping_cart_id";
    private static final String KEY_SELECTED_PAYMENT = "selected_payment";
    private static final String KEY_SELECTED_ADDRESS = "selected_address_id";
    private static final String KEY_LOCATION = "product_details_location";
    private static final String KEY_WISHLIST_SYNC_TIME = "wishlist_sync_time";
    private static final String KEY_WISHLIST_CHANGED = "wishlist_add_or_remove_action";
    private static final String KEY_CATEGORY_MENU = "category_menu";
    private static final String KEY_CATEGORY_MENU_TIME = "category_menu_time";
    private static final String KEY_SEARCH_SUGGESTIONS = "search_suggestions";
    private static final String KEY_FIRST_TIME_OPEN = "first_time_open";
    private static final String KEY_ENV = "env_config";
    private static final String KEY_REG_STATUS = "reg_status";
    private static final String KEY_PUSHWOOSH_TOKEN = "pushwoosh_push_token";
    private static final String KEY_LAST_NETWORK_ID = "airtime_last_network_id";
    private static final String KEY_LAST_AIRTIME_AMOUNT = "airtime_last_amount";
    private static final String KEY_TV_CARD_NUMBERS = "tv_card_numbers";
    private static final String KEY_LAST_TV_PLAN = "tv_last_plan";
    // what was bought, for the sales tracking of the order that follows; each a "|"-separated list
    private static final String KEY_PRODUCT_IDS = "order_product_ids";
    private static final String KEY_PRODUCT_NAMES = "order_product_names";
    private static final String KEY_PRODUCT_PRICES = "order_product_prices";
    private static final String KEY_PRODUCT_SELLERS = "order_product_sellers";
    private static final String KEY_PRODUCT_QUANTITIES = "order_product_quantities";
    private static final String KEY_PRODUCT_CATEGORIES = "order_product_categories";
    private static final String KEY_PRODUCT_AMOUNT = "order_amount";
    private static final String KEY_CART_CATEGORIES = "cart_product_categories";
    // a product a push message is about, as its details' JSON, under this prefix and its id
    private static final String KEY_PUSH_PRODUCT_PREFIX = "push_product_detail_";
    private static final String KEY_POPULAR_CAT_ID = "popular_category_id";
    // session: the product last shown
    private static final String KEY_VIEWED_SKU = "viewed_product_sku";
    private static final String KEY_VIEWED_NAME = "viewed_product_name";
    private static final String KEY_VIEWED_CATEGORY = "viewed_product_category";

    /**
     * setLastCardNumber keeps only the ten latest cards.
     */
    private static final int MAX_TV_CARD_NUMBERS = 10;

    /**
     * The last instance made; getInstance and current share it.
     */
    private static UserPreferences instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final SharedPreferences session;
    private final Gson gson = new Gson();

    @Inject
    public UserPreferences(Context context) {
        // The application context, so a kept instance never holds an activity; the given context
        // only when there is none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = app;
        preferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        session = app.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE);
        // Every construction, injected ones too, becomes the shared instance.
        synchronized (UserPreferences.class) {
            instance = this;
        }
    }

    public static synchronized UserPreferences getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context gets a new instance; the files are looked up by name, so
        // both read the same data.
        if (instance == null || instance.context != app) {
            instance = new UserPreferences(app);
        }
        return instance;
    }

    /** The preferences of the running app (all instances share them), or null before any was made. */
    static synchronized UserPreferences current() {
        return instance;
    }

    // --- any value, by key

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * apply writes to disk in the background; reads in this process see the new value at once.
     */
    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** Forgets everything: the user is signed out and the cached data is gone. */
    public void clearAll() {
        // Both files are emptied; readers in this process see the customer signed out at once.
        preferences.edit().clear().apply();
        session.edit().clear().apply();
    }

    /** Forgets the signed-in customer and what was kept for them; the guest, the environment and the search history stay. */
    public void clearCustomerData() {
        // Everything but the guest id, the environment and the search history goes, the token
        // included, so the customer is signed out.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (!Arrays.asList(KEY_GUEST_ID, KEY_ENV, KEY_SEARCH_SUGGESTIONS).contains(key)) editor.remove(key);
        }
        editor.apply();
        session.edit().clear().apply();
    }

    /** Forgets what the customer looked at in this use of the app. */
    public void clearSessionPreferences() {
        session.edit().clear().apply();
    }

    // --- the signed-in customer

    public boolean isLoggedIn() {
        // Signed in means only that a token is saved; nothing here checks whether it still works.
        return !TextUtils.isEmpty(getUserAccountAccessToken());
    }

    public String getUserAccountAccessToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, "");
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, "");
    }

    /** The e-mail address as it goes into a URL's query. */
    public String getEmailForRequest() {
        try {
            return URLEncoder.encode(getEmail(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return getEmail();
        }
    }

    public String getFirstName() {
        return preferences.getString(KEY_FIRST_NAME, "");
    }

    public String getLastName() {
        return preferences.getString(KEY_LAST_NAME, "");
    }

    public String getTelephone() {
        return preferences.getString(KEY_TELEPHONE, "");
    }

    public void setTelephone(String telephone) {
        preferences.edit().putString(KEY_TELEPHONE, telephone).apply();
    }

    public boolean isPhoneVerified() {
        return preferences.getBoolean(KEY_PHONE_VERIFIED, false);
    }

    public boolean hasYudalaAccount() {
        return preferences.getBoolean(KEY_YUDALA_ACCOUNT, false);
    }

    /** Saves the signed-in customer, with their token when the details come from a login. */
    public void setUserProfile(UserDetails userDetails) {
        if (userDetails == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        // Details without a token, as from a profile refresh, keep the saved token, so updating
        // doesn't sign out.
        if (!TextUtils.isEmpty(userDetails.token)) {
            editor.putString(KEY_TOKEN, userDetails.token);
        }
        // The other fields are overwritten: a null string removes its key and the getter gives ""
        // again. A null hasYudalaAccount counts as false.
        editor.putString(KEY_USER_ID, userDetails.entity_id)
                .putString(KEY_EMAIL, userDetails.email)
                .putString(KEY_FIRST_NAME, userDetails.firstname)
                .putString(KEY_LAST_NAME, userDetails.lastname)
                .putString(KEY_TELEPHONE, userDetails.telephone)
                .putBoolean(KEY_PHONE_VERIFIED, userDetails.isPhoneVerified)
                .putBoolean(KEY_YUDALA_ACCOUNT, Boolean.TRUE.equals(userDetails.hasYudalaAccount))
                .apply();
    }

    /** Updates the signed-in customer from a fresh copy of their profile. */
    public void setUserProfile(UserProfileResponse userProfileResponse) {
        if (userProfileResponse == null) return;
        setUserProfile(new UserDetails(userProfileResponse));
    }

    /** Whether a first name differs from the saved one (an edit of the profile changes it). */
    public boolean isThisSavedFirstName(String firstName) {
        // A missing saved name reads as "", so null counts as different from it; the same holds
        // for the two checks below.
        return !TextUtils.equals(firstName, getFirstName());
    }

    /** Whether a last name differs from the saved one. */
    public boolean isThisSavedLastName(String lastName) {
        return !TextUtils.equals(lastName, getLastName());
    }

    /** Whether a phone number differs from the saved one. */
    public boolean isThisSavedPhonenumber(String telephone) {
        return !TextUtils.equals(telephone, getTelephone());
    }

    /** The picture of the customer's social account, or null. */
    public String getUserImage() {
        return preferences.getString(KEY_USER_IMAGE, null);
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(getUserImage());
    }

    public void setUserImage(String imageUrl) {
        preferences.edit().putString(KEY_USER_IMAGE, imageUrl).apply();
    }

    public void clearUserImage() {
        preferences.edit().remove(KEY_USER_IMAGE).apply();
    }

    /** Whom a guest is known as (for their wish list and recommendations), made on first use. */
    public String getGuestId() {
        String guestId = preferences.getString(KEY_GUEST_ID, null);
        // Made and saved on first read; the same id comes back until removeGuestId or clearAll, as
        // clearCustomerData keeps it.
        if (guestId == null) {
            guestId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_GUEST_ID, guestId).apply();
        }
        return guestId;
    }

    /** Forgets the guest, whose wish list has become the signed-in customer's. */
    public void removeGuestId() {
        // The guest's wish list goes too; the next getGuestId makes a fresh id.
        preferences.edit().remove(KEY_GUEST_ID).remove(KEY_GUEST_WISHLIST).apply();
    }

    public boolean hasGuestWishlistId(String sku) {
        // An empty or null SKU is never on the list.
        return !TextUtils.isEmpty(sku) && preferences.getStringSet(KEY_GUEST_WISHLIST, new HashSet<String>()).contains(sku);
    }

    /** Puts a product on the guest's wish list, or takes it off when it is there. */
    public void toggleGuestWishlistId(String sku) {
        if (TextUtils.isEmpty(sku)) return;
        // A copy: the set getStringSet returns must not be changed in place, or the saved data can
        // go out of step with it.
        Set<String> skus = new HashSet<>(preferences.getStringSet(KEY_GUEST_WISHLIST, new HashSet<String>()));
        // remove is false when the SKU was absent, so it is added instead.
        if (!skus.remove(sku)) skus.add(sku);
        preferences.edit().putStringSet(KEY_GUEST_WISHLIST, skus).apply();
    }

    // --- cart, checkout and address

    public String getShoppingCartId() {
        return preferences.getString(KEY_CART_ID, "");
    }

    public void setShoppingCartId(String cartId) {
        preferences.edit().putString(KEY_CART_ID, cartId).apply();
    }

    public boolean hasShoppingCartId() {
        // A cart exists once a non-empty id is saved; setShoppingCartId(null) removes the id.
        return !TextUtils.isEmpty(getShoppingCartId());
    }

    public boolean hasCart() {
        return hasShoppingCartId();
    }

    public String getSelectedPayment() {
        return preferences.getString(KEY_SELECTED_PAYMENT, "");
    }

    public void setSelectedPayment(String paymentCode) {
        preferences.edit().putString(KEY_SELECTED_PAYMENT, paymentCode).apply();
    }

    public String getSelectedAddressId() {
        return preferences.getString(KEY_SELECTED_ADDRESS, "");
    }

    public void setSelectedAddressId(String addressId) {
        preferences.edit().putString(KEY_SELECTED_ADDRESS, addressId).apply();
    }

    /** Whether the address is the one the customer picked last. */
    public boolean isLastSelectedAddress(CustomerAddress address) {
        // An empty id matches nothing, so no address counts as picked before one is.
        return address != null && !TextUtils.isEmpty(address.getId())
                && TextUtils.equals(address.getId(), getSelectedAddressId());
    }

    /**
     * The area the customer picked for delivery estimates; before one is picked (see
     * {@link #hasSavedLocationData()}), a location with no area or state, as the checkout's events read it.
     */
    public CustomerLocation getProductDetailsLocationData() {
        String json = preferences.getString(KEY_LOCATION, null);
        // Nothing saved, or JSON that doesn't parse, gives this empty location rather than null.
        CustomerLocation none = new CustomerLocation(0, "", 0, "");
        if (TextUtils.isEmpty(json)) return none;
        try {
            return gson.fromJson(json, CustomerLocation.class);
        } catch (JsonParseException e) {
            return none;
        }
    }

    public void setProductDetailsLocationData(CustomerLocation location) {
        // null removes the saved location.
        preferences.edit().putString(KEY_LOCATION, location == null ? null : gson.toJson(location)).apply();
    }

    public boolean hasSavedLocationData() {
        // True for any saved text, even JSON that getProductDetailsLocationData can't read.
        return !TextUtils.isEmpty(preferences.getString(KEY_LOCATION, null));
    }

    // --- wish list

    public long getWishListSyncTime() {
        return preferences.getLong(KEY_WISHLIST_SYNC_TIME, 0);
    }

    public void setWishListSyncTime(long time) {
        preferences.edit().putLong(KEY_WISHLIST_SYNC_TIME, time).apply();
    }

    public void setAddOrRemoveWishlistAction(boolean changed) {
        preferences.edit().putBoolean(KEY_WISHLIST_CHANGED, changed).apply();
    }

    // --- cached data and app state

    public String getCategoryMenu() {
        return preferences.getString(KEY_CATEGORY_MENU, null);
    }

    /** When the category menu was saved. */
    public long getCategoryMenuTime() {
        return preferences.getLong(KEY_CATEGORY_MENU_TIME, 0);
    }

    public void setCategoryMenu(String menu, long time) {
        preferences.edit().putString(KEY_CATEGORY_MENU, menu).putLong(KEY_CATEGORY_MENU_TIME, time).apply();
    }

    /** The latest searches, newest first, comma separated. */
    public String getSearchSuggestions() {
        return preferences.getString(KEY_SEARCH_SUGGESTIONS, "");
    }

    public void setSearchSuggestions(String suggestions) {
        preferences.edit().putString(KEY_SEARCH_SUGGESTIONS, suggestions).apply();
    }

    /** Adds a search to the latest searches. */
    public void updateSearchHistory(String searchText, Context context) {
        SearchSuggestion.saveSuggestion(searchText, context);
    }

    /** Keeps the details of the product of a push message, for when the message is opened. */
    public void saveProductDetailResponseFromPushNotification(ProductDetail productDetail) {
        if (productDetail == null || TextUtils.isEmpty(productDetail.getSku())) return;
        // One entry per SKU, kept until clearNotificationProductDetails or a clear of customer
        // data.
        preferences.edit().putString(KEY_PUSH_PRODUCT_PREFIX + productDetail.getSku(), gson.toJson(productDetail)).apply();
    }

    /** The details kept for the product of a push message, or null. */
    public ProductDetail getProductDetailFromPushNotification(String productId) {
        // Entries are saved under the SKU, so the id given here has to be that SKU.
        String json = preferences.getString(KEY_PUSH_PRODUCT_PREFIX + productId, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return gson.fromJson(json, ProductDetail.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Forgets the details kept for the product of a push message. */
    public void clearNotificationProductDetails(String productId) {
        preferences.edit().remove(KEY_PUSH_PRODUCT_PREFIX + productId).apply();
    }

    public boolean isFirstTimeOpen() {
        // True until setIsFirstTimeOpen(false) is called.
        return preferences.getBoolean(KEY_FIRST_TIME_OPEN, true);
    }

    public void setIsFirstTimeOpen(boolean firstTimeOpen) {
        preferences.edit().putBoolean(KEY_FIRST_TIME_OPEN, firstTimeOpen).apply();
    }

    /** The environment picked at start ({@link #ENV_LIVE} unless another was). */
    public String getEnvConfig() {
        return preferences.getString(KEY_ENV, ENV_LIVE);
    }

    public void setEnvConfig(String environment) {
        preferences.edit().putString(KEY_ENV, environment).apply();
    }

    /** "registered" once the device has subscribed to the push topics. */
    public String getRegStatus() {
        return preferences.getString(KEY_REG_STATUS, "");
    }

    public void setRegStatus(String status) {
        preferences.edit().putString(KEY_REG_STATUS, status).apply();
    }

    public String getPushwooshPushToken() {
        return preferences.getString(KEY_PUSHWOOSH_TOKEN, "");
    }

    public void setPushwooshPushToken(String token) {
        preferences.edit().putString(KEY_PUSHWOOSH_TOKEN, token).apply();
    }

    // --- airtime and TV

    /** The network of the last airtime bought. */
    public String getLasNetworkId() {
        return preferences.getString(KEY_LAST_NETWORK_ID, "");
    }

    public void setLastNetworkId(String networkId) {
        preferences.edit().putString(KEY_LAST_NETWORK_ID, networkId).apply();
    }

    public String getLastAirtimeAmount() {
        return preferences.getString(KEY_LAST_AIRTIME_AMOUNT, "");
    }

    public void setLastAirtimeAmount(String amount) {
        preferences.edit().putString(KEY_LAST_AIRTIME_AMOUNT, amount).apply();
    }

    /** The smart cards paid for, oldest first, each as "TV:number-name". */
    public ArrayList<String> getTvCardNumbers() {
        String saved = preferences.getString(KEY_TV_CARD_NUMBERS, "");
        ArrayList<String> numbers = new ArrayList<>();
        // Entries are newline-separated; the empty check keeps a blank save from becoming one
        // empty entry.
        if (!TextUtils.isEmpty(saved)) numbers.addAll(Arrays.asList(saved.split("\n")));
        return numbers;
    }

    /** Keeps a smart card as the latest one of its TV, with its owner's name. */
    public void setLastCardNumber(String cardNumber, String name, Enum<?> tv) {
        if (TextUtils.isEmpty(cardNumber)) return;
        // E.g. a TV whose toString is "X", card "123", no name → "X:123-". The enum's toString is
        // used here, name() in setLastTVPlan.
        String entry = tv + ":" + cardNumber + "-" + (name == null ? "" : name);
        List<String> numbers = getTvCardNumbers();
        // An earlier entry of the same TV and card is dropped, so a repeat moves to the end with
        // the new name; walking backwards keeps removal from skipping entries.
        for (int i = numbers.size() - 1; i >= 0; i--) {
            if (numbers.get(i).startsWith(tv + ":" + cardNumber + "-")) numbers.remove(i);
        }
        // Beyond ten, the oldest entries are dropped from the front.
        numbers.add(entry);
        while (numbers.size() > MAX_TV_CARD_NUMBERS) numbers.remove(0);
        preferences.edit().putString(KEY_TV_CARD_NUMBERS, TextUtils.join("\n", numbers)).apply();
    }

    /** The name of the TV last paid for ("DSTV" at first). */
    public String getLastTVPlan() {
        return preferences.getString(KEY_LAST_TV_PLAN, "DSTV");
    }

    public void setLastTVPlan(Enum<?> tv) {
        preferences.edit().putString(KEY_LAST_TV_PLAN, tv.name()).apply();
    }

    // --- what is being bought, for sales tracking

    public String getProductIds() {
        return preferences.getString(KEY_PRODUCT_IDS, "");
    }

    public void setProductIds(String ids) {
        preferences.edit().putString(KEY_PRODUCT_IDS, ids).apply();
    }

    public String getProductsNames() {
        return preferences.getString(KEY_PRODUCT_NAMES, "");
    }

    public void setProductNames(String names) {
        preferences.edit().putString(KEY_PRODUCT_NAMES, names).apply();
    }

    public String getProductPrice() {
        return preferences.getString(KEY_PRODUCT_PRICES, "");
    }

    public void setProductPrice(String prices) {
        preferences.edit().putString(KEY_PRODUCT_PRICES, prices).apply();
    }

    public String getProductSeller() {
        return preferences.getString(KEY_PRODUCT_SELLERS, "");
    }

    public void setProductSeller(String sellers) {
        preferences.edit().putString(KEY_PRODUCT_SELLERS, sellers).apply();
    }

    public String getProductQuantity() {
        return preferences.getString(KEY_PRODUCT_QUANTITIES, "");
    }

    public void setProductQuantity(String quantities) {
        preferences.edit().putString(KEY_PRODUCT_QUANTITIES, quantities).apply();
    }

    public void setProductCategories(String categories) {
        preferences.edit().putString(KEY_PRODUCT_CATEGORIES, categories).apply();
    }

    public String getProductAmount() {
        return preferences.getString(KEY_PRODUCT_AMOUNT, "");
    }

    public void setProductAmount(String amount) {
        preferences.edit().putString(KEY_PRODUCT_AMOUNT, amount).apply();
    }

    /** The categories of the products put in the cart, "|"-separated. */
    public String getPCat() {
        return preferences.getString(KEY_CART_CATEGORIES, "");
    }

    public void setPCat(String categories) {
        preferences.edit().putString(KEY_CART_CATEGORIES, categories).apply();
    }

    // --- what the customer is looking at

    /** The category whose product list is shown. */
    public String getPopularCatId() {
        return preferences.getString(KEY_POPULAR_CAT_ID, "");
    }

    public void setPopulartCatId(String categoryId) {
        preferences.edit().putString(KEY_POPULAR_CAT_ID, categoryId).apply();
    }

    /** The category of the product last shown. */
    public void setPCats(String category) {
        // Kept in the session file, so clearSessionPreferences forgets it, unlike the popular
        // category above.
        session.edit().putString(KEY_VIEWED_CATEGORY, category).apply();
    }

    /** The SKU of the configurable product last shown. */
    public String getPsku() {
        return session.getString(KEY_VIEWED_SKU, "");
    }

    public void setPsku(String sku) {
        session.edit().putString(KEY_VIEWED_SKU, sku).apply();
    }

    public String getPName() {
        return session.getString(KEY_VIEWED_NAME, "");
    }

    public void setPName(String name) {
        session.edit().putString(KEY_VIEWED_NAME, name).apply();
    }
}
