/*
 * Shows a drop-down list of sort options under a sort button and reports the chosen option to a
 * listener. The options are read from a string array resource into an insertion-ordered map of
 * option to selected flag, with the relevance entry preselected, and that map is handed to the
 * list adapter. The base class's show and dismiss hooks swap the button's background, arrow icon
 * and click handler, so one tap opens the list and the next tap closes it. A row tap highlights
 * the row in the adapter. After 300 ms it rewrites the map flags, passes the option's value and
 * direction to the listener and hides the popup.
 */
package com.valririx.androida.ui.filterssorting.helper;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.SortOption;
import com.valririx.androida.ui.filterssorting.adapter.SortOptionsAdapter;
import com.valririx.androida.utils.CompatibilityUtil;

import java.util.LinkedHashMap;

/**
 * Sorting Helper for the Category page filters and sorts.....
 */
public class CategorySortingHelper extends AbsPopupDropdownHelper implements View.OnClickListener {

    /**
     * Called in onSelectSortOption with no null check, so the listener given to the constructor
     * must be non-null.
     */
    private CategorySortingHelperListener mListener;
    private ListView mSortOptionsListView;
    /**
     * Keys are kept in resource order and true marks the selected option. onSelectSortOption
     * counts through this order to match the list position it receives.
     */
    private LinkedHashMap<SortOption, Boolean> mSortOptions;
    private SortOptionsAdapter mSortOptionsAdapter;
    private Button mSortingSelector;

    public CategorySortingHelper(Activity activity, View containerView, CategorySortingHelperListener listener) {
        // initSortOptions has to run before setupUI, because setupUI ends in populateSortOptions,
        // which hands mSortOptions to the adapter and would otherwise get null.
        super(activity, containerView);
//      Holds the reference to the listener notified on sort selection
        this.mListener = listener;

//      Build the list of sort options.
        initSortOptions();

//      Set up the UI handlers
        setupUI();
    }

    private void setupUI() {
        // The button is looked up in containerView, while the list is looked up in the inherited
        // contentLayout that holds the popup content.
        mSortingSelector = (Button) ButterKnife.findById(containerView, R.id.button_sort_by_selector);
        mSortOptionsListView = contentLayout.findViewById(R.id.lv_sort_options);

        // Stops child views of the rows from taking focus, so a tap on a row reaches the list's
        // item click listener.
        mSortOptionsListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // A null transformation method shows the label as written rather than in the theme's caps
        // style, and the NORMAL typeface drops any bold.
        mSortingSelector.setTransformationMethod(null);
        mSortingSelector.setTypeface(null, Typeface.NORMAL);

        mSortingSelector.setOnClickListener(this);

        populateSortOptions();
    }

    private void initSortOptions() {
        this.mSortOptions = new LinkedHashMap<>();

        // Each array string becomes one option. Only a string equal to the relevance string starts
        // as true, so if none match, no option is selected.
        String[] options = activity.getResources().getStringArray(R.array.sort_options);
        boolean selected;
        for (String sortOption : options) {
            SortOption option = new SortOption(sortOption);
            selected = sortOption.equals(activity.getString(R.string.sort_option_relevance));
            mSortOptions.put(option, selected);
        }
    }

    private void populateSortOptions() {
        // Each call builds a new adapter over the current map and sets a new item click listener.
        mSortOptionsAdapter = new SortOptionsAdapter(mSortOptions, activity);
        mSortOptionsListView.setAdapter(mSortOptionsAdapter);

        mSortOptionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The row is marked at once. The map update and the listener call run 300 ms later
                // through a Handler on the tapping thread's looper.
                mSortOptionsAdapter.selectItem(position);

//              Apply the selection after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // position is captured as final, and the item is read from the adapter
                        // when the delayed task runs.
                        onSelectSortOption(position, mSortOptionsAdapter.getItem(position));
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the sort button opens the popup. While the popup is showing, doOnShowPopup replaces
        // this listener.
        if (view.getId() == R.id.button_sort_by_selector) {
            showPopup();
        }
    }

    @Override
    protected void doOnShowPopup() {
        if (mSortingSelector != null) {
            mSortingSelector.setBackgroundResource(R.drawable.bg_btn_filter_selector_showing);
            Drawable drawableUp = CompatibilityUtil.getDrawable(activity.getResources(), R.drawable.icon_expander_triangle_up);
            // The up arrow goes in the right-hand slot; the other three slots are cleared.
            mSortingSelector.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
            // Clicking the selector while the drop down is open dismisses it
            mSortingSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePopup();
                }
            });
        }
    }


    @Override
    protected void doOnDismissPopup() {
        if (mSortingSelector != null) {
            mSortingSelector.setBackgroundResource(R.drawable.bg_btn_filter_selector);
            Drawable drawableDown = CompatibilityUtil.getDrawable(activity.getResources(), R.drawable.icon_expander_triangle_down);
            mSortingSelector.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);

            // Restore the default click handler that opens the drop down
            mSortingSelector.setOnClickListener(this);
        }
    }


    @Override
    protected View getPopupSelector() {
        return mSortingSelector;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.newcat_sort_content_layout;
    }

    /**
     * When there is a need to reset the sorting options
     */
    public void reset() {
        // The map is always rebuilt with relevance selected. The list gets a new adapter only if
        // it already has child rows; setting null first detaches the old adapter.
        this.initSortOptions();

        if (mSortOptionsListView != null && mSortOptionsListView.getChildCount() > 0) {
            mSortOptionsListView.setAdapter(null);
            this.populateSortOptions();
        }
    }


    private void onSelectSortOption(int position, SortOption sortOption) {
//      Update the sort options selections
        int tempPosition = 0;
        // Replacing values for existing keys is not a structural change, so iterating keySet here
        // is allowed. Example: position 2 of four options gives false, false, true, false.
        for (SortOption option : mSortOptions.keySet()) {
            this.mSortOptions.put(option, (tempPosition++) == position);
        }

        // The listener receives the option's value and direction, not its label.
        mListener.onSortOptionSelected(sortOption.getValue(), sortOption.getDirection());

        this.hidePopup();

    }

    /**
     * Listener when a particular sort option is selected..
     */
    public interface CategorySortingHelperListener {
        /**
         * Called once for each tap on a row, 300 ms after it, with the value and direction of the
         * tapped option.
         */
        void onSortOptionSelected(String value, String direction);
    }

    /**
     * An empty value or direction restores the defaults. Otherwise the option whose value and
     * direction both match, ignoring case, is selected; for example ("price", "ASC") matches the
     * value "Price" with the direction "asc".
     */
    public void resetSortOption(String sortValue, String sortDir) {
        if (TextUtils.isEmpty(sortValue) || TextUtils.isEmpty(sortDir)) {
            initSortOptions();
            populateSortOptions();
            return;
        }
        boolean setDefault = false;
        for (SortOption option : mSortOptions.keySet()) {
            // If more than one option matches, every match is set to true.
            if (option.getValue().equalsIgnoreCase(sortValue) && option.getDirection().equalsIgnoreCase(sortDir)) {
                mSortOptions.put(option, true);
                setDefault = true;
            } else {
                mSortOptions.put(option, false);
            }
        }
        // With no match, every flag is false, so rebuilding the map makes relevance the selection
        // again.
        if (!setDefault) {
            initSortOptions();
        }
        populateSortOptions();
    }
}
