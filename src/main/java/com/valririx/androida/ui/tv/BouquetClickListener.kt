/*
 * Click handler for one bouquet row: a tap tags the fragment with that bouquet, makes it the
 * presenter's selected product, then shows the bouquet list the fragment rebuilds around it.
 */
package com.valririx.androida.ui.tv

import android.view.View
import com.valririx.androida.data.remote.response.data.PostGetSmartCardDetailsData
import java.util.concurrent.atomic.AtomicReference

internal class BouquetClickListener(
        private val bouquet: PostGetSmartCardDetailsData.Product,
        private val tvFragment: TVFragment,
        private val bouquets: List<PostGetSmartCardDetailsData.Product?>,
        private val selectedItem: AtomicReference<PostGetSmartCardDetailsData.Product?>,
        private val showOther: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        // Runs in a fixed order: tag, presenter selection, then the list refresh built from the
        // same bouquet.
        tvFragment.setBouquetTag(bouquet)
        tvFragment.tvPresenter.updateSelectedProduct(bouquet)
        tvFragment.showBouquets(tvFragment.updateBouquetList(bouquet))
    }
}
