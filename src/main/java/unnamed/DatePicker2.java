package unnamed;

import android.app.DatePickerDialog;

import org.joda.time.DateTime;

/** A date picker over joda dates: it opens on the selected date (else today) within the earliest and latest dates. */
public final class DatePicker2 {

    private DatePicker2() {
    }

    public interface DatePickerListener {
        String onDateSelected(DateTime date);
    }

    public static class DatePickerBuilder {
        private DatePickerListener listener;
        private DateTime minDate;
        private DateTime maxDate;
        private DateTime selectedDate;

        public DatePickerBuilder setListener(DatePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerBuilder setMinDate(DateTime minDate) {
            this.minDate = minDate;
            return this;
        }

        public DatePickerBuilder setMaxDate(DateTime maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public DatePickerBuilder setSelectedDate(DateTime selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        public DatePickerDialogFragment build() {
            // With no selected date, the picker opens on today.
            DateTime shown = selectedDate != null ? selectedDate : DateTime.now();
            // Captured now, so a listener set after build does not reach this dialog.
            final DatePickerListener picked = listener;
            // The dialog's months count from 0 and joda's from 1: a picked month of 2 becomes 3,
            // March. The time is midnight.
            DatePickerDialog.OnDateSetListener dateSet = (view, year, month, day) -> picked.onDateSelected(new DateTime(year, month + 1, day, 0, 0));
            // Joda's month goes in lowered by one. A null earliest or latest date leaves that side
            // open.
            return DatePickerDialogFragment.newInstance(shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth(),
                    minDate == null ? null : minDate.toDate(), dateSet).setMaxDate(maxDate == null ? null : maxDate.toDate());
        }
    }
}
