// Stands in for com.algolia.instantsearch.helpers.InstantSearch (InstantSearch Android v1, not
// served by Maven Central): connects the widgets of the activity's screen to the searcher (each
// AlgoliaWidget is given the searcher, other result listeners among the views are registered with
// it) and searches as the user types in a registered search box.
package com.algolia.instantsearch.helpers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.algolia.instantsearch.model.AlgoliaResultsListener;
import com.algolia.instantsearch.model.SearchBoxViewModel;
import com.algolia.instantsearch.ui.views.AlgoliaWidget;
import com.algolia.instantsearch.ui.views.SearchBox;

public class InstantSearch {

    private final Searcher searcher;

    public InstantSearch(Activity activity, Searcher searcher) {
        this.searcher = searcher;
        registerWidgets(activity.findViewById(android.R.id.content));
    }

    private void registerWidgets(View view) {
        if (view instanceof AlgoliaWidget) {
            ((AlgoliaWidget) view).initWithSearcher(searcher);
        } else if (view instanceof AlgoliaResultsListener) {
            searcher.registerResultListener((AlgoliaResultsListener) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                registerWidgets(group.getChildAt(i));
            }
        }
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
