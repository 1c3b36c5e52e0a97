/*
 * Hits arrive through onResults once initWithSearcher has registered the list with a searcher. A
 * first page replaces the adapter's hits and scrolls to the top, and a further page is appended.
 * HitsAdapter keeps the hits as JSON objects in arrival order. Binding a row fills each bound text
 * view with its attribute's text and hands the whole hit to every hit view anywhere in the row.
 * attributeValue resolves dotted paths and is shared by this package's hit views.
 */
package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.algolia.instantsearch.helpers.Searcher
import com.algolia.instantsearch.model.SearchResults
import com.algolia.instantsearch.ui.databinding.BindingHelper
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import com.algolia.instantsearch.ui.views.AlgoliaWidget
import com.algolia.instantsearch.utils.ItemClickSupport
import com.valririx.androida.databinding.AlgoliaSearchItemBinding
import org.json.JSONArray
import org.json.JSONObject

/**
 * A list of search hits fed by a searcher (given by InstantSearch or initWithSearcher): each answer
 * replaces the hits (or, when it is the next page, adds to them). Each row is an algolia_search_item: its views bound to a hit attribute show
 * that attribute (highlighted if asked), its hit views are given the whole hit.
 */
open class SearchHits @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), AlgoliaWidget {

    /**
     * Kept so a second call with the same searcher is skipped, and exposed to subclasses through
     * currentSearcher.
     */
    private var searcher: Searcher? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = HitsAdapter()
    }

    /** Shows this searcher's results from now on. */
    override fun initWithSearcher(searcher: Searcher) {
        // An identity check, so the same searcher is not registered a second time.
        if (this.searcher === searcher) return
        this.searcher = searcher
        searcher.registerResultListener(this)
    }

    /** Shows the hits that this adapter holds (kept across a view's re-creation). */
    fun setHitsAdapter(hitsAdapter: HitsAdapter) {
        // Replaces the adapter created in init, so the hits this adapter already holds are shown
        // without a new search.
        adapter = hitsAdapter
    }

    fun setOnItemClickListener(listener: ItemClickSupport.OnItemClickListener) {
        ItemClickSupport.addTo(this).setOnItemClickListener(listener)
    }

    /**
     * Casts whatever adapter is set, so this assumes only HitsAdapter instances are ever
     * installed, as init and setHitsAdapter do.
     */
    protected val hitsAdapter: HitsAdapter
        get() = adapter as HitsAdapter

    protected val currentSearcher: Searcher?
        get() = searcher

    /** The hit shown at this position. */
    fun getHit(position: Int): JSONObject = hitsAdapter.getItem(position)

    override fun onResults(results: SearchResults, isLoadingMore: Boolean) {
        // A loaded-more answer is the next page and is appended. Any other answer is a new search,
        // which replaces the list and returns to the top.
        if (isLoadingMore) {
            hitsAdapter.addHits(results.hits)
        } else {
            hitsAdapter.setHits(results.hits)
            scrollToPosition(0)
        }
    }

    class HitsAdapter : RecyclerView.Adapter<HitsAdapter.ViewHolder>() {

        /**
         * Hits in arrival order. A row's position indexes this list directly.
         */
        private val hits = ArrayList<JSONObject>()

        fun setHits(newHits: JSONArray) {
            hits.clear()
            // Clearing first and then reusing addHits means one path does the filling and the
            // notifying.
            addHits(newHits)
        }

        fun addHits(newHits: JSONArray) {
            for (i in 0 until newHits.length()) {
                // Entries that are not JSON objects are skipped, so the item count can be lower
                // than the array's length.
                newHits.optJSONObject(i)?.let { hits.add(it) }
            }
            notifyDataSetChanged()
        }

        fun getItem(position: Int): JSONObject = hits[position]

        override fun getItemCount(): Int = hits.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = AlgoliaSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // records the views' attribute bindings
            binding.executePendingBindings()
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val hit = hits[position]
            val root = holder.binding.root
            // Only the bound view ids found in this row's tree are filled; the others are skipped.
            for ((id, binding) in BindingHelper.getBindings(null)) {
                val view = root.findViewById<View>(id) ?: continue
                // Hit views are left out here because updateHitViews gives them the whole hit
                // instead.
                if (view !is AlgoliaHitView && view is TextView) {
                    view.text = attributeText(hit, binding)
                }
            }
            // Walks the entire row tree, so nested hit views are reached too.
            updateHitViews(root, hit)
        }

        private fun updateHitViews(view: View, hit: JSONObject) {
            if (view is AlgoliaHitView) {
                view.onUpdateView(hit)
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    updateHitViews(view.getChildAt(i), hit)
                }
            }
        }

        private fun attributeText(hit: JSONObject, binding: BindingHelper.Binding): CharSequence {
            // The highlighted value is used only when the binding asks for it. Otherwise, or when
            // it is missing, the raw value's string is used, and then an empty string.
            val value = (if (binding.highlighted) highlightedValue(hit, binding.attribute) else null)
                ?: attributeValue(hit, binding.attribute)?.toString()
                ?: ""
            // A null prefix or suffix counts as empty.
            val text = (binding.prefix ?: "") + value + (binding.suffix ?: "")
            // The match tags are turned into bold before HTML parsing. For example,
            // "<em>Ac</em>me" renders as "Acme" with "Ac" in bold.
            return if (binding.highlighted) Html.fromHtml(text.replace("<em>", "<b>").replace("</em>", "</b>")) else text
        }

        class ViewHolder(val binding: AlgoliaSearchItemBinding) : RecyclerView.ViewHolder(binding.root)

        companion object {
            /** The value of a dotted attribute path ("seller.name") in a hit, or null. */
            @JvmStatic
            fun attributeValue(hit: JSONObject, attribute: String): Any? {
                // Each dotted segment steps one level into nested objects. A missing key, or a
                // non-object part way along, ends in null. For example, "stock.quantity_sold"
                // reads hit.stock and then its quantity_sold.
                var current: Any? = hit
                for (part in attribute.split(".")) {
                    current = (current as? JSONObject)?.opt(part) ?: return null
                }
                // A JSON null at the end of the path is reported as a Kotlin null.
                return if (current == JSONObject.NULL) null else current
            }

            private fun highlightedValue(hit: JSONObject, attribute: String): String? {
                // The highlight result follows the same path as the hit, and each leaf is an
                // object holding "value". If that key is absent, optString yields an empty string,
                // which is then used as is.
                val highlight = attributeValue(hit.optJSONObject("_highlightResult") ?: return null, attribute)
                return (highlight as? JSONObject)?.optString("value")
            }
        }
    }
}
