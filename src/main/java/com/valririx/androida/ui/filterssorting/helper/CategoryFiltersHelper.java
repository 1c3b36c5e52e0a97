/*
 * Manages a dropdown of product filters. A selector row inside containerView opens the panel. The
 * panel holds a minimum-price seek bar, pay-on-delivery and free-shipping checkboxes, and a list
 * of filter attributes. Tapping an attribute opens an options activity with request code 6, and
 * the host must pass the result to onActivityResult. The chosen values go into a map keyed by
 * FilterType, which the list adapter uses to render. Apply sends the seek bar value and both
 * checkbox states to the view listener. Clear empties the chosen values, the data listener's
 * filters and the controls, and then notifies the listener.
 */
package com.valririx.androida.ui.filterssorting.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valririx.androida.R;
import com.valririx.androida.ui.filterssorting.activity.FilterAttrOptionsActivity;
import com.valririx.androida.ui.filterssorting.adapter.FilterAttrsAdapter;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.FilterValue;
import com.valririx.androida.utils.CurrencyUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CategoryFiltersHelper extends AbsPopupDropdownHelper implements View.OnClickListener
{

    private CategoryFiltersHelperViewListener viewListener;
    private CategoryFiltersHelperDataListener dataListener;

    private ListView attrsListView;

    private RelativeLayout filtersSelector;

    // dropdown selector views
    private ImageView filterSelectorArrow;
    private TextView filterCountLabel;

    private TextView filterPrice;

    private SeekBar filterSeekBar;

    private FilterAttrsAdapter filterAttrsAdapter;
    /**
     * Holds at most one chosen value per filter type. It is the map given to each new adapter and
     * to adapter updates.
     */
    private Map<Filter.FilterType, FilterValue> selectedAttrValuePojosMap = new EnumMap<Filter.FilterType, FilterValue>(Filter.FilterType.class);
    private boolean isPayOnDeliverySelected;
    private boolean isFreeShippingSelected;

    private CheckBox payondelivery, freeShipping;

    /**
     * Adds one to the count label when true. Within this class it is only ever assigned false.
     */
    private boolean priceSelected;

    /**
     * Mirrors the seek bar's last progress and is the minimum price that Apply sends.
     */
    private int progressChangedValue = 0;


    /**
     * Static, so every instance of this helper shares one count.
     */
    private static int filterCountFromList;

    public void setSelectedFilters(Map<Filter.FilterType, FilterValue> selectedFilters)
    {
        // The map is cleared first, so a null or empty argument leaves no selections.
        selectedAttrValuePojosMap.clear();
        if (selectedFilters != null && !selectedFilters.isEmpty())
        {
            selectedAttrValuePojosMap.putAll(selectedFilters);
        }

        // Only the stored count changes here. The label text changes when updateFilterCountLabel
        // is called.
        updateFilterCountFromList();
    }

    public CategoryFiltersHelper(Activity activity, View containerView,
                                 CategoryFiltersHelperDataListener dataListener, CategoryFiltersHelperViewListener viewListener)
    {
        // The superclass constructor has already inflated contentLayout, so setupUI can look up
        // panel views in it.
        super(activity, containerView);
        this.dataListener = dataListener;
        this.viewListener = viewListener;

        selectedAttrValuePojosMap.clear();

        setupUI();
    }

    private void setupUI()
    {
        // Selector views come from containerView and the controls come from the inflated panel.
        // Each id must exist, because the results are used without null checks.
        filtersSelector = ButterKnife.findById(containerView, R.id.layout_filters_selector);
        filterSelectorArrow = ButterKnife.findById(containerView, R.id.filters_selector_arrow);
        filterCountLabel = ButterKnife.findById(containerView, R.id.label_filter_count);

        filterPrice = ButterKnife.findById(contentLayout, R.id.filterPrice);

        filterSeekBar = ButterKnife.findById(contentLayout, R.id.filterSeekBar);
        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
                // For example, progress 250 shows "Minimum Price - " plus
                // CurrencyUtil.formatCurrency(250), and progress 0 shows the prompt text.
                if (progressChangedValue == 0){
                    filterPrice.setText("Filter minimum price");
                } else {
                    filterPrice.setText("Minimum Price - " + CurrencyUtil.formatCurrency(progressChangedValue));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        payondelivery = ButterKnife.findById(contentLayout, R.id.payondelivery);
        // Stores the checked state in the flag. setChecked with an unchanged state does not fire
        // the listener again, so calling it here does not recurse.
        payondelivery.setOnCheckedChangeListener((compoundButton, isChecked) -> {
           if (isChecked) {
               payondelivery.setChecked(true);
               isPayOnDeliverySelected = true;
           } else {
               payondelivery.setChecked(false);
               isPayOnDeliverySelected = false;
           }
        });
        freeShipping = ButterKnife.findById(contentLayout, R.id.freeShipping);
        freeShipping.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                freeShipping.setChecked(true);
                isFreeShippingSelected = true;
            } else {
                freeShipping.setChecked(false);
                isFreeShippingSelected = false;
            }
        });

        filtersSelector.setOnClickListener(this);
        attrsListView = ButterKnife.findById(contentLayout, R.id.lv_attributes);
        Button clearButton = ButterKnife.findById(contentLayout, R.id.bt_clear);
        clearButton.setOnClickListener(this);
        Button applyButton = ButterKnife.findById(contentLayout, R.id.bt_apply);
        applyButton.setOnClickListener(this);
    }


    /**
     * Switches between the seek bar and the attribute list, depending on whether the data listener
     * has any filters.
     */
    private void setupFilters()
    {
        if (isFiltersDataAvailable())
        {
            hideFiltersProgress();
            populateFilters();
        }
        else
        {
            showFiltersProgress();
        }
    }

    @Override
    public void onClick(View v)
    {
        // This override replaces the base handler. A selector click opens the panel directly, and
        // the hook runs inside showPopup.
        switch (v.getId())
        {
            case R.id.bt_clear:
                fn_clear(false);
                break;
            case R.id.layout_filters_selector:
                showPopup();
                break;
            case R.id.bt_apply:
                // Sends the current seek bar value and checkbox flags as they stand; attribute
                // selections are not passed here.
                applyUpdatedFilter(progressChangedValue, isFreeShippingSelected, isPayOnDeliverySelected);
                hidePopup();
                break;
        }
    }

    private void fn_clear(boolean isReset)
    {
        // The state is cleared before the list is rebuilt, so the new adapter sees an empty
        // selection map.
        clearFilterSelectionState(isReset);
        populateFilters();
        hidePopup();
    }

    @Override
    protected View getPopupSelector()
    {
        return filtersSelector;
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.filter_contents_layout_updated;
    }

    public void reset()
    {
        // With isReset true, clearing happens without notifying the view listener.
        filterCountFromList = 0;
        fn_clear(true);
    }

    @Override
    public void doOnShowPopup()
    {
        if (filtersSelector != null)
        {
            filtersSelector.setBackgroundResource(R.drawable.bg_btn_filter_selector_showing);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_dropdown_slide_down);
            filtersSelector.startAnimation(animation);

            filterSelectorArrow.setImageResource(R.drawable.icon_expander_triangle_up);
            // While the panel is open, a tap on the selector closes it. doOnDismissPopup restores
            // this class as the listener so the next tap reopens it.
            filtersSelector.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hidePopup();
                }
            });
        }

        if (attrsListView != null)
        {
            attrsListView.requestFocus();
        }
    }

    @Override
    public void doOnDismissPopup()
    {
        if (this.filtersSelector != null)
        {
            filtersSelector.setBackgroundResource(R.drawable.bg_btn_filter_selector);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_dropdown_slide_up);
            filtersSelector.startAnimation(animation);
            filterSelectorArrow.setImageResource(R.drawable.icon_expander_triangle_down);


            filtersSelector.setOnClickListener(this);
        }
    }


    //------------- stuff from filters listview----------//

    public void populateFilters()
    {
        // Does nothing without filter data. Otherwise it builds a fresh adapter from the data
        // listener's filters and the selection map, and replaces the item-click handler.
        if (!isFiltersDataAvailable())
            return;
        if (attrsListView != null)
        {
            filterAttrsAdapter = new FilterAttrsAdapter(activity, dataListener.getFilters(), selectedAttrValuePojosMap);
            attrsListView.setAdapter(filterAttrsAdapter);
            attrsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (CategoryFiltersHelper.this.filterAttrsAdapter == null)
                        return;
                    // The adapter maps the tapped row to its attribute code, which picks the
                    // option list to open.
                    String attrCode = filterAttrsAdapter.getAttributeCode(position);
                    showAttributeOptions(attrCode);
                }
            });
        }
    }

    private void showAttributeOptions(String attrCode)
    {
        if (dataListener == null)
            return;

        if (!TextUtils.isEmpty(attrCode))
        {
            if (dataListener.getFilters() != null)
            {
                // The list is cast to Serializable for the bundle. A list type that does not
                // implement it fails with ClassCastException.
                List<FilterValue> values = dataListener.getFilters().getFilterList(attrCode);

                Intent intent = new Intent(activity, FilterAttrOptionsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("attribute_options", (Serializable) values);
                bundle.putString("attribute_type", attrCode);
                // The attribute code is also sent as the label.
                bundle.putString("attribute_label", attrCode);
                intent.putExtra("bundle", bundle);

                // Request code 6 tags the result. The host Activity must route it to
                // onActivityResult here.
                activity.startActivityForResult(intent, 6);
            }
        }
    }

    public void onActivityResult(int resultCode, Intent data)
    {
        // Only RESULT_OK is handled; any other code leaves the selections unchanged.
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                Filter.FilterType type = Filter.FilterType.fromString(data.getStringExtra("attribute_type"));
                String valueStr = data.getStringExtra("attribute_option_value");

                FilterValue value = null;
                try
                {
                    Gson gson = new Gson();
                    Type attrValueType = new TypeToken<FilterValue>()
                    {
                    }.getType();
                    // The JSON in attribute_option_value becomes a FilterValue. A parse error is
                    // printed and leaves value null.
                    value = gson.fromJson(valueStr, attrValueType);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // A parsed value with id 0 or more replaces that type's entry. A null value or
                // negative id removes the entry, so an option with id -1 clears that filter type.
                if (value != null && value.getId() >= 0)
                {
                    selectedAttrValuePojosMap.put(type, value);
                }
                else
                {
                    selectedAttrValuePojosMap.remove(type);
                }


                // Only the adapter is refreshed; the count and label stay as they were.
                updateFilterAttributesList();

                break;
        }
    }

    private void updateFilterAttributesList()
    {
        if (filterAttrsAdapter != null)
            filterAttrsAdapter.update(selectedAttrValuePojosMap);
    }


    private boolean isFiltersDataAvailable()
    {
        // Calls getFilters up to twice per check, so the result reflects the listener's current
        // data.
        return this.dataListener != null && dataListener.getFilters() != null && !dataListener.getFilters().isEmpty();
    }

    private void showFiltersProgress()
    {
        if (filterSeekBar != null)
            filterSeekBar.setVisibility(View.VISIBLE);
        if (attrsListView != null)
            attrsListView.setVisibility(View.GONE);
    }

    private void hideFiltersProgress()
    {
        if (filterSeekBar != null)
            filterSeekBar.setVisibility(View.GONE);
        if (attrsListView != null)
            attrsListView.setVisibility(View.VISIBLE);
    }

    private boolean isFiltersSelected()
    {
        // True when price is flagged or at least one attribute value is chosen.
        if (priceSelected || (selectedAttrValuePojosMap != null && !selectedAttrValuePojosMap.isEmpty()))
            return true;
        return false;
    }

    private void applyFilters(boolean requestProductUpdate)
    {
        if (viewListener != null)
            viewListener.doOnApplyFilter(isFiltersSelected());

        if (requestProductUpdate)
            hidePopup();
    }

    private void applyUpdatedFilter(int minPrice, boolean freeShipping, boolean payOnDelivery) {
        if (viewListener != null) {
            viewListener.doApplyFilterUpdate(minPrice, freeShipping, payOnDelivery);
        }
        hidePopup();
    }

    private void resetToDefaultProducts()
    {
        if (viewListener != null)
            viewListener.doOnApplyFilter(false);
    }

    private void clearFilterSelectionState(boolean isReset)
    {
        // Records whether anything was selected before the clear, which decides which listener
        // path runs below.
        boolean areFiltersPreviouslySelected = isFiltersSelected();

        if (selectedAttrValuePojosMap != null)
            selectedAttrValuePojosMap.clear();
        if (dataListener != null)
            dataListener.clearFilters();

        priceSelected = false;
        // Clearing the controls fires their listeners, which also reset the text and flags. The
        // explicit assignments still leave the fields at zero and false.
        filterSeekBar.setProgress(0);
        progressChangedValue = 0;
        payondelivery.setChecked(false);
        freeShipping.setChecked(false);
        isPayOnDeliverySelected = false;
        isFreeShippingSelected = false;
        filterCountLabel.setText("");

        filterCountFromList = 0;

        if (!isReset)
        {
            if (areFiltersPreviouslySelected)
                applyFilters(false);
            else
                resetToDefaultProducts();
        }
    }

    public void updateFilterCountLabel()
    {

        // For example, two attribute selections with price flagged give "3 Applied". A total of 0
        // shows an empty label.
        int filterCount = filterCountFromList + (priceSelected ? 1 : 0);
        if (filterCountLabel != null)
            filterCountLabel.setText(filterCount > 0 ? filterCount + " Applied" : "");
    }

    private void updateFilterCountFromList()
    {
        // Counts map entries, so each filter type counts at most once.
        filterCountFromList = selectedAttrValuePojosMap != null ? selectedAttrValuePojosMap.size() : 0;
    }

    private double getListViewHeightFactor()
    {
        return 0.51;
    }

    //------------ helper classes -------------------//

    public interface CategoryFiltersHelperDataListener
    {
        /**
         * Supplies the Filter model that is read on every availability check and list build.
         * clearFilters is called whenever selections are cleared.
         */
        Filter getFilters();

        void clearFilters();
    }

    public interface CategoryFiltersHelperViewListener
    {
        /**
         * Receives whether any filter selection remains after a clear.
         */
        void doOnApplyFilter(boolean updateProducts);

        /**
         * Receives the seek bar value as the minimum price, with 0 when nothing was chosen, and
         * the two checkbox states.
         */
        void doApplyFilterUpdate(int minPrice, boolean freeShipping, boolean payOnDelivery);

        void doOnFilterSelected(String attrCode, String label);
    }
}
