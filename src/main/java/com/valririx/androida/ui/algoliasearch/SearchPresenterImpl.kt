/*
 * Drives the search screen by reading the launch Bundle and choosing a category, store or
 * free-text search. It keeps the latest SearchResults, so a reattached view with the same Bundle
 * is refilled without searching again. Results and errors from Algolia hide the loader, and
 * free-text searches also send the first hit ids through RtbHouseRequest. Every view call goes
 * through a nullable reference, so after onDestroy these calls do nothing until attachView runs
 * again.
 */
package com.valririx.androida.ui.algoliasearch

import android.os.Bundle
import com.algolia.instantsearch.model.SearchResults
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Query
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail
import com.valririx.androida.rtbhouse.RtbHouseRequest
import com.valririx.androida.ui.customviews.algoliawidgets.SearchHits.HitsAdapter
import org.json.JSONObject
import javax.inject.Inject

class SearchPresenterImpl @Inject constructor(): SearchContract.Presenter {

    private var view: SearchContract.View? = null
    var arguments: Bundle? = null

    var categoryId: String? = null
    var sellerId: String? = null
    var results: SearchResults? = null

    override fun attachView(view: SearchContract.View) {
        this.view = view
    }

    override fun attachView(view: SearchContract.View, args: Bundle?, adapter: HitsAdapter?) {
        this.view = view
        this.view?.prepareViews()
        search(args, adapter)
    }

    private fun search(args: Bundle?, adapter: HitsAdapter?) {

        // Bundle does not override equals, so this reuse path needs the very same Bundle instance,
        // plus an adapter and earlier results; otherwise a fresh search starts.
        if (args != null && args == arguments && adapter != null && results != null) {
            this.view?.updateProductHits(adapter, results!!)
        } else {

            arguments = args

            view?.showProgressLoader()

            categoryId = args?.getString("SEARCH_CATEGORY_ID")
            sellerId = args?.getString("SEARCH_ID")
            val query = args?.getString("SEARCH_QUERY")
            val origin = args?.getString("SEARCH_ORIGIN")

            // Category wins over seller, and seller wins over query. A Bundle with both
            // SEARCH_CATEGORY_ID and SEARCH_ID searches the category only. With neither, it falls
            // back to SEARCH_QUERY, which may be null.
            categoryId?.let {
                view?.searchForCategory(it, origin)
                sendRtbCategoryPageRequest(it)
            } ?: sellerId?.let {
                view?.searchForStore(it, origin)
            } ?: run {
                view?.searchForQuery(query, origin)
            }

            showFilterSortsLayout()
        }

    }

    private fun sendRtbCategoryPageRequest(categoryId: String) {
        val variables = HashMap<String, String>()
        // The key matches the CatID placeholder in the URL below.
        variables["CatID"] = categoryId
        RtbHouseRequest()
            .url("https://creativecdn.com/tags?type=none&ckt=\${ADVERTISING_ID_TYPE}&ck=\${ADVERTISING_ID}&id=pr_RTB_HOUSE_ID_category2_\${CatID}")
            .execute(variables)
    }

    override fun onResults(results: SearchResults, isLoadingMore: Boolean) {
        // Kept for the reuse path in search when the same Bundle is attached again.
        this.results = results
        view?.hideProgressLoader()
        view?.hideKeyboard()

        if(shouldSendRtbSearchRequest()) {
            sendRtbSearchResultsPageRequest(results)
        }
    }

    /**
     * True only for free-text searches, when neither a category id nor a seller id came in the
     * Bundle.
     */
    private fun shouldSendRtbSearchRequest(): Boolean =
        categoryId == null && sellerId == null

    private fun sendRtbSearchResultsPageRequest(results: SearchResults){
        val parameterizedUrl =
            getRtbSearchUrlWithProductIds(
                results,
                "https://creativecdn.com/tags?type=none&ckt=\${ADVERTISING_ID_TYPE}&ck=\${ADVERTISING_ID}&id=pr_RTB_HOUSE_ID_listing_"
            )
        RtbHouseRequest()
            .url(parameterizedUrl)
            .execute()
    }

    // Appends the ids of up to the first three hits, comma-separated
    private fun getRtbSearchUrlWithProductIds(results: SearchResults, url: String): String {
        var parameterizedUrl = url
        val hitsCount = results.hits.length()
        // With hits whose objectIDs are a, b, c and d, the loop appends a, then ",b", then ",c",
        // and stops at index 2 before adding another comma, giving the prefix plus a,b,c.
        for (i in 0 until hitsCount) {
            parameterizedUrl += (results.hits.get(i) as JSONObject).optString("objectID")
            if (i == 2)
                break
            parameterizedUrl += ","
        }
        return parameterizedUrl
    }


    private fun showFilterSortsLayout() {
        view?.addFiltersToLayout()
        view?.addSortsToLayout()
    }

    override fun onError(query: Query, error: AlgoliaException) {
        view?.hideProgressLoader()
    }

    /**
     * Only the view is dropped; arguments and results stay, so a later attachView can reuse them.
     */
    override fun onDestroy() {
        view = null
    }

    override fun productClicked(product: ProductDetail) {
        view?.navigateToProductDetail(product)
    }

    override fun onFilterApplied() {
        view?.showProgressLoader()
        view?.search()
        view?.hideFilter()
    }

    override fun onFilterCleared() {
        view?.clearFilters()
        view?.search()
        view?.hideFilter()
    }

    override fun onFiltersDialogDismissed() {
        view?.hideFilter()
    }

    override fun filterPromptClicked(showing: Boolean) {
        if (showing) view?.hideFilter()
        else view?.showFilter()
    }

    override fun sortPromptClicked(showing: Boolean) {
        if (showing) view?.hideSort()
        else view?.showSort()
    }

    override fun hideFilter() {
        view?.hideFilter()
    }

    override fun hideSort() {
        view?.hideSort()
    }

    override fun onFinishedLoading() {
        view?.hideLoadingMoreIndicator()
    }

    override fun onLoadMore() {
        view?.showLoadingMoreIndicator()
    }
}
