package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import org.json.JSONObject

/** The express delivery label of a search hit's row: shown only for a hit whose "express_delivery" is true. */
class ExpressTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), AlgoliaHitView {

    override fun onUpdateView(result: JSONObject) {
        visibility = if (SearchHits.HitsAdapter.attributeValue(result, "express_delivery").isTrue()) VISIBLE else GONE
    }
}
