// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout activity_state_lga, on the activity that shows it.
package kotlinx.android.synthetic.main.activity_state_lga

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.valririx.androida.R
import com.valririx.androida.ui.customviews.GifMovieView
import kotlinx.android.synthetic.SyntheticViews

val Activity.activity_region_state_lv_list get() = SyntheticViews.find<ListView>(this, R.id.activity_region_state_lv_list)
val Activity.gif_smiley_loading get() = SyntheticViews.find<GifMovieView>(this, R.id.gif_smiley_loading)
val Activity.gifloader_location get() = SyntheticViews.find<View>(this, R.id.gifloader_location)
val Activity.select_state_label get() = SyntheticViews.find<TextView>(this, R.id.select_state_label)
