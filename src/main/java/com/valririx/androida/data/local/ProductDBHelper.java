/*
 * Caches product-list API responses per category and page as JSON rows reached through the app's
 * content provider, and decides when those rows are stale. saveProductIntoCache serialises a
 * response and inserts a timestamped row, and getCachedProductList reads that row back and
 * rebuilds the response. initCache first purges page-1 rows older than the configured lifetime,
 * using the shared SQLite helper directly. It then drops every page of the category if CacheUtils
 * judges its page-1 timestamp expired. Page 1's response time is the freshness marker for the
 * whole category, and also gates pull-to-refresh.
 */
package com.valririx.androida.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valririx.androida.adapters.ValueTypeAdapter;
import com.valririx.androida.data.remote.response.catalog.ProductListResponse;
import com.valririx.androida.data.remote.response.data.ProductEntity;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.CacheUtils;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class ProductDBHelper {
    private static final String TAG = "PRODUCTDBHELPER";
    /**
     * Used only to reach the content resolver; no database handle is held between calls.
     */
    private final Context context;

    @Inject
    ProductDBHelper(Context context) {
        this.context = context;
    }



    /**
     * Empty or null category ids are ignored, so nothing is queried or deleted for them.
     */
    public void initCache(String catId) {
        if(StringUtils.isEmpty(catId)){
            return;
        }
        // The global purge runs first, so the per-category check below sees only rows that
        // survived it.
        deleteExpiredProducts();
        if(isProductCacheTimeExpired(catId)){
            // Removes all pages of the category, not just page 1, so stale later pages do not
            // outlive an expired first page.
            deleteProducts(catId);
        }
    }

    /**
     * Reads page 1's stored response time; when no row exists the timestamp comes from a blank
     * ProductEntity, and CacheUtils decides whether that counts as expired.
     */
    private boolean isProductCacheTimeExpired(String catId) {
        long responseTime = new ProductDBHelper(context).getProductEntity(catId,1).responseTime;
        return CacheUtils.isProductListDataExpired(responseTime);
    }


    /**
     * The row timestamp is epoch milliseconds; the GMT calendar does not change the value, since
     * getTimeInMillis is independent of time zone. Insert failures are printed and swallowed, so a
     * failed save leaves the cache as it was.
     */
    private void insertProduct(String json,String cat_id,int current_page) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long currentTime = calendar.getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put(ProductListingTableColumns.RESPONSE_TIME,currentTime);
        values.put("response",json);
        values.put(ProductListingTableColumns.CATEGORY_ID,cat_id);
        values.put(ProductListingTableColumns.CURRENT_PAGE, current_page);
        try {
            context.getContentResolver().insert(ProductListingTableColumns.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a WHERE clause with the category id escaped as an SQL literal and the page appended
     * as a number, e.g. category_id = '12' AND current_page = 1. Every matching row is copied in
     * turn onto the same entity, so the last row the cursor yields wins. With no match or on error
     * a blank entity is returned, never null.
     */
    public ProductEntity getProductEntity(String catId,long currentPage) {
        ProductEntity productEntity = new ProductEntity();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null id into the text "null" before escaping.
            String whereClause = ProductListingTableColumns.CATEGORY_ID+" = " + DatabaseUtils.sqlEscapeString(String.valueOf(catId));
            whereClause+= " AND "+ProductListingTableColumns.CURRENT_PAGE+" = "+ currentPage;
            cursor = context.getContentResolver().query(ProductListingTableColumns.CONTENT_URI,
                    null, whereClause, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    productEntity.cat_id = cursor.getString(cursor.getColumnIndex(ProductListingTableColumns.CATEGORY_ID));
                    productEntity.current_page = cursor.getInt(cursor.getColumnIndex(ProductListingTableColumns.CURRENT_PAGE));
                    productEntity.responseTime = cursor.getLong(cursor.getColumnIndex(ProductListingTableColumns.RESPONSE_TIME));
                    productEntity.response = cursor.getString(cursor.getColumnIndex("response"));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally keeps the cursor from leaking when a column lookup or read
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return productEntity;
    }

    /**
     * Deletes every page stored for the category; errors are printed and ignored.
     */
    public void deleteProducts(String catId) {
        try {
            String whereClause = ProductListingTableColumns.CATEGORY_ID+" = " + DatabaseUtils.sqlEscapeString(String.valueOf(catId));
            context.getContentResolver().delete(ProductListingTableColumns.CONTENT_URI,
                    whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the cutoff as now minus the configured lifetime. With 30 minutes and now at
     * 10,000,000 ms, the cutoff is 10,000,000 − 1,800,000 = 8,200,000, and rows with response_time
     * at or below that qualify. The raw DELETE goes straight to the database from
     * ValririxSQLiteOpenHelper rather than through the content provider. It is skipped silently if
     * that helper or its database is not available.
     */
    private void deleteExpiredProducts() {
        try {
            AppConstants constants = AppConstants.INSTANCE;
            Duration duration = Duration.standardMinutes((long) constants.getEXPIRE_DURATION_MINUTE_PRODUCT_LIST());
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            long currentTime = calendar.getTimeInMillis();
            long expireTime = currentTime - duration.getMillis();
            String whereClause = "("+ProductListingTableColumns.RESPONSE_TIME+") <= "+ expireTime;

            // Removes all pages of every category whose first page has expired
            String query = "DELETE FROM Products"+
                    " WHERE _id" +
                    " IN (SELECT _id FROM " +
                    "( SELECT _id, "+ ProductListingTableColumns.RESPONSE_TIME +
                    "  FROM Products" +
                    " WHERE "+ ProductListingTableColumns.CURRENT_PAGE +" = 1" +
                    " GROUP BY "+ ProductListingTableColumns.CATEGORY_ID+
                    " HAVING "+ whereClause+
                    ") AS t" +
                    " )";

            ValririxSQLiteOpenHelper dbHelper = ValririxSQLiteOpenHelper.getInstance();
            if(dbHelper!=null && dbHelper.getValririxDatabase()!=null){
                SQLiteDatabase database = dbHelper.getValririxDatabase();
                if(database instanceof SQLiteDatabase)
                {
                    SQLiteInstrumentation.execSQL(database, query);
                }
                else
                {
                    database.execSQL(query);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the row up by both category and page, then hands its stored JSON string, possibly
     * absent, to ProductListResponse to rebuild the object.
     */
    public ProductListResponse getCachedProductList(String catId,int current_page) {
        ProductEntity productEntity = getProductEntity(catId,current_page);
        String response = productEntity.response;
        return ProductListResponse.newInstanceFromJson(response);
    }


    /**
     * The Gson instance registers ValueTypeAdapter handlers for boxed and primitive boolean and
     * long and for DateTime, so those fields are written by the adapters rather than by Gson's
     * defaults. Each call inserts a new row without removing earlier ones for the same page.
     */
    public void saveProductIntoCache(final ProductListResponse response,
                                     int current_page, String cat_id) {
        try {
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(Boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER).
                    registerTypeAdapter(boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER).
                    registerTypeAdapter(Long.class, ValueTypeAdapter.LONG_ADAPTER).
                    registerTypeAdapter(long.class, ValueTypeAdapter.LONG_ADAPTER).
                    registerTypeAdapter(DateTime.class, ValueTypeAdapter.DATE_ADAPTER).
                    create();
            String json;
            if (!(gson instanceof Gson)) {
                json = gson.toJson(response);
            } else {
                json = GsonInstrumentation.toJson(gson, response);
            }
            insertProduct(json, cat_id, current_page);
        } catch (Exception e) {
            // Serialisation problems are logged under the class tag rather than thrown to the
            // caller.
            Applog.e(TAG,e.getMessage(),e);
        }
    }
    /**
     * Pull-to-refresh is gated on page 1's stored time for the category, as evaluated by
     * CacheUtils.
     */
    public boolean canPullToRefresh(String cat_id){
        long responseTime = getProductEntity(cat_id,1).responseTime;
        return CacheUtils.isPullToRefreshTimeExpiredProductList(responseTime);
    }
}
