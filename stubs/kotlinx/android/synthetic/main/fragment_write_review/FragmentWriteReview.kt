// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout fragment_write_review, on the fragment that shows it.
package kotlinx.android.synthetic.main.fragment_write_review

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valririx.androida.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Nothing is cached here, so each property read walks the view tree again. The plugin's generated
 * code looked a view up once per fragment and reused it until onDestroyView.
 */
val Fragment.btn_sendreview get() = SyntheticViews.find<Button>(this, R.id.btn_sendreview)
val Fragment.et_comments get() = SyntheticViews.find<EditText>(this, R.id.et_comments)
val Fragment.optionsLayout get() = SyntheticViews.find<LinearLayout>(this, R.id.optionsLayout)
val Fragment.product_feedback_reasons_layout get() = SyntheticViews.find<View>(this, R.id.product_feedback_reasons_layout)
val Fragment.product_feedback_reasons_progress_bar get() = SyntheticViews.find<ProgressBar>(this, R.id.product_feedback_reasons_progress_bar)
val Fragment.product_image get() = SyntheticViews.find<ImageView>(this, R.id.product_image)
val Fragment.product_name get() = SyntheticViews.find<TextView>(this, R.id.product_name)
val Fragment.radioButtonGroup get() = SyntheticViews.find<RadioGroup>(this, R.id.radioButtonGroup)
val Fragment.ratingbar_product_quality get() = SyntheticViews.find<RatingBar>(this, R.id.ratingbar_product_quality)
val Fragment.review_header get() = SyntheticViews.find<TextView>(this, R.id.review_header)
val Fragment.seller_name get() = SyntheticViews.find<TextView>(this, R.id.seller_name)
val Fragment.star_product_quality_text get() = SyntheticViews.find<TextView>(this, R.id.star_product_quality_text)
val Fragment.write_review_comment_header get() = SyntheticViews.find<TextView>(this, R.id.write_review_comment_header)
