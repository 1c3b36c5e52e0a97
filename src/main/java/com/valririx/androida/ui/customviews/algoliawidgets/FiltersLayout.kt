package com.valririx.androida.ui.customviews.algoliawidgets

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.algolia.instantsearch.helpers.Searcher
import com.algolia.instantsearch.model.AlgoliaResultsListener
import com.algolia.instantsearch.model.SearchResults
import com.valririx.androida.data.remote.request.search.AlgoliaSearchClient
import com.valririx.androida.ui.algoliasearch.Facet
import com.valririx.androida.ui.algoliasearch.FacetAdapter
import com.valririx.androida.ui.algoliasearch.SearchContract

/**
 * The filters or the sorts of the search screen, as its searcher offers them.
 * Filters: one list per facet of the latest results (category, pay on delivery, free shipping,
 * price); picking values refines the searcher's query (values of one facet OR-ed, facets AND-ed,
 * all on top of the filter the search started with), applied on the next search; the lists are
 * renewed with each answer while no value is chosen.
 * Sorts: relevance (the searcher's own index) or price up or down (the index's price replicas),
 * searched at once.
 */
class FiltersLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), AlgoliaResultsListener {

    private var searcher: Searcher? = null
    private var searchView: SearchContract.View? = null
    private var indexName: String? = null

    private var showsFacets = false
    private var latestResults: SearchResults? = null
    private val refinements = LinkedHashMap<String, LinkedHashSet<String>>()
    private var baseFilters: String? = null
    private var baseFiltersKept = false

    private var sortGroup: RadioGroup? = null

    init {
        orientation = VERTICAL
    }

    fun addSearcher(searcher: Searcher) {
        if (this.searcher === searcher) return
        this.searcher = searcher
        indexName = searcher.index.indexName
        searcher.registerResultListener(this)
    }

    fun addSearchView(searchView: SearchContract.View) {
        this.searchView = searchView
    }

    /** Shows the facets of the latest results (and of each new search's results). */
    fun addFacets(activity: Activity) {
        showsFacets = true
        showFacets(activity)
    }

    /** Shows the sort options; relevance is chosen at first. */
    fun addSorts(activity: Activity) {
        if (sortGroup != null) return
        removeAllViews()
        val group = RadioGroup(activity)
        SORTS.forEachIndexed { i, (label, _) ->
            group.addView(RadioButton(activity).apply {
                id = generateViewId()
                text = label
                tag = i
            }, RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        group.check(group.getChildAt(0).id)
        group.setOnCheckedChangeListener { g, checkedId ->
            val button = g.findViewById<RadioButton>(checkedId) ?: return@setOnCheckedChangeListener
            if (button.isChecked) applySort(button.tag as Int)
        }
        addView(group, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        sortGroup = group
    }

    /** Drops the chosen filters (or goes back to relevance, for the sorts). */
    fun clearFilters() {
        sortGroup?.let { group ->
            group.check(group.getChildAt(0).id)
            return
        }
        refinements.clear()
        updateQueryFilters()
        showFacets(context)
    }

    override fun onResults(results: SearchResults, isLoadingMore: Boolean) {
        if (isLoadingMore) return
        latestResults = results
        // while values are chosen the lists stay as they were, showing the choice
        if (showsFacets && refinements.isEmpty()) showFacets(context)
    }

    private fun applySort(position: Int) {
        val searcher = searcher ?: return
        val base = indexName ?: return
        val suffix = SORTS[position].second
        searcher.setIndex(if (suffix.isEmpty()) base else base + suffix)
        searchView?.showProgressLoader()
        searchView?.search()
        searchView?.hideSort()
    }

    private fun showFacets(context: Context) {
        removeAllViews()
        val facets = latestResults?.facets ?: return
        for ((attribute, label) in FACETS) {
            val values = facets[attribute]
            if (values.isNullOrEmpty()) continue
            val facet = Facet(attribute, values)
            addView(TextView(context).apply {
                text = label
                setTypeface(null, Typeface.BOLD)
            })
            val list = RecyclerView(context)
            list.layoutManager = LinearLayoutManager(context)
            val adapter = FacetAdapter(facet.facetValues)
            adapter.onItemClickListener = { value -> toggleRefinement(attribute, value) }
            list.adapter = adapter
            addView(list, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun toggleRefinement(attribute: String, value: String) {
        val chosen = refinements.getOrPut(attribute) { LinkedHashSet() }
        if (!chosen.remove(value)) chosen.add(value)
        if (chosen.isEmpty()) refinements.remove(attribute)
        updateQueryFilters()
    }

    private fun updateQueryFilters() {
        val query = searcher?.query ?: return
        if (!baseFiltersKept) {
            baseFilters = query.build().split("&")
                .firstOrNull { it.startsWith("filters=") }
                ?.let { java.net.URLDecoder.decode(it.removePrefix("filters="), "UTF-8") }
            baseFiltersKept = true
        }
        val parts = ArrayList<String>()
        baseFilters?.takeIf { it.isNotEmpty() }?.let { parts.add("($it)") }
        for ((attribute, values) in refinements) {
            parts.add(values.joinToString(" OR ", "(", ")") { filterOf(attribute, it) })
        }
        query.setFilters(if (parts.isEmpty()) null else parts.joinToString(" AND "))
    }

    private fun filterOf(attribute: String, value: String): String =
        if (attribute == AlgoliaSearchClient.FACET_PRICE && value.toDoubleOrNull() != null) "$attribute = $value"
        else "$attribute:\"${value.replace("\"", "\\\"")}\""

    companion object {
        private val FACETS = listOf(
            AlgoliaSearchClient.FACET_CATEGORY_NAME to AlgoliaSearchClient.FACET_CATEGORY_NAME_LABEL,
            AlgoliaSearchClient.FACET_PAY_ON_DELIVERY to AlgoliaSearchClient.FACET_PAY_ON_DELIVERY_LABEL,
            AlgoliaSearchClient.FACET_FREE_SHIPPING to AlgoliaSearchClient.FACET_FREE_SHIPPING_LABEL,
            AlgoliaSearchClient.FACET_PRICE to AlgoliaSearchClient.FACET_PRICE_LABEL
        )

        /** Sort label to the suffix of the index replica sorted that way. */
        private val SORTS = listOf(
            AlgoliaSearchClient.SORT_RELEVANCE_LABEL to "",
            AlgoliaSearchClient.SORT_PRICE_LOW_TO_HIGH_LABEL to "_price_asc",
            AlgoliaSearchClient.SORT_PRICE_HIGH_TO_LOW_LABEL to "_price_desc"
        )
    }
}
