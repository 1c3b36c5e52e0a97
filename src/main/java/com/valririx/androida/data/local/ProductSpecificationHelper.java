/*
 * Stores product specifications as URL-encoded JSON text keyed by product id in the
 * specification_records table, talking to SQLite directly rather than through a content provider.
 * A lazily created singleton shares one static ValririxSQLiteOpenHelper. getInstance must run
 * before any other method, since that is where the helper is built. Each method opens the writable
 * database, runs one statement and closes it again, and reads URL-decode the stored text and parse
 * it with Gson into ProductSpecification.
 */
package com.valririx.androida.data.local;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.valririx.androida.data.remote.response.data.ProductSpecification;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ProductSpecificationHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ProductSpecificationHelper productSpecificationHelper;

    /**
     * Built with the Context from the first getInstance call; later contexts are ignored.
     */
    static ValririxSQLiteOpenHelper databaseHelper;

    public static ProductSpecificationHelper getInstance(Context context)
    {
        if(productSpecificationHelper == null)
        {
            productSpecificationHelper = new ProductSpecificationHelper();
            databaseHelper = new ValririxSQLiteOpenHelper(context);
        }

        return productSpecificationHelper;
    }

    private ProductSpecificationHelper()
    {

    }

    /**
     * Each call inserts a row, so repeated calls for one product add repeated rows unless the
     * table schema forbids it.
     */
    public void insertProductSpecificationData(String pId, String prodSpec)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        /********** Insert records *******************************/
        String sql = null;
        try {
            // URLEncoder output contains only letters, digits, . - * _ + and %XX escapes, so the
            // encoded spec can sit inside single quotes without further escaping. The product id
            // is quoted by sqlEscapeString.
            sql = "INSERT INTO specification_records(product_id,prouct_data)" + " VALUES ("+DatabaseUtils.sqlEscapeString(String.valueOf(pId))+",'"+ URLEncoder.encode(prodSpec, "UTF-8")+"')";
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        if(!(db instanceof SQLiteDatabase))  {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase)db, sql);
        }

        // The database is closed after every insert and reopened by the next call.
        db.close();
    }


    public void deleteAllSpecificationProductData()
    {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The delete runs in a transaction. If it throws, the exception is swallowed, and
        // endTransaction without setTransactionSuccessful rolls it back, leaving the table
        // unchanged.
        db.beginTransaction();
        try {

            if(!(db instanceof SQLiteDatabase))  {
                db.execSQL("DELETE FROM  specification_records");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, "DELETE FROM  specification_records");
            }

            db.setTransactionSuccessful();
        } catch (Exception exp) {

        }finally {

            if (db.inTransaction())
            {
                db.endTransaction();
            }
            db.close();
        }

    }


    /**
     * Returns true when at least one row matches the id. The cursor and database are closed in
     * finally even if the query throws, and such an exception propagates to the caller.
     */
    public boolean isExistProductSpecification(String p_id)
    {
        SQLiteDatabase db = null;
        Cursor c = null ;
        int recordCount = 0;

        try {

            db = databaseHelper.getWritableDatabase();


            String sql =  "SELECT * FROM specification_records WHERE product_id="+DatabaseUtils.sqlEscapeString(String.valueOf(p_id));

            if(!(db instanceof SQLiteDatabase))  {
                c = db.rawQuery(sql, null);
            } else {
                c =  SQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, null);;
            }

            if(c!=null)
            {
                recordCount = c.getCount();
            }
        }
        finally {

            if(c != null)
            {
                c.close();
            }

            if(db != null)
                db.close();
        }

        if (recordCount > 0) {
            return true;
        }

        return false;
    }


    /*
    * Returns the stored specification of a product, or null if none
    * */
    public ProductSpecification getProductSpecifications(String p_id)
    {
        ProductSpecification productSpecification = null;
        SQLiteDatabase db = null;
        Cursor c = null;


        try {

            db = databaseHelper.getWritableDatabase();

            // Only the first matching row is read when several exist.
            String sql = "SELECT  * FROM specification_records where product_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(p_id));


            if(!(db instanceof SQLiteDatabase))  {
                c = db.rawQuery(sql, null);
            } else {
                c = SQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, null);
            }

            if (c.getCount() > 0) {
                if (c.moveToFirst())
                {
                    try {
                        String prodSpecDataString = c.getString(c.getColumnIndex("prouct_data"));
                        // Reverses the URL encoding done on insert, restoring the JSON text before
                        // parsing.
                        prodSpecDataString = URLDecoder.decode(prodSpecDataString, "UTF-8");
                        productSpecification = parseData(prodSpecDataString);
                    }
                    catch (Exception exp )
                    {
                        // Decoding or parsing errors yield null, the same result as a missing row.
                        productSpecification = null;
                        exp.printStackTrace();
                    }
                }
            }
        }
        finally {

            if(c != null)
            {
                c.close();
            }

            if(db != null)
                db.close();
        }
        return productSpecification;
    }

    /**
     * parse the stored JSON into a ProductSpecification
     */
    private ProductSpecification parseData(String response)
    {
        // Any Gson parse failure results in null rather than an exception.
        ProductSpecification productSpecification = null;
        Gson gson = new Gson();
        try {

            if (!(gson instanceof Gson)) {
                productSpecification = gson.fromJson(response, ProductSpecification.class);
            } else {
                productSpecification = GsonInstrumentation.fromJson(gson, response, ProductSpecification.class);
            };
        } catch(Exception exp)
        {
            productSpecification = null;
            exp.printStackTrace();
        }
        return productSpecification;
    }
}
