// Stands in for com.algolia.instantsearch.helpers.QuerySuggestionsContentProvider (InstantSearch
// Android v1, not served by Maven Central): a search-suggestions provider answering from a query
// suggestions index. The text typed is the last path segment of the suggestion URI; each row holds
// an id, the suggestion (highlighted if asked) and the search it stands for.
package com.algolia.instantsearch.helpers;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class QuerySuggestionsContentProvider extends ContentProvider {

    private static final String TAG = "QuerySuggestions";
    protected static final String[] COLUMN_NAMES = {
            BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA};

    private Index index;

    /** The index of query suggestions to answer from. */
    protected abstract Index initIndex();

    /** How many suggestions to give at most. */
    protected abstract int getLimit();

    /** Whether a suggestion's text is the highlighted one ({@code <em>} around the typed part). */
    protected boolean shouldReturnHighlightResult() {
        return false;
    }

    @Override
    public boolean onCreate() {
        index = initIndex();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
        String typed = uri.getLastPathSegment();
        if (index == null || typed == null || typed.equals(SearchManager.SUGGEST_URI_PATH_QUERY)) {
            return cursor;
        }
        try {
            JSONObject content = index.searchSync(new Query(typed.toLowerCase()).setHitsPerPage(getLimit()));
            JSONArray hits = content.optJSONArray("hits");
            for (int i = 0; hits != null && i < hits.length(); i++) {
                JSONObject hit = hits.getJSONObject(i);
                String query = hit.getString("query");
                String text = query;
                if (shouldReturnHighlightResult()) {
                    JSONObject highlighted = hit.optJSONObject("_highlightResult");
                    JSONObject queryHighlight = highlighted == null ? null : highlighted.optJSONObject("query");
                    if (queryHighlight != null) {
                        text = queryHighlight.optString("value", query);
                    }
                }
                cursor.addRow(new Object[]{i, text, query});
            }
        } catch (AlgoliaException | org.json.JSONException e) {
            Log.e(TAG, "Suggestions for \"" + typed + "\" failed: " + e.getMessage());
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Query suggestions are read-only");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Query suggestions are read-only");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Query suggestions are read-only");
    }
}
