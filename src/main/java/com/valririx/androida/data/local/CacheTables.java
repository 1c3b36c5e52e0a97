package com.valririx.androida.data.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.comms.util.Applog;


/**
 * What the cache tables that keep one back end response as JSON ({@link BaseTableColumns})
 * share: reading a column of the newest row and the JSON form of the responses.
 */
final class CacheTables {

    private static final String TAG = "CacheTables";

    private CacheTables() {
    }

    /** The given column of the most recently saved row of the table, or null when it has none. */
    static String readLatest(Context context, Uri table, String column) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(table, new String[]{column},
                    null, null, BaseTableColumns.DATETIME + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            Applog.e(TAG, "Reading " + table + ": " + e.getMessage());
        } finally {
            // Closed on every path, including after a failed read.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return value;
    }

    /** Gson that reads and writes the responses as the back end sends them. */
    static Gson gson() {
        return ApiGatewayRequest.gson();
    }
}
