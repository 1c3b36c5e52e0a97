package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

import com.valririx.androida.ReturnOrderFragment;
import com.valririx.androida.model.ReturnReason;

/** How the products go back: dropped off (its locations show) or picked up (its address and date show). */
public class OptionClickListener extends SingleChoiceClickListener {

    public OptionClickListener(ReturnOrderFragment fragment) {
        super(fragment);
    }

    @Override
    protected CheckedTextView getChecked() {
        return ReturnOrderFragment.getDropOffOption(fragment);
    }

    @Override
    protected void setChecked(CheckedTextView option) {
        ReturnOrderFragment.setDropOffOption(fragment, option);
    }

    @Override
    public void onClick(View view) {
        // The shared single-choice handling runs first.
        super.onClick(view);
        ReturnOrderFragment.clearInputFocus(fragment);
        // The view's tag must hold a ReturnReason, or this cast throws.
        ReturnOrderFragment.selectReturnOption(fragment, (ReturnReason) view.getTag());
    }
}
