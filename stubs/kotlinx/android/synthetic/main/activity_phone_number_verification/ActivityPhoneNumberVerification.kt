// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout activity_phone_number_verification, on the activity that shows it.
package kotlinx.android.synthetic.main.activity_phone_number_verification

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.valririx.androida.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each read here runs a fresh findViewById on the activity, unlike kotlin-android-extensions,
 * which cached found views per activity instance.
 */
val Activity.activity_phoneverification_progress_layout get() = SyntheticViews.find<View>(this, R.id.activity_phoneverification_progress_layout)
val Activity.btn_sign_in_diff_acct get() = SyntheticViews.find<Button>(this, R.id.btn_sign_in_diff_acct)
val Activity.btn_verify get() = SyntheticViews.find<Button>(this, R.id.btn_verify)
val Activity.input_phone get() = SyntheticViews.find<EditText>(this, R.id.input_phone)
val Activity.lbl_email get() = SyntheticViews.find<TextView>(this, R.id.lbl_email)
val Activity.lbl_message get() = SyntheticViews.find<TextView>(this, R.id.lbl_message)
val Activity.lbl_number_tied_to get() = SyntheticViews.find<TextView>(this, R.id.lbl_number_tied_to)
val Activity.lbl_salutation get() = SyntheticViews.find<TextView>(this, R.id.lbl_salutation)
val Activity.lbl_send_verification_code get() = SyntheticViews.find<TextView>(this, R.id.lbl_send_verification_code)
