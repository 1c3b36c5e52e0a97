/*
 * Builds a list with a fixed "All" row first, followed by the options passed in the bundle extra.
 * The title is the attribute label with its first letter capitalised. Tapping any row sets
 * RESULT_OK with the attribute type and the chosen FilterValue as JSON, under two pairs of keys,
 * and closes the screen. Without the bundle, only "All" is listed, the title is empty and the
 * answer's type is null.
 */
package com.valririx.androida.ui.filterssorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valririx.androida.R;
import com.valririx.androida.databinding.FilterAttrOptionsBinding;
import com.valririx.androida.ui.filterssorting.model.FilterValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the values of one filter attribute (given in the "bundle" extra: "attribute_options",
 * "attribute_type", "attribute_label") and answers the one picked: "attribute_type" and
 * "attribute_option_value" (the value as JSON). The first row, "All", has id -1 and clears the
 * attribute's filter.
 */
public class FilterAttrOptionsActivity extends AppCompatActivity {

    /**
     * Callers must use these same keys, both to pass the options in and to read the answer back.
     */
    public static final String EXTRA_BUNDLE = "bundle";
    public static final String EXTRA_OPTIONS = "attribute_options";
    public static final String EXTRA_TYPE = "attribute_type";
    public static final String EXTRA_LABEL = "attribute_label";
    public static final String EXTRA_OPTION_VALUE = "attribute_option_value";

    /**
     * Read once in onCreate and copied into every answer; it stays null when the bundle is
     * missing.
     */
    private String attributeType;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterAttrOptionsBinding binding = DataBindingUtil.setContentView(this, R.layout.filter_attr_options);

        Bundle extras = getIntent().getBundleExtra(EXTRA_BUNDLE);
        List<FilterValue> options = new ArrayList<>();
        // Its count of 0 is never shown, because any row with a negative id gets a blank count.
        options.add(new FilterValue(-1, getString(R.string.filter_option_all), 0));
        String label = null;
        if (extras != null) {
            attributeType = extras.getString(EXTRA_TYPE);
            label = extras.getString(EXTRA_LABEL);
            try {
                // The cast checks only that the value is a List, so element types are not checked
                // here. A value that is not a list throws, is logged, and leaves only "All".
                List<FilterValue> given = (List<FilterValue>) extras.getSerializable(EXTRA_OPTIONS);
                if (given != null) {
                    options.addAll(given);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        // Upper-cases the first character only, so "color" becomes "Color" and the rest is kept as
        // given.
        binding.tvAttributeTitle.setText(label != null ? label.substring(0, 1).toUpperCase() + label.substring(1) : "");
        binding.listFilterAttributeOptions.setLayoutManager(new LinearLayoutManager(this));
        binding.listFilterAttributeOptions.setAdapter(new OptionsAdapter(options));
    }

    private void onOptionSelected(FilterValue value) {
        Intent data = new Intent();
        data.putExtra(EXTRA_TYPE, attributeType);
        // Gson writes out the FilterValue's fields, so the caller must read them back into a
        // matching type.
        data.putExtra(EXTRA_OPTION_VALUE, new Gson().toJson(value));
        // the listing reads the same answer as the filter it names and the value chosen for it
        data.putExtra("filterName", attributeType);
        data.putExtra("filters", new Gson().toJson(value));
        // The result is set before finish so that the calling screen receives it. Leaving with
        // back gives the default cancelled result with no data.
        setResult(RESULT_OK, data);
        finish();
    }

    private class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionHolder> {

        private final List<FilterValue> options;

        OptionsAdapter(List<FilterValue> options) {
            this.options = options;
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.newcat_filter_attr_option_single_item, parent, false);
            return new OptionHolder(view);
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            final FilterValue value = options.get(position);
            holder.name.setText(value.getName());
            // A negative id marks the "All" row, which shows no count.
            holder.count.setText(value.getId() < 0 ? "" : String.valueOf(value.getCount()));
            // Set again on every bind, so a recycled holder answers with the value at its current
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionSelected(value);
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        class OptionHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView count;

            OptionHolder(View itemView) {
                super(itemView);
                // These ids must exist in the option row layout, or these fields are null.
                name = itemView.findViewById(R.id.filter_name);
                count = itemView.findViewById(R.id.filter_count);
            }
        }
    }
}
