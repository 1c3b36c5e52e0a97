package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

import com.valririx.androida.ReturnOrderFragment;

/** One of the return screen's lists of options: the option clicked is checked, the one checked before no longer. */
public abstract class SingleChoiceClickListener implements View.OnClickListener {

    protected final ReturnOrderFragment fragment;

    protected SingleChoiceClickListener(ReturnOrderFragment fragment) {
        this.fragment = fragment;
    }

    protected abstract CheckedTextView getChecked();

    protected abstract void setChecked(CheckedTextView option);

    @Override
    public void onClick(View view) {
        CheckedTextView before = getChecked();
        // Skipped when the same option is clicked again, so a repeat click keeps it checked.
        if (before != null && before != view) {
            before.setChecked(false);
        }
        ((CheckedTextView) view).setChecked(true);
        // Every view wired to this listener must be a CheckedTextView, or the casts throw
        // ClassCastException.
        setChecked((CheckedTextView) view);
    }
}
