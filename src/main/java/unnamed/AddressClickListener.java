package unnamed;

import android.widget.CheckedTextView;

import com.valririx.androida.ReturnOrderFragment;

/** The saved address where the products are picked up. */
public class AddressClickListener extends SingleChoiceClickListener {

    public AddressClickListener(ReturnOrderFragment fragment) {
        super(fragment);
    }

    /**
     * The checked option lives on the fragment, so every switch of option reads and writes its
     * selected address view.
     */
    @Override
    protected CheckedTextView getChecked() {
        return ReturnOrderFragment.getSelectedAddressView(fragment);
    }

    @Override
    protected void setChecked(CheckedTextView option) {
        ReturnOrderFragment.setSelectedAddressView(fragment, option);
    }
}
