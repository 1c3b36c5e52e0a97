/*
 * Adapter for card-number suggestions in a search field. Each row shows a card number and the
 * owner's name. Its filter is a SearchFilter that the presenter supplies for this adapter's TV
 * type, or one set directly through setFilter.
 */
package com.valririx.androida.ui.tv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.valririx.androida.R

class SearchArrayAdapter(
    context: Context,
    private val tv: TVPresenter.TV,
    private val tvPresenter: TVContract.Presenter
) : ArrayAdapter<TVPresenter.CardNumberSuggestion>(context, android.R.layout.simple_list_item_1) {
    private var filter: SearchFilter? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: SuggestionViewHolder
        // New rows inflate the suggestion layout and cache both text views in a holder stored as
        // the row's tag. Recycled rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.layout_tv_card_suggestion_item, parent, false)
            holder = SuggestionViewHolder()
            holder.mTextCardNumber = view?.findViewById(R.id.textCardNumber)
            holder.mTextCardOwnerName = view?.findViewById(R.id.tv_card_owner_name)
            view.tag = holder
        } else {
            holder = convertView.tag as SuggestionViewHolder
        }

        val item: TVPresenter.CardNumberSuggestion? = getItem(position)
        val textView: TextView? = holder.mTextCardNumber
        textView?.text = item?.cardNumber
        val mTextCardOwnerName: TextView? = holder.mTextCardOwnerName
        // item!! throws if getItem returns null for this position.
        mTextCardOwnerName?.text = item!!.name

        return view!!
    }

    override fun getFilter(): Filter {
        if (filter == null) {
            // Created on the first call and reused afterwards. setFilter can replace it at any
            // time.
            filter = tvPresenter.getTVFilter(tv)
        }
        return filter!!
    }

    private class SuggestionViewHolder {
        var mTextCardNumber: TextView? = null
        var mTextCardOwnerName: TextView? = null
    }

    fun setFilter(newFilter: SearchFilter) {
        filter = newFilter
    }
}
