/*
 * Defines the on-disk schema of eight cache tables and rebuilds it whenever the version changes.
 * onCreate issues a CREATE TABLE for each table. onUpgrade drops all eight and calls onCreate
 * again, so any version change discards all stored data. The constructor records the newest
 * instance in a static field for getInstance. The provider keeps its opened database on that
 * instance through setValririxDatabase.
 */
package com.valririx.androida.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class ValririxSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes existing installs run onUpgrade, which drops and recreates every table.
     */
    private static final int DATABASE_VERSION = 10;

    private static final String DATABASE_NAME = "valririxDatabase";
    public static final String KEY_PRODUCT_ID = "product_id";
    /**
     * The column name is the literal "prouct_data"; code reading it should use this constant.
     */
    public static final String KEY_PRODUCT_DATA = "prouct_data";
    public static final String TABLE_SPECIFICATION_RECORDS = "specification_records";
    public static final String TABLE_SHIPPING_ADDRESS = "Shipping_Address";
    public static final String TABLE_ORDERS = "Orders";
    public static final String TABLE_PRODUCTS = "Products";
    public static final String TABLE_WISHLIST = "wishlist";
    public static final String TABLE_WISHLIST_PERSIST = "wishlist_persist";
    public static final String TABLE_MYCART = "my_cart";
    public static final String TABLE_HOME = "home";
    private static final String KEY_SPECIFICATION_ID = "specification_id";
    /**
     * Holds the most recently constructed helper and is null until one is built, so getInstance
     * can return null early on.
     */
    private static ValririxSQLiteOpenHelper valririxSqliteHelper;
    private SQLiteDatabase valririxDatabase;

    public static ValririxSQLiteOpenHelper getInstance() {
        return valririxSqliteHelper;
    }

    public ValririxSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Each construction overwrites the shared instance.
        valririxSqliteHelper = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // KEY_PRODUCT_DATA has no declared type, so under SQLite's affinity rules that column
        // stores values as given.
        String CREATE_SPECIFICATION_RECORDS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SPECIFICATION_RECORDS + "(" +
                KEY_SPECIFICATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                KEY_PRODUCT_ID + " TEXT," +
                KEY_PRODUCT_DATA + ")";
        // db is typed as SQLiteDatabase, so the instrumented call is the branch taken for a real
        // database.
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_SPECIFICATION_RECORDS_TABLE );
        else
            SQLiteInstrumentation.execSQL(db,CREATE_SPECIFICATION_RECORDS_TABLE );

        // Under SQLite's affinity rules, STRING and LONG both give numeric affinity, so JSON text
        // stays text unless it reads as a number.
        String CREATE_SHIPPING_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SHIPPING_ADDRESS + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "datetime LONG, "
                + "response STRING);";
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_SHIPPING_ADDRESS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_SHIPPING_ADDRESS_TABLE);

        // Columns match what OrderDbHelper writes: pageid, order type, datetime and response.
        // There is no unique key, so saving the same page twice adds a second row.
        String CREATE_ORDERS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ORDERS + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pageid INT, " +
                OrdersTableColumns.ORDER_TYPE + " INT, " +
                "datetime LONG, "
                + "response STRING);";
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_ORDERS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_ORDERS_TABLE);


        // Products uses response_time and current_page rather than datetime and pageid.
        String CREATE_PRODUCTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTS + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "response_time LONG, " +
                "category_id TEXT, " +
                "current_page LONG, "
                + "response TEXT);";

        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_PRODUCTS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_PRODUCTS_TABLE);

        String CREATE_MYCART_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MYCART + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "datetime LONG, "
                + "response STRING);";
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_MYCART_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_MYCART_TABLE);
        // Unlike the others it lacks IF NOT EXISTS. It still succeeds because onCreate runs on a
        // new database or right after onUpgrade has dropped this table.
        String CREATE_WISHLIST_TABLE = "CREATE TABLE "
                + TABLE_WISHLIST + "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "wishlistitem_id STRING, " +
                "product_id STRING)";

        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_WISHLIST_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_WISHLIST_TABLE);

        // Same layout as orders except for the order-type column.
        String CREATE_WISHLIST_PERSIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_WISHLIST_PERSIST + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pageid INT, " +

                "datetime LONG, "
                + "response STRING);";

        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_WISHLIST_PERSIST_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_WISHLIST_PERSIST_TABLE);

        String CREATE_HOME_CACHE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HOME + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "datetime LONG, "
                + "response STRING);";

        if(!(db instanceof SQLiteDatabase))
            db.execSQL(CREATE_HOME_CACHE_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,CREATE_HOME_CACHE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drops run whatever oldVersion and newVersion are; there is no step-by-step
        // migration.
        String DROP_SPECIFICATION_RECORDS_TABLE = "DROP TABLE IF EXISTS " + TABLE_SPECIFICATION_RECORDS;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_SPECIFICATION_RECORDS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_SPECIFICATION_RECORDS_TABLE);


        String DROP_SHIPPING_ADDRESS_TABLE = "DROP TABLE IF EXISTS " + TABLE_SHIPPING_ADDRESS;

        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_SHIPPING_ADDRESS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_SHIPPING_ADDRESS_TABLE);

        String DROP_ORDERS_TABLE = "DROP TABLE IF EXISTS " + TABLE_ORDERS;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_ORDERS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_ORDERS_TABLE);

        String DROP_PRODUCTS_TABLE = "DROP TABLE IF EXISTS " + TABLE_PRODUCTS;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_PRODUCTS_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_PRODUCTS_TABLE);

		String DROP_MYCART_TABLE = "DROP TABLE IF EXISTS " + TABLE_MYCART;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_MYCART_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_MYCART_TABLE);

        String DROP_WISHLIST_TABLE = "DROP TABLE IF EXISTS " + TABLE_WISHLIST;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_WISHLIST_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_WISHLIST_TABLE);

        String DROP_WISHLIST_PERSIST_TABLE = "DROP TABLE IF EXISTS " + TABLE_WISHLIST_PERSIST;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_WISHLIST_PERSIST_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_WISHLIST_PERSIST_TABLE);

        // The home table is dropped last, and every table is then recreated by the onCreate call
        // that follows.
        String DROP_HOME_CACHE_TABLE = "DROP TABLE IF EXISTS " + TABLE_HOME;
        if(!(db instanceof SQLiteDatabase))
            db.execSQL(DROP_HOME_CACHE_TABLE);
        else
            SQLiteInstrumentation.execSQL(db,DROP_HOME_CACHE_TABLE);

        // Create tables again
        onCreate(db);

    }

    /**
     * Null until the provider's onCreate stores its opened database here.
     */
    public SQLiteDatabase getValririxDatabase() {
        return valririxDatabase;
    }

    public void setValririxDatabase(SQLiteDatabase valririxDatabase) {
        this.valririxDatabase = valririxDatabase;
    }
}
