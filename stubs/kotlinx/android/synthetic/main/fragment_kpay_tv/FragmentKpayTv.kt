// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout fragment_kpay_tv, on the fragment that shows it.
package kotlinx.android.synthetic.main.fragment_kpay_tv

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valririx.androida.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * In this stub every read searches the fragment's current view again, with nothing cached. The
 * kotlin-android-extensions plugin kept a view cache for each fragment and cleared it in
 * onDestroyView.
 */
val Fragment.actionButton get() = SyntheticViews.find<Button>(this, R.id.actionButton)
val Fragment.confirmLayout get() = SyntheticViews.find<View>(this, R.id.confirmLayout)
val Fragment.dstvTab get() = SyntheticViews.find<View>(this, R.id.dstvTab)
val Fragment.gotvTab get() = SyntheticViews.find<View>(this, R.id.gotvTab)
val Fragment.inputLayout get() = SyntheticViews.find<View>(this, R.id.inputLayout)
val Fragment.tvBanner get() = SyntheticViews.find<TextView>(this, R.id.tvBanner)
val Fragment.tvBouquetList get() = SyntheticViews.find<LinearLayout>(this, R.id.tvBouquetList)
val Fragment.tvBouquetTitle get() = SyntheticViews.find<TextView>(this, R.id.tvBouquetTitle)
val Fragment.tvCardNumber get() = SyntheticViews.find<AutoCompleteTextView>(this, R.id.tvCardNumber)
val Fragment.tvCardNumberDivider get() = SyntheticViews.find<View>(this, R.id.tvCardNumberDivider)
val Fragment.tvCardNumberTitle get() = SyntheticViews.find<TextView>(this, R.id.tvCardNumberTitle)
val Fragment.tvConfirmInfo get() = SyntheticViews.find<TextView>(this, R.id.tvConfirmInfo)
val Fragment.tvInputAccountName get() = SyntheticViews.find<TextView>(this, R.id.tvInputAccountName)
val Fragment.tvInputInfoContainer get() = SyntheticViews.find<View>(this, R.id.tvInputInfoContainer)
val Fragment.tvInputInfoTitle get() = SyntheticViews.find<TextView>(this, R.id.tvInputInfoTitle)
val Fragment.tv_duration get() = SyntheticViews.find<TextView>(this, R.id.tv_duration)
