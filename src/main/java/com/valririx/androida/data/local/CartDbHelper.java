package com.valririx.androida.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.util.Applog;

import javax.inject.Inject;

/**
 * Keeps the customer's last cart as the back end sent it, so that the cart shows at once and is
 * fetched again when the copy is stale.
 */
public class CartDbHelper {

    /**
     * Tag for this class's log lines.
     */
    private static final String TAG = "CartDbHelper";

    /** How long a kept cart is shown without asking the back end again. */
    private static final long CART_CACHE_DURATION = DateUtils.MINUTE_IN_MILLIS;

    private final Context context;
    private final UserPreferences userPreferences;

    @Inject
    public CartDbHelper(Context context, UserPreferences userPreferences) {
        this.context = context;
        this.userPreferences = userPreferences;
    }

    /** Replaces the kept cart with this response. */
    public void cacheWebResponse(CartResponse cartResponse) {
        try {
            ContentValues values = new ContentValues();
            values.put(CartTableColumns.DATETIME, System.currentTimeMillis());
            // Serialized before the old row is deleted, so a failure here leaves the old cart in
            // place.
            values.put(CartTableColumns.RESPONSE, CacheTables.gson().toJson(cartResponse));
            // Deleting first keeps one cart row; the insert below replaces it.
            clearPersistedData();
            // The stored cart id changes only when the response carries one; an empty or null id
            // leaves it as it was.
            if (!TextUtils.isEmpty(cartResponse.getCartId())) userPreferences.setShoppingCartId(cartResponse.getCartId());
            context.getContentResolver().insert(CartTableColumns.CONTENT_URI, values);
        } catch (Exception e) {
            Applog.e(TAG, "Saving the cart: " + e.getMessage());
        }
    }

    /** The kept cart, or null when there is none. */
    public CartResponse getData() {
        String json = CacheTables.readLatest(context, CartTableColumns.CONTENT_URI, CartTableColumns.RESPONSE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return CacheTables.gson().fromJson(json, CartResponse.class);
        } catch (Exception e) {
            Applog.e(TAG, "Reading the cart: " + e.getMessage());
            return null;
        }
    }

    /** True when no cart is kept or it was kept longer ago than the cart's cache time. */
    public boolean isStale() {
        String savedAt = CacheTables.readLatest(context, CartTableColumns.CONTENT_URI, CartTableColumns.DATETIME);
        // No saved time counts as stale; otherwise e.g. saved 60,000 ms ago is stale and 59,999 ms
        // ago is not.
        return TextUtils.isEmpty(savedAt)
                || System.currentTimeMillis() - Long.parseLong(savedAt) >= CART_CACHE_DURATION;
    }

    /** Forgets the kept cart. */
    public void clearPersistedData() {
        try {
            // A failed delete is only logged, so cacheWebResponse still inserts; readers then take
            // the newest row.
            context.getContentResolver().delete(CartTableColumns.CONTENT_URI, null, null);
        } catch (Exception e) {
            Applog.e(TAG, "Deleting the cart: " + e.getMessage());
        }
    }
}
