/*
 * Shows the sort options of a sort menu as radio buttons, checking and bolding the one at
 * selectedPosition. The constructor keeps the map's iteration order as the row order and takes the
 * initial choice from the entry whose value is true. selectItem moves the choice and redraws the
 * list.
 */
package com.valririx.androida.ui.filterssorting.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.SortOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The sort options of the listing's sort menu, the chosen one checked. */
public class SortOptionsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SortOption> options = new ArrayList<>();
    /**
     * -1 means no row is checked, and it stays so when no option maps to true.
     */
    private int selectedPosition = -1;

    public SortOptionsAdapter(LinkedHashMap<SortOption, Boolean> sortOptions, Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        int position = 0;
        for (SortOption option : sortOptions.keySet()) {
            options.add(option);
            // If several options map to true, the last one in the map's order wins; for example
            // true, false, true leaves selectedPosition at 2.
            if (Boolean.TRUE.equals(sortOptions.get(option))) {
                selectedPosition = position;
            }
            position++;
        }
    }

    public void selectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public SortOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.newcat_sort_option_single_item, parent, false);
        RadioButton option = view.findViewById(R.id.sort_option);
        boolean selected = position == selectedPosition;
        option.setText(options.get(position).getLabel());
        option.setChecked(selected);
        // Each row sets both its checked state and its typeface, since a reused view may carry the
        // previous row's look.
        option.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
