// Stands in for com.algolia.instantsearch.helpers.InstantSearch (InstantSearch Android v1, not
// served by Maven Central): searches as the user types in a registered search box.
package com.algolia.instantsearch.helpers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;

import androidx.appcompat.widget.SearchView;

import com.algolia.instantsearch.model.SearchBoxViewModel;
import com.algolia.instantsearch.ui.views.SearchBox;

public class InstantSearch {

    private final Searcher searcher;

    public InstantSearch(Activity activity, Searcher searcher) {
        this.searcher = searcher;
    }

    /**
     * Makes the box search on each change of its text and close the keyboard on submit; the
     * activity's searchable configuration (suggestions) is attached to the box when it has one.
     */
    public void registerSearchView(Activity activity, SearchBoxViewModel searchBoxViewModel) {
        final SearchBox searchBox = searchBoxViewModel.getSearchBox();
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            searchBox.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }
        searchBox.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchBox.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searcher.search(newText);
                return true;
            }
        });
    }
}
