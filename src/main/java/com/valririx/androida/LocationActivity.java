/*
 * Runs a two-step location picker: a list of regions, then the LGAs of the chosen region. The
 * result is saved in UserSession2 and returned to the caller as extras. The region list is
 * requested when the base activity runs its pending requests, unless it is already cached.
 * onResponse sorts replies by type, stores them and swaps the loading animation for the matching
 * list. Static helpers such as triggerLgaLoad, setAreaId, setAreaName and triggerReturnSelection
 * let outside classes set the private fields and drive the next step.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;

import unnamed.AnalyticsTracker;
import unnamed.LgaClickListener;
import unnamed.LgaRequest;
import unnamed.LgasResponse;
import unnamed.Lga;
import unnamed.Region;
import unnamed.RegionClickListener;
import unnamed.RegionRequest;
import unnamed.RegionsResponse;
import unnamed.RequestSender;
import unnamed.UserSession2;
import unnamed.Request;
import unnamed.Response2;

public class LocationActivity extends BaseActivity implements View.OnClickListener, OnResponseListener {

    private CustomTextView titleLabel;

    private ListView listView;

    private LinearLayout loadingLayout;

    /**
     * Must be set before loadLgas, which uses both values for the title and the LGA request.
     */
    public String regionId;
    public String regionName;
    private String areaId;
    private String areaName;

    /**
     * Static, so the list outlives this activity; later instances in the same process show it at
     * once without a new request.
     */
    private static ArrayList<Region> regions;
    /**
     * Replaced with the response's list on each LgasResponse.
     */
    private ArrayList<Lga> lgas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_lga);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        bindViews();
        getSupportActionBar().c();

        AnalyticsTracker.trackScreen(getScreenName());
    }

    @Override
    public boolean hasPendingRequests() {
        return true;
    }

    @Override
    public void sendPendingRequests() {
        loadRegions();
    }

    private void bindViews() {

        titleLabel = (CustomTextView) findViewById(R.id.select_state_label);
        listView = (ListView) findViewById(R.id.activity_region_state_lv_list);
        loadingLayout = (LinearLayout) findViewById(R.id.gifloader_location);
        GifMovieView loadingGif = (GifMovieView) findViewById(R.id.gif_smiley_loading);
        loadingGif.setMovieResource(R.drawable.smiler_progress);

    }

    private void loadRegions() {
        // A non-empty cache skips both the loading animation and the network request.
        if (regions != null && !regions.isEmpty()) {
            showRegionList();
        } else {
            showLoading();
            RegionRequest request = new RegionRequest();
            RequestSender.send(this, getServiceInstance(), this, request);
        }
    }

    private void showLoading() {

        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }
    private void hideLoading() {

        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showLgaResults() {
        hideLoading();
        showLgaList();
    }

    private void showRegionResults() {
        hideLoading();
        showRegionList();
    }

    /**
     * isRegionMode chooses between the static region list and this activity's LGA list. Each call
     * reads the current list, so a list replaced under a bound adapter changes what it shows.
     */
    class LocationAdapter extends BaseAdapter {

        final LayoutInflater inflater = LayoutInflater.from(LocationActivity.this);
        private final boolean isRegionMode;
        private ViewHolder holder;

        public LocationAdapter(boolean b) {
            this.isRegionMode = b;
        }

        @Override
        public int getCount() {
            if (isRegionMode) {
                return getRegions().size();
            } else {
                return getLgas(LocationActivity.this).size();
            }
        }

        @Override
        public Object getItem(int i) {
            if (isRegionMode) {
                return getRegions().get(i);
            } else {
                return getLgas(LocationActivity.this).get(i);
            }
        }

        @Override
        public long getItemId(int i) {
            // Every item id is 0, so click handlers must use the position, not the id.
            return 0;
        }

        @Override
        public View getView(int Position, View ConvertView, ViewGroup parent) {

            if (ConvertView == null) {
                ConvertView = inflater.inflate(R.layout.list_item_state_lga, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) ConvertView.findViewById(R.id.text);
                ConvertView.setTag(holder);
            } else {
                holder = (ViewHolder) ConvertView.getTag();
            }

            // The casts are needed because getRegions and getLgas return raw ArrayLists.
            String name = (isRegionMode) ? ((Region) getRegions().get(Position)).getName() : ((Lga) getLgas(LocationActivity.this).get(Position)).getName();
            holder.label.setText(name);

            return ConvertView;

        }

        class ViewHolder {

            TextView label;

            private ViewHolder() {
            }
        }

    }

    public static ArrayList getRegions() {
        return regions;
    }

    public static ArrayList getLgas(LocationActivity locationActivity) {
        return locationActivity.lgas;
    }

    private void showRegionList() {
        // With a null or empty list the previous adapter and click listener stay bound.
        if (regions != null && !regions.isEmpty()) {
            bindListAdapter(new RegionClickListener(this), true);
        }
    }

    private void showLgaList() {
        if (lgas != null && !lgas.isEmpty()) {
            bindListAdapter(new LgaClickListener(this), false);
        }
    }

    private void saveLocation() {
        UserSession2.getInstance(this).setLocation(areaId, areaName, regionId, regionName);
    }

    private void bindListAdapter(AdapterView.OnItemClickListener onItemClickListener, boolean isRegionMode) {
        // A new adapter and a new click listener replace whatever the list had before.
        LocationAdapter locationAdapter = new LocationAdapter(isRegionMode);
        listView.setAdapter(locationAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    public static void triggerLgaLoad(LocationActivity locationActivity) {
        locationActivity.loadLgas();
    }

    private void loadLgas() {
        if (lgas != null && !lgas.isEmpty()) {
            // The cleared list is later replaced by the response's list. If no response arrives,
            // the LGA list stays empty.
            lgas.clear();
        }

        // A regionName X gives the title "X - Select LGA".
        titleLabel.setText(regionName + " - Select LGA");
        showLoading();
        LgaRequest request = new LgaRequest(regionId);
        RequestSender.send(this, getServiceInstance(), this, request);
    }

    public static void triggerReturnSelection(LocationActivity locationActivity) {
        locationActivity.returnSelection();
    }

    /**
     * sets the state-lga of the choosen option
     *
     */
    private void returnSelection() {

        // The session is updated before the result intent is built, so the choice is saved even if
        // the caller ignores the result.
        saveLocation();
        Intent intent = new Intent();
        intent.putExtra("regionId", regionId);
        intent.putExtra("regionName", regionName);
        // The area id is stored under the key "areaIs", and callers must read it with that key.
        intent.putExtra("areaIs", areaId);
        intent.putExtra("areaName", areaName);
        // When this activity runs inside a parent, the result is set on the parent instead.
        if (getParent() == null) {

            setResult(Activity.RESULT_OK, intent);
        } else {
            getParent().setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Returns the value it was given, so a caller can store and use it in one expression.
     */
    public static String setAreaId(LocationActivity locationActivity, String areaId) {
        locationActivity.areaId = areaId;
        return areaId;
    }

    public static String setAreaName(LocationActivity locationActivity, String areaName) {
        locationActivity.areaName = areaName;
        return areaName;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing returns whatever selection is held at that moment; fields not yet chosen go
            // out as null.
            case R.id.activity_region_state_btn_close:
                returnSelection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Response2 response2, Request request) {
        // Null replies and other response types are ignored, which leaves the loading animation
        // showing.
        if(response2 != null){
            if(response2 instanceof RegionsResponse){
                regions = ((RegionsResponse) response2).getRegions();
                showRegionResults();
            }else if(response2 instanceof LgasResponse){
                lgas = ((LgasResponse) response2).getLgas();
                showLgaResults();
            }
        }
    }

    public String getScreenName() {
        return "Change_Location_From_Product_detail";
    }
}
