// Stands in for com.algolia.instantsearch.ui.views.SearchBox (InstantSearch Android v1, not served
// by Maven Central): the search field of a search screen, an AppCompat SearchView shown expanded.
package com.algolia.instantsearch.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class SearchBox extends SearchView {

    public SearchBox(Context context) {
        super(context);
        setIconifiedByDefault(false);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconifiedByDefault(false);
    }
}
