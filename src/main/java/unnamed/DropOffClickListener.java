/*
 * Supplies SingleChoiceClickListener with the return fragment's pickup option as the checked view,
 * through getChecked, and stores each new choice back into that same slot through setChecked.
 */
package unnamed;

import android.widget.CheckedTextView;

import com.valririx.androida.ReturnOrderFragment;

/** Where the products are dropped off. */
public class DropOffClickListener extends SingleChoiceClickListener {

    public DropOffClickListener(ReturnOrderFragment fragment) {
        super(fragment);
    }

    @Override
    protected CheckedTextView getChecked() {
        return ReturnOrderFragment.getPickupOption(fragment);
    }

    @Override
    protected void setChecked(CheckedTextView option) {
        ReturnOrderFragment.setPickupOption(fragment, option);
    }
}
