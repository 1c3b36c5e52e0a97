/*
 * Shows "N sold" from a hit's "stock.quantity_sold" and hides the label when that comes to zero or
 * less.
 */
package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import org.json.JSONObject

/** How many of a search hit's product were sold ("stock.quantity_sold"), hidden when none were. */
class QuantitySoldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), AlgoliaHitView {

    override fun onUpdateView(result: JSONObject) {
        // The value may be a number or a numeric string; anything else, or a missing value, counts
        // as 0. toLong truncates, so 2.9 shows "2 sold" and 0.5 hides the label.
        val sold = SearchHits.HitsAdapter.attributeValue(result, "stock.quantity_sold").toAmount().toLong()
        if (sold > 0) {
            text = "$sold sold"
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }
}
