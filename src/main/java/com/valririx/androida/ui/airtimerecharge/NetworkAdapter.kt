/*
 * Lists mobile networks with the presenter as the only source of data. The row count comes from
 * the presenter's network list, the presenter fills each row through the holder's updateViews, and
 * taps go back to the presenter as the row position.
 */
package com.valririx.androida.ui.airtimerecharge

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.valririx.androida.R
import com.valririx.androida.utils.ImageDownloader
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer

class NetworkAdapter(private val airtimePresenter: AirtimeContract.Presenter) : RecyclerView.Adapter<NetworkAdapter.NetworkViewHolder>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): NetworkViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.kpay_mobile_airtime_network_row, null)
        return NetworkViewHolder(view)
    }

    override fun onBindViewHolder(networkViewHolder: NetworkViewHolder, position: Int) {

        // The presenter chooses the logo and the selected index for this position and calls back
        // into the holder's updateViews.
        airtimePresenter.updateViewHolder(position, networkViewHolder)

        networkViewHolder.mLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reports the position captured when this row was last bound.
                airtimePresenter.onClick(position)
            }

        })
    }


    override fun getItemCount(): Int {
        // A null network list counts as zero rows.
        return airtimePresenter.getMobileNetworks()?.size ?: 0
    }

    inner class NetworkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AirtimeContract.ViewHolderView {

        private var logoImage: ImageView = itemView.findViewById(R.id.iv_network_image)
        private var selector: ImageView = itemView.findViewById(R.id.iv_network_selector)
        internal var mLayout: LinearLayout = itemView.findViewById(R.id.parentLayout)
        private var currentPosition: Int = 0

        private val imageLoader: ImageLoader
        private val options: DisplayImageOptions

        /**
         * Each holder builds its own options. Images are cached in memory and on disk, and the
         * view is cleared before loading so a recycled row does not show the previous network's
         * logo.
         */
        init {
            imageLoader = ImageDownloader.getLoader()
            options = DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .displayer(SimpleBitmapDisplayer())
                    .build()
        }

        override fun updateViews(i: Int, selectedPosition: Int, networkLogo: String) {

            imageLoader.displayImage(networkLogo, logoImage, options)
            currentPosition = i
            // Only the row whose index equals selectedPosition shows the selector. INVISIBLE keeps
            // the selector's space, so the row layout does not shift.
            selector.visibility = if (selectedPosition == i) View.VISIBLE else View.INVISIBLE
        }
    }
}
