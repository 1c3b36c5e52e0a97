/*
 * Keeps favourite product ids as rows of a content provider at FavouriteIdColumns.CONTENT_URI, one
 * id per product_id column. data rereads every row on each access, and writes go through a single
 * bulkInsert. Deletes remove one id or all rows, and catch and print exceptions, so callers see no
 * failure.
 */
package com.valririx.androida.data.local

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils

import javax.inject.Inject

class FavouriteIdDBHelper @Inject constructor(var context: Context) {

    val data: ArrayList<String>
        get() {
            val products = ArrayList<String>()

            // A null cursor yields an empty list, and null or empty ids are skipped.
            val cursor = context.contentResolver.query(FavouriteIdColumns.CONTENT_URI, null, null, null, null)
            cursor?.let {
                if (it.count > 0) {
                    if (it.moveToFirst()) {
                        do {
                            val hits = it.getString(it.getColumnIndex("product_id"))

                            if (!TextUtils.isEmpty(hits)) {
                                products.add(hits)
                            }
                        } while (it.moveToNext())
                    }
                }
                it.close()
            }

            return products
        }

    fun bulkSave(data: String?) {
        if (data == null)
            return

        // Comma-separated product ids
        val ids = data.trim { it <= ' ' }.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // " 1,2,, " becomes ["1","2"] because trailing empty entries are dropped, but inner blanks
        // and spaces after commas stay, so "1,,2" passes "" through.
        bulkSave(ids)
    }

    fun bulkSave(productIds: Array<String>) {
        // Builds one ContentValues per id, in input order, and sends them in one bulkInsert; an
        // empty array still makes the call.
        val valuess = Array<ContentValues> (productIds.size, { ContentValues().apply { put("product_id", productIds[it]) }})

        context.contentResolver.bulkInsert(FavouriteIdColumns.CONTENT_URI, valuess)
    }

    private fun save(productId: String) {
        try {

            if (TextUtils.isEmpty(productId))
                return

            val values = ContentValues()

            values.put("product_id", productId)

            context.contentResolver.insert(FavouriteIdColumns.CONTENT_URI, values)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun delete(productId: String) {
        try {
            val selectionClause = "product_id=?"

            context.contentResolver.delete(FavouriteIdColumns.CONTENT_URI, selectionClause, arrayOf(productId))

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun delete() {
        try {
            // Null selection and arguments ask the provider to delete every row it serves at the
            // URI.
            context.contentResolver.delete(FavouriteIdColumns.CONTENT_URI, null, null)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
