/*
 * Fills the fragment's title and search-box fields from the root view after the base class binds
 * its own fields, and clears them again on unbind.
 */
package com.valririx.androida.ui.search;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valririx.androida.R;

public class SearchProductListFragment_ViewBinding extends SearchProductListBaseFragment_ViewBinding {

    private SearchProductListFragment target;

    public SearchProductListFragment_ViewBinding(SearchProductListFragment target, View source) {
        super(target, source);
        this.target = target;

        // Utils.findRequiredViewAsType throws if the view is missing or has another type, so the
        // layout must contain both ids.
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.fragment_category_product_listing_tv_product_title, "field 'tvCategoryName'", TextView.class);
        target.algoliaSearchBox = Utils.findRequiredViewAsType(source, R.id.algoliaSearchBox, "field 'algoliaSearchBox'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        SearchProductListFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvCategoryName = null;
        target.algoliaSearchBox = null;

        // This class clears its own fields before the base class clears its fields.
        super.unbind();
    }
}
