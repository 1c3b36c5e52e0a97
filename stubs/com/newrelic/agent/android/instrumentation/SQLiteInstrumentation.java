// Stands in for com.newrelic.agent.android.instrumentation.SQLiteInstrumentation (New Relic agent,
// not served by Maven Central): runs each statement on the database and records it in TraceLog.
package com.newrelic.agent.android.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class SQLiteInstrumentation {

    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase database, String sql) throws SQLException {
        long start = System.nanoTime();
        try {
            database.execSQL(sql);
            TraceLog.add("SQLiteDatabase#execSQL", sql, start, null);
        } catch (RuntimeException e) {
            TraceLog.add("SQLiteDatabase#execSQL", sql, start, e);
            throw e;
        }
    }

    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs) {
        long start = System.nanoTime();
        try {
            Cursor cursor = database.rawQuery(sql, selectionArgs);
            TraceLog.add("SQLiteDatabase#rawQuery", sql, start, null);
            return cursor;
        } catch (RuntimeException e) {
            TraceLog.add("SQLiteDatabase#rawQuery", sql, start, e);
            throw e;
        }
    }

    public static long insertWithOnConflict(SQLiteDatabase database, String table, String nullColumnHack,
                                            ContentValues initialValues, int conflictAlgorithm) {
        long start = System.nanoTime();
        try {
            long rowId = database.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
            TraceLog.add("SQLiteDatabase#insertWithOnConflict", table + " -> " + rowId, start, null);
            return rowId;
        } catch (RuntimeException e) {
            TraceLog.add("SQLiteDatabase#insertWithOnConflict", table, start, e);
            throw e;
        }
    }

    public static int update(SQLiteDatabase database, String table, ContentValues values,
                             String whereClause, String[] whereArgs) {
        long start = System.nanoTime();
        try {
            int count = database.update(table, values, whereClause, whereArgs);
            TraceLog.add("SQLiteDatabase#update", table + " -> " + count, start, null);
            return count;
        } catch (RuntimeException e) {
            TraceLog.add("SQLiteDatabase#update", table, start, e);
            throw e;
        }
    }

    public static int delete(SQLiteDatabase database, String table, String whereClause, String[] whereArgs) {
        long start = System.nanoTime();
        try {
            int count = database.delete(table, whereClause, whereArgs);
            TraceLog.add("SQLiteDatabase#delete", table + " -> " + count, start, null);
            return count;
        } catch (RuntimeException e) {
            TraceLog.add("SQLiteDatabase#delete", table, start, e);
            throw e;
        }
    }
}
