/*
 * Lets the user tick values of one filter and returns the ticked ones to the caller as a
 * comma-joined string. The filter rows arrive serialized in the intent. Values chosen earlier are
 * read from UserPreferences under the filter code and used to pre-tick matching rows. Taps toggle
 * each row's isChecked flag in the FilterModel list that the adapter draws. Done builds the result
 * intent, Cancel finishes without one, and Clear all unticks every row.
 */
package com.valririx.androida;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.model.FilterModel;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.comms.util.Applog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterListAdapter;
import com.valririx.androida.utils.UserPreferences;

public class FilterListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private Button clearAllButton;
	private Button cancelButton;
	private Button doneButton;
	private FilterListAdapter adapter;
	private ArrayList<FilterModel> filters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Called before super.onCreate, because window features must be requested before any
		// content is set.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_list);

		GtmUtils.onOpenScreenEvent(this.getScreenName());
		if (getSupportActionBar() != null) getSupportActionBar().hide();

		List<String> selectedFilter = null;
		// The extras must carry "filterCode", and the stored value is a comma-separated list. An
		// empty string means nothing was chosen, so selectedFilter stays null.
		if(!(UserPreferences.getInstance(this).getString(getIntent().getExtras().getString("filterCode"), "").equalsIgnoreCase(""))){

			selectedFilter = Arrays.asList(UserPreferences.getInstance(this).getString(getIntent().getExtras().getString("filterCode"), "").split(","));
		}

		filters = (ArrayList<FilterModel>) getIntent().getSerializableExtra("filtersList");

		Applog.d("", ">>>>>>>>>>>>>>>>" + filters + selectedFilter);

		if(selectedFilter != null){
			// Price rows are matched by their normalized name, all other rows by id. For example,
			// the name "10,000 and above" becomes "10000" after removing commas, the currency
			// sign, "and above" and all whitespace, and it matches a stored "10000".
			if(getIntent().getExtras().getString("filterName").equalsIgnoreCase("Price")){

				for(int i =0; i< selectedFilter.size(); i++){

					for(int j =0; j<filters.size(); j++){
						Applog.d("", ">>>>>>>>>>>>finakl va,luesd "+ filters.get(j).name.replace(",", "").replace("₦", "").replace("and above", "").replace("\\s", ""));
						Applog.e(">>>>>>>>>", "filter price: " + filters.get(j).name.replace(",", "").replace("₦", "").replace("and above", "").replaceAll("\\s+", "") + "----price: " + selectedFilter.get(i));
							if (filters.get(j).name.replace(",", "").replace("₦", "").replace("and above", "").replaceAll("\\s+", "").equalsIgnoreCase(selectedFilter.get(i)) ) {
								filters.get(j).isChecked = true;
								Applog.d("", ">>>>>>>>>>>>>>>>price  "+ selectedFilter.get(i));
						}

					}
				}
			}else{
				for (int i = 0; i < selectedFilter.size(); i++) {
					for (int j = 0; j < filters.size(); j++) {

						// Comparison ignores case; every row whose id matches is ticked, so rows
						// here need non-null ids.
						if (filters.get(j).id.equalsIgnoreCase(selectedFilter.get(i)) ) {
							filters.get(j).isChecked = true;
							Applog.d("", ">>>>>>>>>>>>>>>>price "+ selectedFilter.get(i));
						}
					}
				}

			}
		}


		initViews();
		setupListeners();
	}

	private void setupListeners() {
		listView.setOnItemClickListener(this);
		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		clearAllButton.setOnClickListener(this);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.activity_filter_list_lv_filter_list);

		adapter = new FilterListAdapter(this, filters);
		listView.setAdapter(adapter);
		cancelButton = (Button) findViewById(R.id.activity_filter_list_bt_cancel);
		doneButton = (Button) findViewById(R.id.activity_filter_list_bt_done);
		clearAllButton = (Button) findViewById(R.id.activity_filter_list_bt_clear_all);


		TextView filterNameTextView = (TextView) findViewById(R.id.activity_filter_list_tv_filter_name);
		filterNameTextView.setText(getIntent().getExtras().getString("filterName"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {


		if(filters.get(position).isChecked) {
			filters.get(position).isChecked = false;
			adapter.notifyDataSetChanged();
		} else {
			filters.get(position).isChecked = true;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View view) {

		switch(view.getId()) {
		case R.id.activity_filter_list_bt_cancel:
			finish();
			break;
		case R.id.activity_filter_list_bt_done:
			ArrayList<String> userFilters = new ArrayList<>();
			for(int i=0;i<filters.size();i++) {
				FilterModel filter = filters.get(i);
				if(filter.isChecked) {
					// A row without an id contributes its name with commas, the currency sign and
					// "and above" removed. Any spaces left are stripped by the join below, so the
					// value has the same form the Price matching above compares against.
					if(filter.id != null){
						userFilters.add(filter.id);
					} else {
						userFilters.add(filter.name.replace(",", "").replace("₦", "").replace("and above", ""));
					}

				}
			}
			Intent intent = new Intent();
			intent.putExtra("filterName", getIntent().getExtras().getString("filterCode"));

			if (userFilters.size()>0){
				// The list text "[12, 34]" loses its brackets and spaces and becomes "12,34".
				intent.putExtra("filters", userFilters.toString().replaceAll("[\\s\\[\\]]", ""));
			}
			// An empty string is put when nothing is ticked, so the caller always receives the
			// "filters" extra.
			if (!intent.hasExtra("filters")){
				intent.putExtra("filters", "");
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			// -1 is Activity.RESULT_OK. The "filterName" extra set above carries the filter code,
			// not the display name.
			setResult(-1, intent);
			finish();
			break;
		case R.id.activity_filter_list_bt_clear_all:
			for (int i = 0; i < filters.size(); i++) {
				FilterModel filter = filters.get(i);
				if (filter.isChecked) {
					filter.isChecked = false;
					// Notifies once for each row it unticks; nothing is redrawn when no row was
					// ticked.
					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	public String getScreenName(){
		return "Listing_Filters";
	}

}
