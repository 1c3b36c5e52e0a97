/*
 * Shows facet values as rows of a name and a count, and lets the user toggle each row on or off.
 * The selection lives in the adapter's own set of value strings, not in the FacetValue objects.
 * Both binding and clicking read that set to underline the name and bold the count of active rows.
 * A click flips the value in the set, restyles that row, then passes the value to
 * onItemClickListener.
 */
package com.valririx.androida.ui.algoliasearch

import android.graphics.Paint
import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.algolia.instantsearch.model.FacetValue
import com.valririx.androida.R

internal class FacetAdapter(
    private val facetValues: List<FacetValue>?
): RecyclerView.Adapter<FacetAdapter.FacetHolder>() {

    /**
     * Defaults to a no-op, so clicks made before a listener is assigned still toggle the styling
     * but notify nobody.
     */
    var onItemClickListener: (String) -> Unit = {

    }

    inner class FacetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(facetValue: FacetValue) {
            itemView.findViewById<TextView>(R.id.filter_name).apply { text = facetValue.value }
            itemView.findViewById<TextView>(R.id.filter_count).apply {
                text = facetValue.count.toString()
            }
            // Restyling on every bind keeps a recycled holder from showing the previous row's
            // selection.
            updateFacetViews(facetValue, itemView.findViewById(R.id.filter_name), itemView.findViewById(R.id.filter_count))
            itemView.setOnClickListener {
                filterSelectedValue(facetValue, it)
            }

        }
    }

    /**
     * Keyed by the value text, so two rows with the same value share one on/off state.
     */
    private val activeFacets = HashSet<String>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FacetHolder {
        val view = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.newcat_filter_attr_option_single_item, null)
        return FacetHolder(
            view
        )
    }

    override fun onBindViewHolder(facetHolder: FacetHolder, position: Int) {
        // getItemCount reports 0 for a null list, so this runs only with a non-null list and an
        // in-range position.
        facetValues?.get(position)?.let { facetHolder.bind(facetValue = it) }
    }

    override fun getItemCount(): Int = facetValues?.size ?: 0

    internal fun filterSelectedValue(facet: FacetValue, itemView: View) {
        toggleFacetValue(facet.value)
        val filterNameView = itemView.findViewById<TextView>(R.id.filter_name)
        val countView = itemView.findViewById<TextView>(R.id.filter_count)
        updateFacetViews(facet, filterNameView, countView)

        onItemClickListener.invoke(facet.value)
    }

    private fun toggleFacetValue(facetValue: String) {
        if (hasActive(facetValue)) {
            activeFacets.remove(facetValue)
        } else {
            activeFacets.add(facetValue)
        }
    }

    private fun hasActive(facetName: String): Boolean {
        return activeFacets.contains(facetName)
    }
    private fun updateFacetViews(facet: FacetValue, nameView: TextView, countView: TextView) {
        if (hasActive(facet.value)) {
            // OR sets only the underline bit, and the AND with its inverse below clears only that
            // bit, leaving the other paint flags as they were.
            nameView.paintFlags = nameView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            countView.setTypeface(null, Typeface.BOLD)
            return
        }
        nameView.paintFlags = nameView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        countView.setTypeface(null, Typeface.NORMAL)
    }
}
