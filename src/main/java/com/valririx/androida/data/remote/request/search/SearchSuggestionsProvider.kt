/*
 * Content provider that supplies search suggestions from Algolia's suggestions index. The library
 * base class runs the query with the index from initIndex and the limit from getLimit. query
 * copies the base class's MatrixCursor into a new cursor and passes each suggestion text through
 * toSpanned. noOfSuggestions in the companion is shared and mutable and is read each time the
 * limit is requested.
 */
package com.valririx.androida.data.remote.request.search

import android.app.SearchManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

import com.algolia.instantsearch.helpers.QuerySuggestionsContentProvider
import com.algolia.instantsearch.helpers.Searcher
import com.algolia.search.saas.Index
import com.valririx.androida.extensions.toSpanned
import com.valririx.androida.utils.AppConstants

class SearchSuggestionsProvider : QuerySuggestionsContentProvider() {

    /**
     * Read on each call, so a change to noOfSuggestions affects later queries; the default is 5.
     */
    override fun getLimit() :Int{
        return noOfSuggestions;
    }

    //initialize the index from the constants class
    override fun initIndex(): Index {
        // The Searcher is created only to obtain its index.
        val searcher = Searcher.create(AppConstants.ALGOLIA_APPLICATION_ID,
                AppConstants.ALGOLIA_API_KEY,
                AppConstants.ALGOLIA_PROD_SUGGESTIONS_INDEX_NAME,
                "suggestions")
        return searcher.index
    }



    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // The cast requires the base class to return a MatrixCursor; any other cursor type throws
        // ClassCastException.
        val cursor = super.query(uri, projection, selection, selectionArgs, sortOrder) as MatrixCursor
        // Each new row holds id, converted text and intent data in that order, which must match
        // COLUMN_NAMES.
        val newCursor = MatrixCursor(COLUMN_NAMES)
        val indexName = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)
        val indexId = cursor.getColumnIndex(BaseColumns._ID)
        val indexQuery = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)
        // With no suggestions, isAfterLast is already true, so the loop is skipped and an empty
        // cursor is returned.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val suggestText1 = cursor.getString(indexName)
            val newSuggestText1 = suggestText1.toSpanned()
            newCursor.addRow(arrayOf(cursor.getString(indexId), newSuggestText1, cursor.getString(indexQuery)))
            cursor.moveToNext()
        }
        // Only the copied cursor leaves this method, so the original is closed here.
        cursor.close()
        return newCursor
    }


    /**
     * Makes the base class return highlighted suggestion text.
     */
    override fun shouldReturnHighlightResult(): Boolean {
        return true // enable algolia's highlighting feature
    }

    companion object {

        /**
         * Shared by all instances of the provider.
         */
        public var noOfSuggestions:Int = 5
    }

}
