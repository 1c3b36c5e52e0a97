// Stands in for com.algolia.instantsearch.model.SearchBoxViewModel (InstantSearch Android v1, not
// served by Maven Central): the search box that InstantSearch drives searches from.
package com.algolia.instantsearch.model;

import com.algolia.instantsearch.ui.views.SearchBox;

public class SearchBoxViewModel {

    private final SearchBox searchBox;

    public SearchBoxViewModel(SearchBox searchBox) {
        this.searchBox = searchBox;
    }

    public SearchBox getSearchBox() {
        return searchBox;
    }
}
