/*
 * Exposes six SQLite tables (orders, shipping addresses, wishlist, persisted wishlist, products
 * and cart) under one content provider authority. A static UriMatcher maps each table's path to an
 * int code, and each operation switches on that code to choose a table name. onCreate must run
 * first, because it obtains the database that query, insert, update, delete and bulkInsert all use
 * through one shared field. Inserts skip conflicting rows and notify observers of the new row's
 * URI. query attaches the request URI to the returned cursor so that those notifications can reach
 * it.
 */
package com.valririx.androida.database;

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

import unnamed.DatabaseHelper;
import unnamed.MyCartContract;
import unnamed.WishlistContract;
import unnamed.WishlistPersistContract;
import unnamed.OrdersContract;
import unnamed.ProductsContract;
import unnamed.ShippingAddressContract;

public class ValririxContentProvider extends ContentProvider {

	/**
	 * Match codes returned by uriMatcher; they only need to differ from each other and from
	 * UriMatcher.NO_MATCH (-1), so the gap between 3 and 9 has no effect.
	 */
	private static final int ALL_ORDERS = 0;
	private static final int ALL_SHIPPING = 1;
	private static final int ALL_PRODUCTS = 2;
	private static final int ALL_CART_ITEMS = 3;
	private static final  int ALL_WISHLISTS = 9;
    private static final int ALL_WISHLISTS_PERSIST = 10;

	/**
	 * Null until onCreate assigns it.
	 */
	private SQLiteDatabase database;

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {

		// Only bare table paths are registered, with no ID pattern, so a row URI such as
		// .../orders/5 matches nothing and gets NO_MATCH.
		uriMatcher.addURI("com.valririx.androida.database.kongacontentprovider", "shipping_adress", ALL_SHIPPING);
		uriMatcher.addURI("com.valririx.androida.database.kongacontentprovider", "orders", ALL_ORDERS);
        uriMatcher.addURI("com.valririx.androida.database.kongacontentprovider", "wishlist", ALL_WISHLISTS);
        uriMatcher.addURI("com.valririx.androida.database.kongacontentprovider", "products", ALL_PRODUCTS);
        uriMatcher.addURI("com.valririx.androida.database.kongacontentprovider", "mycart", ALL_CART_ITEMS);
        uriMatcher.addURI("com.valririx.androida.database.kongacontentprovider", "wishlist_persist", ALL_WISHLISTS_PERSIST);

	}

	@Override
	public boolean onCreate() {

        // Reuses the database the helper already holds; otherwise opens a writable one and stores
        // it on the helper through setDatabase.
        DatabaseHelper helper = new DatabaseHelper(getContext());
        if (helper.getDatabase() == null) {
            database = helper.getWritableDatabase();
            helper.setDatabase(database);
        } else {
            database = helper.getDatabase();
        }
		// Returning false tells the platform that the provider failed to start.
		return (database != null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// using SQLiteQueryBuilder instead of query() method
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// Example: the path products yields ALL_PRODUCTS and the Products table; an unmatched URI
		// falls to default and leaves no table set on the builder.
		int uriType = uriMatcher.match(uri);

		Cursor cursor = null;

		switch (uriType){
			case ALL_ORDERS:
				queryBuilder.setTables("Orders");
				break;
			case ALL_SHIPPING:
				queryBuilder.setTables("Shipping_Address");
				break;
            case ALL_WISHLISTS:
                queryBuilder.setTables("wishlist");
                break;
            case ALL_PRODUCTS:
                queryBuilder.setTables("Products");
                break;
            case ALL_CART_ITEMS:
                queryBuilder.setTables("my_cart");
                break;
            case ALL_WISHLISTS_PERSIST:
                queryBuilder.setTables("wishlist_persist");
                break;
            default:
                break;
		}

		// Any exception from the query or from setNotificationUri is printed and swallowed, so the
		// caller receives null instead of an exception.
		try{
			cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
			// Registers the cursor for change notifications on the request URI, so the
			// notifyChange calls in the insert helpers can reach an open cursor.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);

		} catch(Exception e){
			e.printStackTrace();
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String ShoppingListType = null;
		int uriType = uriMatcher.match(uri);
		switch(uriType){
		case ALL_ORDERS:
			ShoppingListType = "vnd.android.cursor.dir/vnd.com.valririx.androida.order";
			break;
		case ALL_SHIPPING:
			ShoppingListType = "vnd.android.cursor.dir/vnd.com.valririx.androida.shipping_adress";
			break;
        case ALL_WISHLISTS:
            ShoppingListType = "vnd.android.cursor.dir/vnd.com.valririx.androida.wishlist";
            break;
        case ALL_WISHLISTS_PERSIST:
            ShoppingListType = "vnd.android.cursor.dir/vnd.com.valririx.androida.wishlist_persist";
            break;
        case ALL_PRODUCTS:
            ShoppingListType = "vnd.android.cursor.dir/vnd.com.valririx.androida.products";
            break;
        case ALL_CART_ITEMS:
            ShoppingListType = "vnd.android.cursor.dir/vnd.com.valririx.androida.mycart";
            break;
		default:
			// Unlike query, update and delete, which quietly ignore unmatched URIs, getType and
			// insert throw for them.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return ShoppingListType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

        int uriType = uriMatcher.match(uri);
        Uri newUri = null;

		// A null map is replaced with an empty one, so the helpers are never given null values.
		if(values == null)
			values = new ContentValues();

        switch(uriType){
            case ALL_SHIPPING:
                newUri = insertShippingAddress(values);
                break;
            case ALL_ORDERS:
                newUri = insertOrder(values);
                break;
            case ALL_WISHLISTS:
                newUri = insertWishlist(values);
                break;
            case ALL_WISHLISTS_PERSIST:
                // The generic helper does the same insert-and-notify work as the table-specific
                // helpers below.
                newUri = insertIntoTable(WishlistPersistContract.CONTENT_URI, values, "wishlist_persist");
                break;
            case ALL_PRODUCTS:
                newUri = insertProduct(values);
                break;
            case ALL_CART_ITEMS:
                newUri = insertCart(values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

		}
		return newUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int uriType = uriMatcher.match(uri);
		// Stays -1 for unmatched URIs and for the custom Products branch, because execSQL reports
		// no row count.
		int delCount = -1;
		
		switch (uriType){
			case ALL_ORDERS:
				delCount = SQLiteInstrumentation.delete(database, "Orders", selection, selectionArgs);
				break;
			case ALL_SHIPPING:
				delCount = SQLiteInstrumentation.delete(database, "Shipping_Address", selection, selectionArgs);
				break;
            case ALL_WISHLISTS:
                delCount = SQLiteInstrumentation.delete(database, "wishlist", selection, selectionArgs);
                break;
            case ALL_WISHLISTS_PERSIST:
                delCount = SQLiteInstrumentation.delete(database, "wishlist_persist", selection, selectionArgs);
                break;
            case ALL_PRODUCTS:
	            // "custom" as first argument means the selection is a raw SQL statement
	            if(selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0].equalsIgnoreCase("custom")){
		            SQLiteInstrumentation.execSQL(database, selection);
	            }else{
		            delCount = SQLiteInstrumentation.delete(database, "Products", selection, selectionArgs);
	            }

                break;
            case ALL_CART_ITEMS:
                delCount = SQLiteInstrumentation.delete(database, "my_cart", selection, selectionArgs);
                break;
            default:
                break;

		}
		
		return delCount;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {

        int numInserted = 0;
        // Only wishlist URIs are batched; every other URI returns -1 and inserts nothing.
        switch (uriMatcher.match(uri)) {
            case ALL_WISHLISTS:
                try {
                    // All rows go through one transaction; if an insert throws, endTransaction
                    // runs without setTransactionSuccessful, and the uncommitted rows roll back.
                    database.beginTransaction();
                    for (ContentValues cv : values) {
                        insert(uri, cv);
                        // If another thread is waiting, this ends the transaction as successful so
                        // far, lets that thread run and then begins a new one, so rows written
                        // before a yield stay committed even if a later insert throws.
                        database.yieldIfContendedSafely();
                        // Counts every row handed to insert, including rows that were ignored on
                        // conflict and got a null URI.
                        numInserted++;
                    }
                    database.setTransactionSuccessful();
                } finally {
                    // This sits in the finally block, so the count is logged at error level
                    // whether the batch succeeds or throws.
                    Log.e("records inserted --> ", "" + numInserted);
                    database.endTransaction();
                }
                break;
            default:
                numInserted = -1;
                break;
        }
		return numInserted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		// Only Products and wishlist can be updated; any other URI returns -1 and changes nothing.
		// No change notification is sent here, unlike inserts.
		int updateCount = -1;
		
		switch (uriType){
			case ALL_PRODUCTS:
				updateCount = SQLiteInstrumentation.update(database, "Products", values, selection, selectionArgs);
				break;
            case ALL_WISHLISTS:
                updateCount = SQLiteInstrumentation.update(database, "wishlist", values, selection, selectionArgs);
                break;
            default:
                break;
		}
		
		return updateCount;
	}

    /*
     * Insert Helpers
     */

	private Uri insertOrder(ContentValues values){
        // CONFLICT_IGNORE skips a row that violates a constraint and returns -1 instead of
        // throwing, and the rowId check below turns that into a null URI.
        long rowId = SQLiteInstrumentation.insertWithOnConflict(database, "Orders", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		
		Uri newOrderUri;
		
		if(rowId >= 0){
			// Example: row ID 12 yields the orders content URI with /12 appended.
			newOrderUri = ContentUris.appendId(OrdersContract.CONTENT_URI.buildUpon(), rowId).build();
			// The final true asks the resolver to sync the change to the network.
			getContext().getContentResolver().notifyChange(newOrderUri, null, true);
		}else{
			newOrderUri = null;
		}
		
		return newOrderUri;
	}

	/**
	 * Same flow as insertOrder, using the Shipping_Address table and the ShippingAddressContract
	 * base URI.
	 */
	private Uri insertShippingAddress(ContentValues values) {

		long rowId = SQLiteInstrumentation.insertWithOnConflict(database, "Shipping_Address", null, values, SQLiteDatabase.CONFLICT_IGNORE);

		Uri shippingUri;

		if(rowId >= 0){
			shippingUri = ContentUris.appendId(ShippingAddressContract.CONTENT_URI.buildUpon(), rowId).build();
			getContext().getContentResolver().notifyChange(shippingUri, null, true);
		}else{
			shippingUri = null;
		}

		return shippingUri;
	}

    /**
     * Same flow as insertOrder, using the wishlist table and the WishlistContract base URI.
     */
    private Uri insertWishlist(ContentValues values) {

        long rowId = SQLiteInstrumentation.insertWithOnConflict(database, "wishlist", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Uri wishlistsUri;

        if(rowId >= 0){
            wishlistsUri = ContentUris.appendId(WishlistContract.CONTENT_URI.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(wishlistsUri, null, true);
        }else{
            wishlistsUri = null;
        }

        return wishlistsUri;
    }

    /**
     * Same flow as insertOrder, using the Products table and the ProductsContract base URI.
     */
    private Uri insertProduct(ContentValues values){

        long rowId = SQLiteInstrumentation.insertWithOnConflict(database, "Products", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        Uri productsUri;

        if(rowId >= 0){
            productsUri = ContentUris.appendId(ProductsContract.CONTENT_URI.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(productsUri, null, true);
        }else{
            productsUri = null;
        }

        return productsUri;
    }

    /**
     * Same flow as insertOrder, using the my_cart table and the MyCartContract base URI.
     */
    private Uri insertCart(ContentValues values){

        long rowId = SQLiteInstrumentation.insertWithOnConflict(database, "my_cart", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Uri cartUri;

        if(rowId >= 0){
            cartUri = ContentUris.appendId(MyCartContract.CONTENT_URI.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(cartUri, null, true);
        }else{
            cartUri = null;
        }

        return cartUri;
    }

    /**
     * Generic form of the table-specific helpers: the caller passes both the table name and the
     * base URI for the returned row URI, so the two must describe the same table.
     */
    private Uri insertIntoTable(Uri contentUri, ContentValues values, String tableName) {

        long rowId = SQLiteInstrumentation.insertWithOnConflict(database, tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);

        Uri newUri;

        if(rowId >= 0){
            newUri = ContentUris.appendId(contentUri.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(newUri, null, true);
        }else{
            newUri = null;
        }

        return newUri;
    }

}
