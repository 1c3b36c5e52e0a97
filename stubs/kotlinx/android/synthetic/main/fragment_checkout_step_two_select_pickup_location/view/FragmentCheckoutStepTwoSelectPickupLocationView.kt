// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout fragment_checkout_step_two_select_pickup_location, on a view of that layout.
package kotlinx.android.synthetic.main.fragment_checkout_step_two_select_pickup_location.view

import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.valririx.androida.R
import kotlinx.android.synthetic.SyntheticViews

val View?.pickup_location_recycler_view get() = SyntheticViews.find<RecyclerView>(this, R.id.pickup_location_recycler_view)
val View?.pickup_location_search_view get() = SyntheticViews.find<SearchView>(this, R.id.pickup_location_search_view)
val View?.pickup_location_submit_address get() = SyntheticViews.find<View>(this, R.id.pickup_location_submit_address)
