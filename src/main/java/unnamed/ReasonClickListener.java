/*
 * Supplies SingleChoiceClickListener with the return fragment's selected reason view as the
 * checked option, so choosing a reason uses the same single-choice handling as the other return
 * options.
 */
package unnamed;

import android.widget.CheckedTextView;

import com.valririx.androida.ReturnOrderFragment;

/** The reason for the return. */
public class ReasonClickListener extends SingleChoiceClickListener {

    public ReasonClickListener(ReturnOrderFragment fragment) {
        super(fragment);
    }

    @Override
    protected CheckedTextView getChecked() {
        return ReturnOrderFragment.getSelectedReasonView(fragment);
    }

    @Override
    protected void setChecked(CheckedTextView option) {
        ReturnOrderFragment.setSelectedReasonView(fragment, option);
    }
}
