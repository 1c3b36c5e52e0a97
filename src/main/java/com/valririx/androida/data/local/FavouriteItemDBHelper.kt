/*
 * Stores one JSON response for each page of the wish list in its own table, and reads a page back
 * by its page number. Insert and delete print any exception and go on, so a failed save or clear
 * leaves the table as it was without telling the caller. getData has no catch, so a failing query
 * reaches its caller.
 */
package com.valririx.androida.data.local

import android.content.ContentValues
import android.content.Context

import javax.inject.Inject

/**
 * Keeps the wish list's items as the back end sent them (JSON), one row a page.
 */
class FavouriteItemDBHelper @Inject constructor(var context: Context) {

    /**
     * Deletes any row of the same page before inserting, so saving a page twice leaves one row for
     * it rather than two.
     */
    fun insert(response: String, page: Int) {
        try {
            val values = ContentValues()
            values.put(FavouriteItemsTableColumns.PAGE_ID, page)
            values.put(FavouriteItemsTableColumns.DATETIME, System.currentTimeMillis())
            values.put(FavouriteItemsTableColumns.RESPONSE, response)

            context.contentResolver.delete(FavouriteItemsTableColumns.CONTENT_URI,
                    FavouriteItemsTableColumns.PAGE_ID + "=?", arrayOf(page.toString()))
            context.contentResolver.insert(FavouriteItemsTableColumns.CONTENT_URI, values)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** The page's items as saved, or an empty string when the page is not kept. */
    fun getData(page: Int): String {
        // An empty string means that no row matches the page or that its column is null, so
        // callers test for emptiness rather than null.
        var response = ""
        val cursor = context.contentResolver.query(FavouriteItemsTableColumns.CONTENT_URI,
                arrayOf(FavouriteItemsTableColumns.RESPONSE),
                FavouriteItemsTableColumns.PAGE_ID + "=?", arrayOf(page.toString()), null)
        cursor?.let {
            if (it.moveToFirst()) {
                response = it.getString(0) ?: ""
            }
            it.close()
        }
        return response
    }

    /**
     * Clears every page at once, since the delete has no selection.
     */
    fun delete() {
        try {
            context.contentResolver.delete(FavouriteItemsTableColumns.CONTENT_URI, null, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
