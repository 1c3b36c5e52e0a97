// Stands in for the kotlinx.android.synthetic accessors (Kotlin's removed kotlin-android-extensions)
// of layout wallet_payout_bank_account, on a view of that layout.
package kotlinx.android.synthetic.main.wallet_payout_bank_account.view

import android.view.View
import android.widget.Button
import com.valririx.androida.R
import kotlinx.android.synthetic.SyntheticViews

val View?.wallet_payout_account_btn get() = SyntheticViews.find<Button>(this, R.id.wallet_payout_account_btn)
val View?.wallet_payout_save_bank_account get() = SyntheticViews.find<Button>(this, R.id.wallet_payout_save_bank_account)
