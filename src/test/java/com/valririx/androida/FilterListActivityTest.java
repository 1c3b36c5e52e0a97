/*
 * Fills the activity's list with three brand values, checks two, clears them, checks the third and
 * presses done. The result must then carry only the third value's id.
 */
package com.valririx.androida;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.model.FilterModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest version's list of a filter's values, started by its intent as a listing starts it for a result. */
@RunWith(RobolectricTestRunner.class)
public class FilterListActivityTest {

    @Test
    public void theCheckedValuesGoBackToTheListingAndClearAllUnchecksThem() {
        ArrayList<FilterModel> brands = new ArrayList<>();
        for (String[] brand : new String[][]{{"12", "Samsung"}, {"13", "Tecno"}, {"14", "Infinix"}}) {
            FilterModel value = new FilterModel();
            value.id = brand[0];
            value.name = brand[1];
            brands.add(value);
        }
        // Started directly with the extras a listing sends: the filter code, its display name, and
        // the values as a serializable list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterListActivity.class)
                .putExtra("filterCode", "brand").putExtra("filterName", "Brand").putExtra("filtersList", brands);
        FilterListActivity activity = Robolectric.buildActivity(FilterListActivity.class, intent).setup().get();
        // The header shows the filterName extra, here Brand.
        assertEquals("Brand", ((TextView) activity.findViewById(R.id.activity_filter_list_tv_filter_name)).getText().toString());
        ListView values = activity.findViewById(R.id.activity_filter_list_lv_filter_list);
        // populateItems makes the ListView create its rows without a layout pass, so item clicks
        // reach them.
        shadowOf(values).populateItems();

        shadowOf(values).performItemClick(0);
        shadowOf(values).performItemClick(1);
        activity.findViewById(R.id.activity_filter_list_bt_clear_all).performClick();
        shadowOf(values).performItemClick(2);
        // Trace: clicks on rows 0 and 1 check ids 12 and 13, clear all unchecks both, the click on
        // row 2 checks 14, and done returns 14 alone.
        activity.findViewById(R.id.activity_filter_list_bt_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result's filterName extra holds the filter code passed in, brand, not the display
        // name.
        assertEquals("brand", shadowOf(activity).getResultIntent().getStringExtra("filterName"));
        assertEquals("14", shadowOf(activity).getResultIntent().getStringExtra("filters"));
    }
}
