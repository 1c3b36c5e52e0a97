/*
 * Wraps the Algolia search client for product search. The constructor opens the configured index
 * once, and search runs an asynchronous query on it whose result is only logged. createSearcher
 * builds an InstantSearch Searcher for an index, with four facets requested, and attachSearchBox
 * connects a SearchBox in an activity to such a Searcher. The companion holds facet attribute
 * names, the searcher variant and display labels for facets and sort options.
 */
package com.valririx.androida.data.remote.request.search

import com.algolia.instantsearch.helpers.InstantSearch
import com.algolia.instantsearch.helpers.Searcher
import com.algolia.instantsearch.model.SearchBoxViewModel
import com.algolia.instantsearch.ui.views.SearchBox
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.valririx.androida.ui.base.BaseActivity
import com.valririx.androida.utils.AppConstants
import com.valririx.comms.util.Applog
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation

import javax.inject.Inject

class AlgoliaSearchClient @Inject constructor() {

    /**
     * Created once per instance in init; every search call reuses it.
     */
    val index:Index
    init {
        index = Client(AppConstants.ALGOLIA_APPLICATION_ID, AppConstants.ALGOLIA_API_KEY).getIndex(AppConstants.ALGOLIA_INDEX_NAME)
    }

    /**
     * Each call retrieves only name and brand, at most 50 hits per page; nothing is returned to
     * the caller.
     */
    fun search(query_string:String=""){
        val query = Query(query_string)
                .setAttributesToRetrieve("name", "brand")
                .setHitsPerPage(50)

        // Runs when the request completes and logs either the JSON content or the error.
        index.searchAsync(query, CompletionHandler { content, error ->
            // content is null when the request failed
            Applog.i("Search", if (content != null) JSONObjectInstrumentation.toString(content) else error.toString())
        })

    }

    fun attachSearchBox(activity: BaseActivity, searchBox: SearchBox, searcher:Searcher){
        // The InstantSearch instance is not kept; registerSearchView links the search box's view
        // model to the given searcher.
        InstantSearch(activity, searcher)
                .registerSearchView(activity, SearchBoxViewModel(searchBox))
    }

    fun createSearcher(index_name:String= AppConstants.ALGOLIA_INDEX_NAME):Searcher{
        // Defaults to the main index and uses VARIANT "hits"; the query then asks for the pay on
        // delivery, free shipping, price and category name facets.
        val searcher:Searcher =  Searcher.create(
                AppConstants.ALGOLIA_APPLICATION_ID,
                AppConstants.ALGOLIA_API_KEY,
                index_name,
                VARIANT
        )

        // filters
        searcher.query.setFacets( FACET_PAY_ON_DELIVERY, FACET_FREE_SHIPPING, FACET_PRICE,FACET_CATEGORY_NAME)


        return searcher
    }

   companion object {

       /**
        * Attribute names as stored in the index; the category one is a nested path written with a
        * dot.
        */
       const val FACET_PAY_ON_DELIVERY = "is_pay_on_delivery"
       const val FACET_FREE_SHIPPING = "is_free_shipping"
       const val FACET_PRICE = "price"
       const val FACET_CATEGORY_NAME = "category.category_name"

       const val VARIANT = "hits"

       //Facet labels
       const val FACET_CATEGORY_NAME_LABEL = "Category"
       /**
        * Display labels paired with the facet attribute names above.
        */
       const val FACET_PAY_ON_DELIVERY_LABEL = "Pay On Delivery"
       const val FACET_FREE_SHIPPING_LABEL = "Free Shipping"
       const val FACET_PRICE_LABEL = "Price"

       const val SORT_PRICE_LOW_TO_HIGH_LABEL = "Price: Low to High"
       const val SORT_PRICE_HIGH_TO_LOW_LABEL = "Price: High to Low"
       const val SORT_RELEVANCE_LABEL = "Relevance"
   }


}
