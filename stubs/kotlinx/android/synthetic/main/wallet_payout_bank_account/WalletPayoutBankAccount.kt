// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout wallet_payout_bank_account, on the fragment that shows it.
package kotlinx.android.synthetic.main.wallet_payout_bank_account

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valririx.androida.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Unlike kotlin-android-extensions, which kept each found view in a per-fragment cache, this stub
 * repeats the findViewById search on every property read.
 */
val Fragment.fragment_tab_payout_bank_account_layout get() = SyntheticViews.find<View>(this, R.id.fragment_tab_payout_bank_account_layout)
val Fragment.wallet_payout_account_btn get() = SyntheticViews.find<Button>(this, R.id.wallet_payout_account_btn)
val Fragment.wallet_payout_account_number get() = SyntheticViews.find<EditText>(this, R.id.wallet_payout_account_number)
val Fragment.wallet_payout_amount get() = SyntheticViews.find<EditText>(this, R.id.wallet_payout_amount)
val Fragment.wallet_payout_amount_title get() = SyntheticViews.find<TextView>(this, R.id.wallet_payout_amount_title)
val Fragment.wallet_payout_bank_account_password get() = SyntheticViews.find<EditText>(this, R.id.wallet_payout_bank_account_password)
val Fragment.wallet_payout_banks get() = SyntheticViews.find<AutoCompleteTextView>(this, R.id.wallet_payout_banks)
val Fragment.wallet_payout_banks_read_only get() = SyntheticViews.find<TextView>(this, R.id.wallet_payout_banks_read_only)
val Fragment.wallet_payout_beneficiary_name get() = SyntheticViews.find<TextView>(this, R.id.wallet_payout_beneficiary_name)
val Fragment.wallet_payout_save_bank_account get() = SyntheticViews.find<Button>(this, R.id.wallet_payout_save_bank_account)
