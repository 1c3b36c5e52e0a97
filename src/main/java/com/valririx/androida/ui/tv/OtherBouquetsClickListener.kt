/*
 * Click handler for the entry that opens the other bouquets. Rather than selecting one, it asks
 * the fragment to show a list dialog of otherBouquets, anchored on the fragment's bouquet list
 * layout.
 */
package com.valririx.androida.ui.tv

import android.view.View
import android.widget.LinearLayout
import com.valririx.androida.R
import com.valririx.androida.data.remote.response.data.PostGetSmartCardDetailsData
import java.util.concurrent.atomic.AtomicReference

internal class OtherBouquetsClickListener(private val otherBouquets: ArrayList<PostGetSmartCardDetailsData.Product?>,
                                                           private val tvFragment: TVFragment,
                                                           private val bouquets: List<PostGetSmartCardDetailsData.Product?>,
                                                           private val selectedItem: AtomicReference<PostGetSmartCardDetailsData.Product?>,
                                                           private val showOther: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        // view!! throws if the fragment has no view, so this can only run while its layout exists.
        // The dialog title comes from the bouquet string resource.
        tvFragment.showListDialog(tvFragment.view!!.findViewById<LinearLayout>(R.id.tvBouquetList),
                tvFragment.mActivity.getString(R.string.bouquet), otherBouquets, true)
    }
}
