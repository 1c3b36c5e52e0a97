/*
 * Builds a date picker dialog from a start date kept in the arguments bundle, while the listener,
 * earliest date and latest date are held only in fields set by newInstance and setMaxDate.
 * onCreateDialog reads the start date back and applies each bound only when it is set.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Date;

/** A date picker (months from 0) that offers no date before the earliest, nor after the latest when there is one. */
public class DatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener listener;
    private Date minDate;
    private Date maxDate;

    /**
     * Year, month and day go into the arguments, but minDate and the listener are set straight on
     * the fields. A null minDate leaves no earliest date.
     */
    public static DatePickerDialogFragment newInstance(int year, int month, int day, Date minDate,
                                                       DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        fragment.setArguments(args);
        fragment.minDate = minDate;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Returns this so it chains onto newInstance, e.g. newInstance(...).setMaxDate(d). A null
     * leaves no latest date.
     */
    public DatePickerDialogFragment setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), listener, args.getInt("year"), args.getInt("month"), args.getInt("day"));
        // The bounds are given in milliseconds since the epoch, taken from Date.getTime.
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate.getTime());
        if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate.getTime());
        return dialog;
    }
}
