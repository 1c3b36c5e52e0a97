/*
 * Lists filter values in the platform's multiple-choice row, taking each row's check mark from the
 * model's isChecked whenever the row is drawn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.valririx.androida.model.FilterModel;

import java.util.List;

/** The values of a filter, each checked when chosen. */
public class FilterListAdapter extends ArrayAdapter<FilterModel> {

    public FilterListAdapter(Context context, List<FilterModel> filters) {
        super(context, android.R.layout.simple_list_item_multiple_choice, filters);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, row, parent);
        // Set on every bind because a reused row keeps the check state of the item it last showed.
        view.setChecked(getItem(position).isChecked);
        return view;
    }
}
