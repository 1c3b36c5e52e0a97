package com.valririx.androida.utils;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.local.OrderDbHelper;
import com.valririx.androida.data.local.ShippingAddressTableColumns;

import java.util.concurrent.TimeUnit;

/** When cached data is too old, and forgetting it. */
public class CacheUtils {

    public static boolean isCategoryMenuDataExpired(long savedTime) {
        // 1440 minutes become 86,400,000 ms.
        return isOlderThan(savedTime, millis(AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_CATEGORY_MENU()));
    }

    public static boolean isProductListDataExpired(long responseTime) {
        return isOlderThan(responseTime, millis(AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_PRODUCT_LIST()));
    }

    /** Whether a product list is old enough to be fetched again by pulling it down. */
    public static boolean isPullToRefreshTimeExpiredProductList(long responseTime) {
        return isOlderThan(responseTime, millis(AppConstants.INSTANCE.getPULL_TO_REFRESH_PRODUCT_LIST()));
    }

    private static long millis(double minutes) {
        // The cast truncates, so fractions of a minute work: 0.5 gives 30,000 ms.
        return (long) (minutes * 60 * 1000);
    }

    public static boolean isOneMinuteElapsed(long time) {
        return isOlderThan(time, TimeUnit.MINUTES.toMillis(1));
    }

    public static boolean isOneHourElapsed(long time) {
        return isOlderThan(time, TimeUnit.HOURS.toMillis(1));
    }

    /**
     * Forgets what the app kept about its customer and the data cached for them: their cart, addresses
     * and orders (on logout or a change of environment).
     */
    public static void clearPersistentData() {
        // If there are no current preferences, only the customer data step is skipped; the cart,
        // order and address data are still cleared.
        UserPreferences preferences = UserPreferences.current();
        if (preferences != null) {
            preferences.clearCustomerData();
        }
        Context context = App.getContext();
        new CartDbHelper(context, preferences).clearPersistedData();
        new OrderDbHelper(context).delete();
        context.getContentResolver().delete(ShippingAddressTableColumns.CONTENT_URI, null, null);
    }

    private static boolean isOlderThan(long time, long maxAgeMillis) {
        // An age exactly equal to maxAge counts as expired. A time in the future gives a negative
        // age, which never expires.
        return System.currentTimeMillis() - time >= maxAgeMillis;
    }
}
