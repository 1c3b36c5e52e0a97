package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import org.json.JSONObject

/** The available-for-pickup label of a search hit's row: shown only for a hit whose "pickup" is true. */
class PickupTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), AlgoliaHitView {

    override fun onUpdateView(result: JSONObject) {
        // Visibility is set both ways on each bind, so a recycled row never keeps the label of the
        // hit it showed before.
        visibility = if (SearchHits.HitsAdapter.attributeValue(result, "pickup").isTrue()) VISIBLE else GONE
    }
}
