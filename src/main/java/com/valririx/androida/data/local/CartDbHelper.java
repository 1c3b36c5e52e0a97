package com.valririx.androida.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.networkmodule.ValueTypeAdapter;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.util.Applog;

import javax.inject.Inject;

/**
 * Keeps the customer's last cart as the back end sent it, so that the cart shows at once and is
 * fetched again when the copy is stale.
 */
public class CartDbHelper {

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
            values.put(CartTableColumns.RESPONSE, gson().toJson(cartResponse));
            clearPersistedData();
            context.getContentResolver().insert(CartTableColumns.CONTENT_URI, values);
        } catch (Exception e) {
            Applog.e(TAG, "Saving the cart: " + e.getMessage());
        }
    }

    /** The kept cart, or null when there is none. */
    public CartResponse getData() {
        String json = readColumn(CartTableColumns.RESPONSE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson().fromJson(json, CartResponse.class);
        } catch (Exception e) {
            Applog.e(TAG, "Reading the cart: " + e.getMessage());
            return null;
        }
    }

    /** True when no cart is kept or it was kept longer ago than the cart's cache time. */
    public boolean isStale() {
        String savedAt = readColumn(CartTableColumns.DATETIME);
        return TextUtils.isEmpty(savedAt)
                || System.currentTimeMillis() - Long.parseLong(savedAt) >= CART_CACHE_DURATION;
    }

    /** Forgets the kept cart. */
    public void clearPersistedData() {
        try {
            context.getContentResolver().delete(CartTableColumns.CONTENT_URI, null, null);
        } catch (Exception e) {
            Applog.e(TAG, "Deleting the cart: " + e.getMessage());
        }
    }

    private String readColumn(String column) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CartTableColumns.CONTENT_URI, new String[]{column},
                    null, null, CartTableColumns.DATETIME + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            Applog.e(TAG, "Reading the cart table: " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return value;
    }

    private static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(Boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(Long.class, ValueTypeAdapter.LONG_ADAPTER)
                .registerTypeAdapter(long.class, ValueTypeAdapter.LONG_ADAPTER)
                .create();
    }
}
