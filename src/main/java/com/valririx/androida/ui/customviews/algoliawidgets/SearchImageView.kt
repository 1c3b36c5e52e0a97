/*
 * Loads a hit's thumbnail into the row's image view through the image downloader, with one shared
 * set of cache options, and clears the image when the hit has no thumbnail.
 */
package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.algolia.instantsearch.ui.views.AlgoliaHitView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.valririx.androida.utils.ImageDownloader
import com.valririx.androida.utils.Utility
import org.json.JSONObject

/** The thumbnail of a search hit's product ("image_thumbnail"). */
class SearchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), AlgoliaHitView {

    override fun onUpdateView(result: JSONObject) {
        // A missing value or JSON null comes back as null and goes to the clearing branch.
        val thumbnail = SearchHits.HitsAdapter.attributeValue(result, "image_thumbnail")?.toString()
        if (thumbnail.isNullOrEmpty()) {
            // Clearing matters because rows are reused: a recycled row would otherwise keep the
            // previous hit's image.
            setImageDrawable(null)
            return
        }
        // The raw thumbnail value is passed through Utility.getImageUrl before it is loaded.
        ImageDownloader.displayImage(Utility.getImageUrl(thumbnail), this, OPTIONS)
    }

    companion object {
        /**
         * Caches in memory and on disk. Resetting before loading keeps a reused row from showing
         * the old image while the new one loads.
         */
        private val OPTIONS: DisplayImageOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .build()
    }
}
