/*
 * Exposes the app's SQLite tables through a content provider, with a UriMatcher routing each path
 * under AUTHORITY to one table. onCreate opens a writable database into mDb, and every query,
 * insert, update and delete then uses it. Inserts ignore conflicts and notify observers of the new
 * row's URI. Queries register the request URI for change notifications. Update works only for
 * wishlist and products, bulkInsert only for wishlist, and other paths return -1.
 */
package com.valririx.androida.data.local;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class ValririxContentProvider extends ContentProvider {

    private SQLiteDatabase mDb;
    public static final String AUTHORITY = "com.valririx.androida.database.kongacontentprovider";
    /**
     * NO_MATCH is -1, so an unregistered path falls to each switch's default branch; ORDERS uses
     * 0, which stays distinct from it.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int SHIPPING_ADDRESS = 1;
    private static final int ORDERS = 0;
    private static final int PRODUCTS = 2;
    private static final int MYCART = 3;
    private static final int WISHLIST = 9;
    private static final int WISHLIST_PERSIST = 10;
    private static final int HOME=11;

    static {
        // Path text must match exactly as written here for a URI to route to the shipping table.
        sUriMatcher.addURI(AUTHORITY,"shipping_adress",SHIPPING_ADDRESS);
        sUriMatcher.addURI(AUTHORITY,"orders",ORDERS);
        sUriMatcher.addURI(AUTHORITY,"wishlist",WISHLIST);
        sUriMatcher.addURI(AUTHORITY,"products",PRODUCTS);
        sUriMatcher.addURI(AUTHORITY,"mycart",MYCART);
        sUriMatcher.addURI(AUTHORITY,"wishlist_persist",WISHLIST_PERSIST);
        sUriMatcher.addURI(AUTHORITY,"home",HOME);
    }

    public ValririxContentProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Unknown URIs return -1 here instead of throwing, unlike insert and getType.
        switch (sUriMatcher.match(uri))
        {
            case MYCART:
                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_MYCART,selection, selectionArgs);
            case SHIPPING_ADDRESS:
                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_SHIPPING_ADDRESS,selection, selectionArgs);
            case ORDERS:
                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_ORDERS,selection, selectionArgs);
            case WISHLIST:
                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_WISHLIST,selection, selectionArgs);
            case WISHLIST_PERSIST:
                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_WISHLIST_PERSIST,selection, selectionArgs);
            case HOME:
                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_HOME,selection, selectionArgs);

            // Without the "custom" marker, selection and its args go to a normal delete on the
            // products table.
            case PRODUCTS:

                // with "custom" as first argument, selection is run as a raw SQL statement
                if(selectionArgs!= null && selectionArgs.length > 0 && selectionArgs[0].equalsIgnoreCase("custom"))
                {

                    SQLiteInstrumentation.execSQL(mDb,selection);

                    // execSQL reports no row count, so -1 is returned even when the statement
                    // succeeds.
                    return -1;
                }

                return SQLiteInstrumentation.delete(mDb,ValririxSQLiteOpenHelper.TABLE_PRODUCTS,selection, selectionArgs);
        }

        return -1;
    }


    @Override
    public Uri insert( Uri uri, ContentValues values)
    {

        // A null map is replaced so the insert below always gets a ContentValues object.
        if(values == null)
            values = new ContentValues();

        switch (sUriMatcher.match(uri) ) {

            case SHIPPING_ADDRESS:
                return insertRecord(ShippingAddressTableColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_SHIPPING_ADDRESS);

            case ORDERS:
                return insertRecord(OrdersTableColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_ORDERS);

            case PRODUCTS:
               return insertRecord(ProductListingTableColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_PRODUCTS);

            case MYCART:
                return insertRecord(CartTableColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_MYCART);

            case WISHLIST:
                return insertRecord(FavouriteIdColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_WISHLIST);
            case WISHLIST_PERSIST:
                return insertRecord(FavouriteItemsTableColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_WISHLIST_PERSIST);
            case HOME:
                return insertRecord(HomeCacheHelper.HomeTableColumns.CONTENT_URI,values,ValririxSQLiteOpenHelper.TABLE_HOME);

            // Paths that update and query accept are still rejected here if they are not listed.
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private Uri insertRecord(Uri contentUri, ContentValues values,String table) {

        // With CONFLICT_IGNORE, a constraint clash skips the row and yields -1, which leads to a
        // null URI instead of an exception.
        long rowId = SQLiteInstrumentation.insertWithOnConflict(mDb,table, null, values, SQLiteDatabase.CONFLICT_IGNORE);

        if (rowId >= 0) {
            // For example, row id 7 in orders gives CONTENT_URI with "/7" appended; observers of
            // that URI and of its parent are notified.
            Uri wishListUri = ContentUris.appendId(contentUri.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(wishListUri, null, true);
            return wishListUri;
        }

        return null;
    }





    @Override
    public boolean onCreate() {
        // Building the helper also sets its static instance. Opening the writable database here
        // runs the helper's onCreate or onUpgrade when needed, and the result is stored on the
        // helper.
        ValririxSQLiteOpenHelper valririxSQLiteOpenHelper =  new ValririxSQLiteOpenHelper(getContext());
        if (valririxSQLiteOpenHelper.getValririxDatabase() == null) {
            mDb = valririxSQLiteOpenHelper.getWritableDatabase();
            valririxSQLiteOpenHelper.setValririxDatabase(mDb);
        } else
            mDb = valririxSQLiteOpenHelper.getValririxDatabase();
        // False reports that the provider failed to start.
        return mDb != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor cursor=null;

        // The default branch leaves the builder without a table, and any exception that the query
        // then throws is caught below.
        switch (sUriMatcher.match(uri)) {
            case SHIPPING_ADDRESS:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_SHIPPING_ADDRESS);
                break;
            case ORDERS:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_ORDERS);
                break;
            case WISHLIST:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_WISHLIST);
                break;

            case WISHLIST_PERSIST:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_WISHLIST_PERSIST);
                break;
            case PRODUCTS:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_PRODUCTS);

                break;
            case HOME:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_HOME);
                break;

            case MYCART:
                qb.setTables(ValririxSQLiteOpenHelper.TABLE_MYCART);
                break;

            default:
                break;

        }
        try {
             // On any exception the cursor stays null and null is returned, so callers such as
             // OrderDbHelper check it before use.
             cursor=qb.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
                    // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }catch (Exception e){
            e.printStackTrace();
        }

        return  cursor;
    }

    @Override
    public String getType(Uri uri) {

        switch (sUriMatcher.match(uri)) {
            case SHIPPING_ADDRESS:
                return "vnd.android.cursor.dir/vnd.com.valririx.androida.shipping_adress";
            case ORDERS:
                return OrdersTableColumns.ORDER_CONTENTTYPE;
            case PRODUCTS:
                return "vnd.android.cursor.dir/vnd.com.valririx.androida.products";

            case MYCART:
                return "vnd.android.cursor.dir/vnd.com.valririx.androida.mycart";

            case WISHLIST:
                return "vnd.android.cursor.dir/vnd.com.valririx.androida.wishlist";
            case WISHLIST_PERSIST:
                return "vnd.android.cursor.dir/vnd.com.valririx.androida.wishlist_persist";
            case HOME:
                return "vnd.android.cursor.dir/vnd.com.valririx.androida.home";

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Only these two tables accept updates; the rest return -1 without touching the database.
        switch (sUriMatcher.match(uri)) {
            case WISHLIST:

                return SQLiteInstrumentation.update(mDb,ValririxSQLiteOpenHelper.TABLE_WISHLIST,values,selection,selectionArgs);
            case PRODUCTS:

                return SQLiteInstrumentation.update(mDb,ValririxSQLiteOpenHelper.TABLE_PRODUCTS,values,selection,selectionArgs);
            default:
                return -1;

        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int rowsAdded = 0;

        switch (sUriMatcher.match(uri)) {
            case WISHLIST:
                try {
                    // One transaction wraps all rows. Each insert still sends its own change
                    // notification, and yieldIfContendedSafely may commit the rows so far so that
                    // other threads can use the database.
                    mDb.beginTransaction();
                    for (ContentValues value : values) {
                        insert(uri, value);
                        mDb.yieldIfContendedSafely();
                        // Counted for every value, including rows skipped by a conflict, where
                        // insert returned null.
                        rowsAdded++;
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    Log.e("records inserted --> ",String.valueOf(rowsAdded));
                    // If an exception escapes the loop, setTransactionSuccessful is skipped and
                    // the open part rolls back; parts committed by a yield stay.
                    mDb.endTransaction();


                }
                return rowsAdded;
            default:
                return -1;
        }
    }

}
