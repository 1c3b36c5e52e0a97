/*
 * Filters saved card-number suggestions by substring and pushes the matches into the adapter.
 * performFiltering builds the match list and publishResults clears the adapter, then refills it.
 */
package com.valririx.androida.ui.tv

import android.text.TextUtils
import android.widget.Filter

class SearchFilter(
    private val cardNumbers: ArrayList<TVPresenter.CardNumberSuggestion>,
    private val suggestionArrayAdapter: SearchArrayAdapter?
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()

        // Null or empty input keeps the whole list. The input "12" keeps any card number that
        // contains "12" anywhere in it.
        val suggestions = if(TextUtils.isEmpty(constraint)) {
            cardNumbers
        } else {
            cardNumbers.filter { suggestion ->
                suggestion.cardNumber.contains(constraint.toString())
            }
        }

        results.values = suggestions
        results.count = suggestions.size

        return results
    }

    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
        if(suggestionArrayAdapter == null)
            return

        suggestionArrayAdapter.clear()
        // A missing result counts as -1, so only a positive count refills the adapter; otherwise
        // it stays empty after the clear.
        if((filterResults?.count ?: -1) > 0) {
            (filterResults?.values as ArrayList<*>).forEach { value ->
                suggestionArrayAdapter.add(value as TVPresenter.CardNumberSuggestion)
            }
        }
    }
}
