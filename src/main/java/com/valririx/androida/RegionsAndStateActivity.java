/*
 * Lets the user choose a region or, when the launching intent carries a "regionCode" extra, a
 * local government area within that region, then returns the choice as an activity result. Lists
 * are requested through RequestSender and stored in static fields, so they are shared across
 * instances and reused when the screen reopens. The cached LGA list is reused only for the region
 * code it was fetched for. onResponse stores each returned list and fills the ListView through
 * OptionAdapter. The static helpers set selectedCode and finish with the result from outside the
 * instance.
 */
package com.valririx.androida;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;

import unnamed.RequestSender;
import unnamed.LgaListRequest;
import unnamed.RegionListRequest;
import unnamed.Lga;
import unnamed.Region;
import unnamed.LgaListResponse;
import unnamed.RegionListResponse;
import unnamed.Logger;
import unnamed.Response2;
import unnamed.Request;
import unnamed.RegionItemClickListener;
import unnamed.LgaItemClickListener;

public class RegionsAndStateActivity extends BaseActivity implements
		View.OnClickListener, OnResponseListener {

	private CustomTextView titleLabel;
	private ListView listView;

	private String selectedCode;

	/**
	 * Static caches that outlive each activity instance. OptionAdapter reads them directly.
	 */
	private static ArrayList<Region> regionList;
	private static ArrayList<Lga> lgaList;
	// region code that the cached LGA list belongs to
	private static String lastRegionCode;
	public String selectedName;

	private ProgressBar progressBar;

	private int selectedRegionIndex = 0;
	private int selectedLgaIndex = 0;

	/**
	 * Returns the code it stores, so a caller can use the value inline.
	 */
	public static String setSelectedCode(RegionsAndStateActivity activity, String code) {
		activity.selectedCode = code;
		return code;
	}

	public static void finishWithResult(RegionsAndStateActivity activity) {
		activity.setResultAndFinish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_state_lga);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Changes the window's attribute object in place to use the dialog animation style.
		params.windowAnimations = R.style.DialogAnimation;

		bindViews();
		getSupportActionBar().c();
	}

	@Override
	public boolean hasPendingRequests() {
		return true;
	}

	@Override
	public void sendPendingRequests() {
		loadRegionData();
	}

	private void bindViews() {
		titleLabel = (CustomTextView) findViewById(R.id.select_state_label);
		listView = (ListView) findViewById(R.id.activity_region_state_lv_list);
		progressBar = (ProgressBar) findViewById(R.id.activity_region_state_pb);
	}

	/**
	 * A non-null "regionCode" extra selects LGA mode. The cache is reused only if it is non-empty
	 * and was fetched for the same code, ignoring case. For example, a cache for "LA" serves "la",
	 * but "AB" triggers a new request. lastRegionCode is updated before each request, so the cache
	 * is tagged with the code it is fetched for.
	 */
	private void loadRegionData() {
		selectedCode = getIntent().getStringExtra("regionCode");
		if (selectedCode != null) {
			titleLabel.setText(getString(R.string.msg_select_gov_area));
			if (lgaList == null || lgaList.isEmpty()) {
				lastRegionCode = selectedCode;
				showProgress();
				RequestSender.send(this, getServiceInstance(), this, new LgaListRequest(selectedCode));
			} else {
				// lastRegionCode is non-null here, because lgaList is only filled after a request
				// that set it.
				if (lastRegionCode.equalsIgnoreCase(selectedCode))
					populateLgas(lgaList);
				else {
					lastRegionCode = selectedCode;
					showProgress();
					RequestSender.send(this, getServiceInstance(), this, new LgaListRequest(selectedCode));
				}
			}
		} else {
			if (regionList == null || regionList.isEmpty()) {
				showProgress();
				RequestSender.send(this, getServiceInstance(), this, new RegionListRequest());
			} else {
				populateRegions(regionList);
			}
		}
	}

	/**
	 * The progress bar and the list are kept mutually exclusive; hideProgress reverses this once a
	 * response arrives.
	 */
	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void showLgaList() {
		hideProgress();
		populateLgas(lgaList);
	}

	private void showRegionList() {
		hideProgress();
		populateRegions(regionList);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_region_state_btn_close:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the static region or LGA list, chosen by isRegionMode, rather than the list passed to
	 * the populate methods. getItemId always returns 0.
	 */
	class OptionAdapter extends BaseAdapter {
		final LayoutInflater inflater = LayoutInflater
				.from(RegionsAndStateActivity.this);

		private final boolean isRegionMode;

		public OptionAdapter(boolean isRegionMode) {
			this.isRegionMode = isRegionMode;
		}

		@Override
		public int getCount() {
			return isRegionMode ? regionList.size() : lgaList.size();
		}

		@Override
		public Object getItem(int position) {
			return isRegionMode ? regionList.get(position) : lgaList
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			TextView label;

			private ViewHolder() {
			}
		}

		/**
		 * The holder is a shared field that every getView call reassigns, not a per-row local.
		 */
		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_state_lga,
						parent, false);

				holder = new ViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String value = isRegionMode ? regionList.get(position).getName()
					: lgaList.get(position).getName();
			holder.label.setText(value);

			return convertView;
		}
	}

	/**
	 * Preselects the region whose code matches the "areaCode" extra, ignoring case; the last match
	 * wins and the default is index 0. selectedCode and selectedName are set right away, so
	 * finishing without a tap returns that preselection. The index field keeps its value across
	 * calls.
	 */
	private void populateRegions(ArrayList<Region> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (getIntent().getStringExtra("areaCode") != null) {
					if (getIntent().getStringExtra("areaCode")
							.equalsIgnoreCase(list.get(i).getCode())) {
						selectedRegionIndex = i;
					}
					Logger.d("",
							"selected region"
									+ getIntent().getStringExtra(
											"areaCode"));
				}
			}
			if (list.size() > 0) {
				OptionAdapter adapter = new OptionAdapter(true);
				listView.setAdapter(adapter);
				selectedCode = list.get(selectedRegionIndex).getCode();
				selectedName = list.get(selectedRegionIndex).getName();
				listView.setOnItemClickListener(new RegionItemClickListener(
						this, list));
			}
		}

	}

	/**
	 * Same preselection as populateRegions, using the "govtArea" extra and selectedLgaIndex.
	 */
	private void populateLgas(ArrayList<Lga> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (getIntent().getStringExtra(
						"govtArea") != null) {
					if (getIntent()
							.getStringExtra("govtArea")
							.equalsIgnoreCase(list.get(i).getCode())) {
						selectedLgaIndex = i;
					}
					Logger.d("",
							"selcted region"
									+ getIntent()
											.getStringExtra(
													"govtArea"));
				}
			}
			if (list.size() > 0) {
				OptionAdapter adapter = new OptionAdapter(false);
				listView.setAdapter(adapter);
				selectedCode = list.get(selectedLgaIndex).getCode();
				selectedName = list.get(selectedLgaIndex).getName();
				listView.setOnItemClickListener(new LgaItemClickListener(this,
						list));
			}
		}
	}

	/**
	 * Null responses and unrecognised response types are ignored, which leaves the progress bar
	 * showing.
	 */
	@Override
	public void onResponse(Response2 rsp, Request req) {
		if (rsp != null) {
			if (rsp instanceof RegionListResponse) {
				regionList = ((RegionListResponse) rsp).getRegions();
				showRegionList();
			} else if (rsp instanceof LgaListResponse) {
				lgaList = ((LgaListResponse) rsp).getLgas();
				showLgaList();
			}
		}
	}

	/**
	 * Returns the code and name under "regionId" and "regionName". When the activity is embedded
	 * in a parent, the result is set on the parent instead.
	 */
	private void setResultAndFinish() {
		Intent intent = new Intent();
		intent.putExtra("regionId", selectedCode);
		intent.putExtra("regionName", selectedName);
		if (getParent() == null)
			setResult(RESULT_OK, intent);
		else
			getParent().setResult(RESULT_OK, intent);
		finish();
	}
}
