package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import com.valririx.androida.utils.CurrencyUtil
import org.json.JSONObject

/** The price of a search hit: its special price when it has one, else its price. */
class PriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), AlgoliaHitView {

    override fun onUpdateView(result: JSONObject) {
        val special = SearchHits.HitsAdapter.attributeValue(result, "special_price").toAmount()
        val price = SearchHits.HitsAdapter.attributeValue(result, "price").toAmount()
        // A special price that is 0, missing or unparseable counts as none. For example, special
        // "0" with price 12.5 shows 12.5.
        text = CurrencyUtil.formatCurrency(if (special > 0) special else price)
    }
}
