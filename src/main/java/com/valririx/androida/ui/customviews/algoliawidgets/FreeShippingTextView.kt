package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import org.json.JSONObject

/** The free shipping label of a search hit's row: shown only for a hit whose "is_free_shipping" is true. */
class FreeShippingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), AlgoliaHitView {

    override fun onUpdateView(result: JSONObject) {
        // A missing, null or unrecognised value counts as false. The label is then GONE, so a
        // recycled row never keeps the previous hit's label.
        visibility = if (SearchHits.HitsAdapter.attributeValue(result, "is_free_shipping").isTrue()) VISIBLE else GONE
    }
}
