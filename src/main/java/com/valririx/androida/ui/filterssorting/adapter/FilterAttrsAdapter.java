/*
 * Feeds a list view with one row per filter attribute of a Filter, each row showing the
 * attribute's capitalised code and the name of the value chosen for it. The attribute order is
 * taken from the Filter once, at construction. The chosen values live in the adapter's own
 * EnumMap, which update() replaces wholesale before asking the list to redraw. Rows are looked up
 * by position, so getItem, getAttributeCode and getView all index the same attributes list.
 */
package com.valririx.androida.ui.filterssorting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.FilterValue;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The filter attributes (brand, category, seller) that the listing offers, each row showing the
 * attribute and the value chosen for it, if any.
 */
public class FilterAttrsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Fixed after the constructor; empty when no Filter was given, which makes getCount return
     * zero.
     */
    private final List<Filter.FilterType> attributes = new ArrayList<>();
    /**
     * Holds its own copy of the mappings, so changes to the caller's map show only after update().
     */
    private final Map<Filter.FilterType, FilterValue> selectedValues = new EnumMap<>(Filter.FilterType.class);

    public FilterAttrsAdapter(Activity activity, Filter filter, Map<Filter.FilterType, FilterValue> selectedValues) {
        this.inflater = LayoutInflater.from(activity);
        if (filter != null) {
            attributes.addAll(filter.getFiltersName());
        }
        if (selectedValues != null) {
            this.selectedValues.putAll(selectedValues);
        }
    }

    /** The attribute code of a row, as the listing's filters name it ("brand", "category", "seller"). */
    public String getAttributeCode(int position) {
        return attributes.get(position).getValue();
    }

    public void update(Map<Filter.FilterType, FilterValue> selectedValues) {
        this.selectedValues.clear();
        if (selectedValues != null) {
            this.selectedValues.putAll(selectedValues);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Filter.FilterType getItem(int position) {
        return attributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.newcat_filter_attr_single_item, parent, false);
        Filter.FilterType type = attributes.get(position);
        String code = type.getValue();
        TextView name = view.findViewById(R.id.filter_attr_name);
        TextView value = view.findViewById(R.id.filter_attr_value);
        // Upper-cases only the first letter, so the code "brand" is shown as "Brand".
        name.setText(code.substring(0, 1).toUpperCase() + code.substring(1));
        FilterValue selected = selectedValues.get(type);
        // Blank when the attribute has no chosen value or that value has no name.
        value.setText(selected != null && selected.getName() != null ? selected.getName() : "");
        return view;
    }
}
