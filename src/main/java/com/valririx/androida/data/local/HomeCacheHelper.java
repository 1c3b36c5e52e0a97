package com.valririx.androida.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valririx.androida.data.remote.response.catalog.HomeDataResponse;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.util.Applog;

import javax.inject.Inject;

/**
 * Keeps the last home page data (banners, offers, recommendations) so that the home screen
 * shows at once and is refreshed from the back end when the copy is stale.
 */
public class HomeCacheHelper {

    /**
     * The home table's path; its columns are only the shared ones.
     */
    public static class HomeTableColumns extends BaseTableColumns {

        public static final String AUTHORITY_HOME = "home";

        public static final Uri CONTENT_URI = Uri.parse("content://com.valririx.androida.database.kongacontentprovider/" + AUTHORITY_HOME);
    }

    private static final String TAG = "HomeCacheHelper";

    private final Context context;
    private final UserPreferences userPreferences;

    /**
     * Package-private; outside this package the helper comes from injection or
     * HomeCacheHelper_Factory.
     */
    @Inject
    HomeCacheHelper(Context context, UserPreferences userPreferences) {
        this.context = context;
        this.userPreferences = userPreferences;
    }

    /** Replaces the kept home data with this response. */
    public void insert(HomeDataResponse response) {
        try {
            ContentValues values = new ContentValues();
            values.put(HomeTableColumns.DATETIME, System.currentTimeMillis());
            // Serialized before the old row is deleted, so a failure here leaves the old home data
            // in place.
            values.put(HomeTableColumns.RESPONSE, CacheTables.gson().toJson(response));
            // Deleting first keeps one home row; the insert below replaces it.
            context.getContentResolver().delete(HomeTableColumns.CONTENT_URI, null, null);
            context.getContentResolver().insert(HomeTableColumns.CONTENT_URI, values);
        } catch (Exception e) {
            Applog.e(TAG, "Saving the home data: " + e.getMessage());
        }
    }

    /** The kept home data, or null when there is none. */
    public HomeDataResponse getData() {
        String json = CacheTables.readLatest(context, HomeTableColumns.CONTENT_URI, HomeTableColumns.RESPONSE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return CacheTables.gson().fromJson(json, HomeDataResponse.class);
        } catch (Exception e) {
            Applog.e(TAG, "Reading the home data: " + e.getMessage());
            return null;
        }
    }

    /** True when there is no home data or it is older than the home data's expiry time. */
    public boolean isStale() {
        return isOlderThan(AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_HOME_DATA());
    }

    /** True when the home data was saved long enough ago for a pull to refresh it again. */
    public boolean pullRefreshAllowed() {
        return isOlderThan(AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_PULL_TO_REFRESH());
    }

    private boolean isOlderThan(double minutes) {
        String savedAt = CacheTables.readLatest(context, HomeTableColumns.CONTENT_URI, HomeTableColumns.DATETIME);
        // With nothing saved, the data is stale and a pull to refresh is allowed.
        if (TextUtils.isEmpty(savedAt)) {
            return true;
        }
        // Minutes may be fractional and the cast drops any part of a millisecond, e.g. 0.5 minutes
        // is 30,000 ms; reaching the limit exactly counts as older.
        return System.currentTimeMillis() - Long.parseLong(savedAt) >= (long) (minutes * 60 * 1000);
    }
}
