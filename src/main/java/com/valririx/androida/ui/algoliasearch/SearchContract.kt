/*
 * Defines the two sides of the search screen. The Presenter reacts to Algolia results, errors and
 * load-more events, and to filter and sort input. The View performs the searches, shows and hides
 * the filter and sort panels, and navigates. attachView with arguments and an adapter starts a
 * search or restores an earlier one.
 */
package com.valririx.androida.ui.algoliasearch

import android.os.Bundle
import com.algolia.instantsearch.model.AlgoliaErrorListener
import com.algolia.instantsearch.model.AlgoliaResultsListener
import com.algolia.instantsearch.model.SearchResults
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.customviews.algoliawidgets.ProductHits
import com.valririx.androida.ui.customviews.algoliawidgets.SearchHits.HitsAdapter

interface SearchContract {
    interface Presenter:
        BaseContract.Presenter<View>,
        AlgoliaResultsListener,
        AlgoliaErrorListener,
        ProductHits.LoadMoreListener
    {
        fun attachView(view: View, args: Bundle?, adapter: HitsAdapter?)
        fun productClicked(product: ProductDetail)
        fun onFilterApplied()
        fun onFilterCleared()
        fun onFiltersDialogDismissed()
        // showing tells whether the panel is currently open; the implementation closes it when
        // true and opens it when false.
        fun filterPromptClicked(showing: Boolean)
        fun sortPromptClicked(showing: Boolean)
        fun hideFilter()
        fun hideSort()
    }

    interface View: BaseContract.View {
        fun prepareViews()
        fun addFiltersToLayout()
        fun addSortsToLayout()
        fun clearFilters()
        fun searchForQuery(query: String?, origin: Any?)
        fun searchForStore(id: String, origin: Any?)
        fun searchForCategory(categoryId: String, origin: Any?)
        fun search()
        fun navigateToProductDetail(productDetail: ProductDetail)
        fun showSort()
        fun hideSort()
        fun clearSorts()
        fun showFilter()
        fun hideFilter()
        fun updateProductHits(adapter: HitsAdapter, results: SearchResults)
        fun showLoadingMoreIndicator()
        fun hideLoadingMoreIndicator()
        fun hideKeyboard()

        /**
         * Holds the scroll callbacks for reaching the top of the list and for scrolling down,
         * separate from the presenter.
         */
        interface SearchScrollStateContract {
            fun onScrolledToTheTop()
            fun onScrollDown()
        }
    }
}
