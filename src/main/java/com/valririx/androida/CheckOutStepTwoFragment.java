/*
 * Runs the second checkout step, where the shopper either picks a stored address or fills in a new
 * one before moving on to step three. Addresses come from a local AddressCache, or from a network
 * request when the cache is empty or a swipe refresh asks for one. Both routes end in
 * applyAddressResult, which drops entries without a usable region and area and fills the
 * collapsible list. The existingAddressShown and newAddressShown flags, set by the two section
 * labels, decide what the submit button sends. onResponse then opens step three, returns to the
 * cart or reports the error.
 */
package com.valririx.androida;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.model.ExistingAddress;
import com.valririx.androida.model.ExistingAddressList;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddAddressRequest;
import unnamed.AddressCache;
import unnamed.AddressDetails;
import unnamed.AddressListResponse;
import unnamed.AddressSavedResponse;
import unnamed.AddressSelectionListener;
import unnamed.AlertDialogHelper;
import unnamed.AnalyticsTracker2;
import unnamed.Cart;
import unnamed.CartEmptyResponse;
import unnamed.CartItemRemoval;
import unnamed.CartPromotion;
import unnamed.CartTotalsParams;
import unnamed.CartTotalsRequest;
import unnamed.CartTotalsService;
import unnamed.CartUpdateResponse;
import unnamed.DateFormatter;
import unnamed.ExistingAddressAdapter;
import unnamed.Logger;
import unnamed.RequestSender;
import unnamed.Request;
import unnamed.Response2;
import unnamed.UpdateAddressRequest;
import unnamed.UserSession2;

/**
 * Listens for its own clicks, for row picks from the address adapter and for every network reply
 * it starts, so onClick and onResponse are the two dispatch points.
 */
public class CheckOutStepTwoFragment extends BaseCustomSwipeLayoutFragment implements View.OnClickListener, AddressSelectionListener, OnResponseListener {

    private View rootView;

    private TextView newAddressLabel;

    private TextView existingAddressLabel;

    private ListView existingAddressList;

    /**
     * True only while the stored-address list has its full height. setExistingListExpanded is the
     * only place that sets it from a click, and submitAddress reads it to choose the
     * update-existing path.
     */
    private boolean existingAddressShown;

    /**
     * True once the new-address form has been opened. submitAddress uses it together with
     * existingAddressShown to reject a submit when neither section is open.
     */
    private boolean newAddressShown;

    private RelativeLayout newAddressContainer;

    private EditText firstNameField;

    private EditText lastNameField;

    private EditText phoneField;

    private EditText streetField;

    private EditText cityField;

    private EditText landmarkField;

    private EditText stateField;

    private EditText govtField;

    /**
     * List of all existing addresses
     */
    private List<ExistingAddress> existingAddresses = new ArrayList<ExistingAddress>();
    
    /**
     * Subset of existingAddresses that has a usable region_id and area. The adapter, the expanded
     * list height and selectedIndex all refer to positions in this list, not in existingAddresses.
     */
    private List<ExistingAddress> validAddresses = new ArrayList<ExistingAddress>();

    private GifMovieView progressView;

    /**
     * Position in validAddresses of the row last picked. It stays 0 until onAddressSelected runs,
     * so submitting without picking uses the first row.
     */
    private int selectedIndex;

    private ExistingAddress selectedAddress;

    private UserSession2 session;

    /**
     * Row the adapter marks as preselected. It stays -1 until a stored address matches, and it is
     * not reset between loads.
     */
    private int defaultIndex = -1;

    /**
     * Copies of the form text taken by saveFieldValues just before an add request is sent. onStart
     * puts them back into the fields and clears them.
     */
    private String firstName;

    private String lastName;

    private String city;

    private String street;

    private String state;

    private String landmark;

    private String phone;

    private String govt;

    public AnalyticsTracker2 analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
        // The session has to exist before onCreateView, because initViews prefills the name and
        // phone fields from it.
        session = UserSession2.getInstance(mainActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        initViews(inflater, container);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.isLandscapeMenuAllowedForFragment = false;
        mainActivity.checkIfCategoryMenuIsBeingShown();

        analytics.trackScreen(getAnalyticsContext(), getString(R.string.checkout_step_2));

    }

    @Override
    protected String getScreenName(){
        return "CheckOut_Step2_Select_Address";
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty firstName means no form values were saved since the last restore, so the fields
        // keep whatever initViews put in them.
        if (TextUtils.isEmpty(firstName)) {
            return;
        }
        // Collapses the stored list and shows the form, so the restored values are visible.
        setExistingListExpanded(existingAddressList, false);
        newAddressContainer.setVisibility(View.VISIBLE);

        firstNameField.setText(firstName);
        lastNameField.setText(lastName);
        cityField.setText(city);
        streetField.setText(street);
        stateField.setText(state);
        landmarkField.setText(landmark);
        phoneField.setText(phone);
        govtField.setText(govt);

        // Clearing the copies keeps a later onStart from overwriting text the user has typed
        // since.
        clearSavedFields();
    }

    /**
     * The saved values have been put back into the fields,
     * so the saved copies can be cleared
     */
    private void clearSavedFields() {
        firstName = "";
        lastName = "";
        city = "";
        street = "";
        state = "";
        landmark = "";
        phone = "";
        govt = "";
        govtAreaCode = "";
        regionCode = "";
    }

    /**
     * Inflates the layout and wires every view, then starts loading addresses. It must run before
     * any method that touches the views, because every view field is assigned only here.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_check_out_step_two, container, false);
        existingAddressLabel = (TextView) rootView.findViewById(R.id.fragment_check_out_step_two_tv_existing_address);
        newAddressLabel = (TextView) rootView.findViewById(R.id.fragment_check_out_step_two_tv_new_address);
        existingAddressList = (ListView) rootView.findViewById(R.id.fragment_check_out_step_two_lv_existing_address_list);
        newAddressContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_check_out_step_two_lv_new_address_list);

        firstNameField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_fname);
        // Name and phone are prefilled from the session. The address parts start empty.
        firstNameField.setText(session.getFirstName());
        cityField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_city);
        govtField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_govt);
        landmarkField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_landmark);
        lastNameField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_lname);
        lastNameField.setText(session.getLastName());
        phoneField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_number);
        phoneField.setText(session.getPhone());
        stateField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_state);
        streetField = (EditText) rootView.findViewById(R.id.fragment_new_address_et_street);
        progressView = (GifMovieView) rootView.findViewById(R.id.gif_progress_smiley);
        progressView.setMovieResource(R.drawable.smiler_progress);

        // All eight inputs get the same typeface loaded from the app's assets.
        ArrayList<EditText> fields = new ArrayList<EditText>();
        fields.add(firstNameField);
        fields.add(cityField);
        fields.add(govtField);
        fields.add(landmarkField);
        fields.add(lastNameField);
        fields.add(phoneField);
        fields.add(stateField);
        fields.add(streetField);

        for (EditText et : fields) {
            et.setTypeface(Typeface.createFromAsset(mainActivity.getAssets(), mainActivity.getString(R.string.roboto_regular)));
        }
        Button saveAddressButton = (Button) rootView.findViewById(R.id.fragment_check_out_step_two_bt_submit_address);
        lastSyncView = (CustomTextView) rootView.findViewById(R.id.last_sync);

        // The local govt area can be picked only after a state, so the field starts disabled. The
        // state result in onActivityResult enables it.
        govtField.setFocusable(false);
        govtField.setClickable(false);
        govtField.setEnabled(false);
        existingAddressLabel.setOnClickListener(this);
        newAddressLabel.setOnClickListener(this);
        saveAddressButton.setOnClickListener(this);
        stateField.setOnClickListener(this);
        govtField.setOnClickListener(this);
        // The fragment scrolls through its ScrollView, which is why getListView returns null.
        useListViewMode();
        loadAddresses();
    }

    /**
     * Shows cached addresses at once when any are stored, and fetches from the server otherwise.
     * After that it also runs the stored AddressListResponse from the cache through
     * handleAddressListResponse, so a cached response can fill the list a second time.
     */
    private void loadAddresses() {
        AddressCache cache = new AddressCache(mainActivity);
        String addressData = cache.getAddressJson();
        // An empty cache triggers a network fetch, and the reply arrives later in onResponse.
        if (TextUtils.isEmpty(addressData)) {
            requestAddresses();
        } else {
            JsonReader reader = new JsonReader(new StringReader(addressData));
            reader.setLenient(true);
            progressView.setVisibility(View.GONE);
            existingAddressList.setVisibility(View.VISIBLE);
            // false tells applyAddressResult that the data is already an ExistingAddressList and
            // not a raw response.
            applyAddressResult(new ExistingAddressList(addressData), false);
        }

        // apply the cached address list response
        cache = new AddressCache(mainActivity);
        AddressListResponse response = cache.getAddressResponse();
        handleAddressListResponse(response);
    }

    private CustomTextView lastSyncView;

    /**
     * Region id returned by the state picker (request code 10). It is sent as the region id of a
     * new address and passed to the area picker.
     */
    private String regionCode;

    /**
     * Shows the time of the last sync, or hides the label when time is below 1 (for example 0).
     * Text is set only when DateFormatter gives a non-empty result.
     */
    private void showLastSync(long time) {
        lastSyncView.setVisibility(time < 1 ? View.GONE : View.VISIBLE);
        String lastSync = DateFormatter.format(time, "dd MMM, hh:mm a");
        if (!TextUtils.isEmpty(lastSync)) {
            lastSyncView.setText(String.format("Last sync: %s", lastSync));
        }
    }

    private void showSwipeTextView() {
        mainActivity.swipeViewText.setVisibility(View.VISIBLE);
        mainActivity.actionBarLayout.setVisibility(View.GONE);
    }

    private void hideSwipeTextView() {
        mainActivity.swipeViewText.setVisibility(View.GONE);
        mainActivity.actionBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds existingAddresses and validAddresses from either a network response (isResponse
     * true) or a parsed cache list, then picks the preselected row and installs a new adapter.
     * Null data leaves both lists and the screen as they were.
     */
    private void applyAddressResult(Object data, boolean isResponse) {
        if (data == null) {
            return;
        }
        // The response is turned back into JSON with Gson and parsed by ExistingAddressList, so
        // both branches read addresses through the same class.
        if (isResponse) {
            AddressListResponse response = (AddressListResponse) data;
            if (response.isSuccessful()) {
                validAddresses.clear();
                existingAddresses.clear();
                if (response.hasData()) {
                    ExistingAddressList addressList = new ExistingAddressList(new Gson().toJson(response));
                    existingAddresses.addAll(addressList.address);
                }
            } else {
                // An unsuccessful response opens the new-address form instead. It does not clear
                // the lists, so any addresses loaded earlier still go through the filter below.
                newAddressContainer.setVisibility(View.VISIBLE);
                newAddressShown = true;
                newAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0);
                existingAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
            }
        } else {
            validAddresses.clear();
            existingAddresses.clear();
            if (((ExistingAddressList) data).address != null)
                existingAddresses.addAll(((ExistingAddressList) data).address);
        }

        if (existingAddresses != null && !existingAddresses.isEmpty()) {
            for (ExistingAddress addr : existingAddresses) {
                // An entry is dropped when region_id or area is null, or when both are "0". For
                // example, region_id "0" with area "7" is kept, while "0" with "0" is skipped.
                if (addr.region_id == null || addr.area == null ||
                        (addr.region_id.equalsIgnoreCase("0") && addr.area.equalsIgnoreCase("0"))) {
                    continue;
                }
                validAddresses.add(addr);
            }
        }

        // With no usable address left, the form opens and the list keeps its old adapter, so the
        // preselection and expansion below are skipped.
        if (validAddresses == null || validAddresses.isEmpty()) {
            newAddressContainer.setVisibility(View.VISIBLE);
            newAddressShown = true;
            newAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0);
            existingAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
            validAddresses.clear();
            return;
        }

        // Picks the first row that is either the address stored in the session as selected or a
        // default shipping address. For rows [A, B(default), C] with C selected in the session,
        // the loop stops at B, index 1, because B comes first.
        for (int i = 0; i < validAddresses.size(); i++) {
            if (session.hasSelectedAddress() && session.isSelectedAddress(validAddresses.get(i))
                    || validAddresses.get(i).isDefaultShipping()) {
                defaultIndex = i;
                break;
            }
        }

        ExistingAddressAdapter adapter = new ExistingAddressAdapter(mainActivity, validAddresses, defaultIndex, this);
        existingAddressList.setAdapter(adapter);
        // The list's height is recomputed only when it is visible. A new adapter would otherwise
        // keep the height computed for the old row count.
        if (existingAddressList.getVisibility() == View.VISIBLE) {
            setExistingListExpanded(existingAddressList, true);
        }
    }

    /**
     * Sends a cart-totals request for the current customer with this fragment as listener. An
     * address list reply comes back through onResponse as an AddressListResponse.
     */
    private void requestAddresses() {
        CartTotalsParams params = new CartTotalsParams();
        params.setCustomerId(session.getCustomerId());
        CartTotalsService.send(mainActivity, mainActivity.getValidServiceInstance(), this, new CartTotalsRequest(mainActivity, params, false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_check_out_step_two_bt_submit_address:
                submitAddress();
                break;

            case R.id.fragment_check_out_step_two_tv_existing_address:
                // Opening the stored list hides the form. A second tap on an expanded list
                // collapses it.
                if (newAddressContainer.getVisibility() == View.VISIBLE) {
                    newAddressContainer.setVisibility(View.GONE);
                }
                if (existingAddressShown) {
                    setExistingListExpanded(existingAddressList, false);

                } else {
                    if (validAddresses != null) setExistingListExpanded(existingAddressList, true);
                }
                break;

            case R.id.fragment_check_out_step_two_tv_new_address:
                if (existingAddressShown) {
                    setExistingListExpanded(existingAddressList, false);
                }
                // The new-address label toggles the form and sets both chevrons to match.
                if (newAddressContainer.getVisibility() == View.GONE) {
                    newAddressContainer.setVisibility(View.VISIBLE);
                    newAddressShown = true;
                    newAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0);
                    existingAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
                } else {
                    newAddressContainer.setVisibility(View.GONE);
                    newAddressShown = false;
                    newAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
                    existingAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
                }
                break;

            case R.id.fragment_new_address_et_state:
                Logger.d("", "area code to sen" + govtAreaCode);
                // The two picker launches use request codes 10 (state) and 11 (local govt area).
                // onActivityResult tells their results apart by the same codes.
                mainActivity.startActivityForResult(new Intent(mainActivity, RegionsAndStateActivity.class).putExtra("areaCode", regionCode), 10);
                break;

            case R.id.fragment_new_address_et_govt:
                // The area picker receives the chosen region id and the current area id.
                mainActivity.startActivityForResult(
                        new Intent(mainActivity, RegionsAndStateActivity.class).putExtra("regionCode", regionCode).putExtra("govtArea", govtAreaCode)
                        , 11);
                break;
        }

    }

    /**
     * Selected local govt area code
     */
    private String govtAreaCode;


    /**
     * Stores the form text so onStart can put it back. submitNewAddress calls it just before the
     * add request goes out.
     */
    private void saveFieldValues() {
        firstName = firstNameField.getText().toString();
        lastName = lastNameField.getText().toString();
        city = cityField.getText().toString();
        street = streetField.getText().toString();
        state = stateField.getText().toString();
        landmark = landmarkField.getText().toString();
        phone = phoneField.getText().toString();
        govt = govtField.getText().toString();
    }

    /**
     * Sends an update for the picked stored address when the list is expanded and has rows.
     * Otherwise it goes through the new-address path, whose own checks stop an empty form.
     */
    private void submitAddress() {
        // When neither section is open, the user is only shown a prompt.
        if (!existingAddressShown && !newAddressShown) {
            showMessage(getString(R.string.msg_select_address_option));
        } else if (existingAddressShown && validAddresses != null && !validAddresses.isEmpty()
                && validAddresses.get(selectedIndex) != null) {
            // Every field is copied from the picked stored address, including its entity_id and
            // country_id. Cart, customer and auth token come from the session.
            AddressDetails details = new AddressDetails();
            details.setCartId(session.getCartId());
            details.setFirstName(validAddresses.get(selectedIndex).firstname);
            details.setLastName(validAddresses.get(selectedIndex).lastname);
            details.setCity(validAddresses.get(selectedIndex).city);
            details.setStreet(validAddresses.get(selectedIndex).street);
            details.setRegion(validAddresses.get(selectedIndex).region);
            //area code
            details.setArea(validAddresses.get(selectedIndex).area);
            details.setLandmark(validAddresses.get(selectedIndex).landmark);
            details.setTelephone(validAddresses.get(selectedIndex).telephone);
            //region id
            details.setRegionId(validAddresses.get(selectedIndex).region_id);
            details.setEntityId(validAddresses.get(selectedIndex).entity_id);
            details.setCountryId(validAddresses.get(selectedIndex).country_id);

            details.setCustomerId(session.getCustomerId());
            details.setAuthToken(session.getAuthToken());
            // The session records the picked address id before the request is sent. The next list
            // load then preselects this address through session.isSelectedAddress.
            saveSelectedAddress();
            UpdateAddressRequest request = new UpdateAddressRequest(details);
            RequestSender.send(mainActivity, mainActivity.getValidServiceInstance(), this, request);
        } else {
            submitNewAddress();
        }
    }

    /**
     * Applies a list response that carries data: it ends any refresh in progress, restores the
     * action bar, shows the list and stamps the sync time with the current clock. A response
     * without data only stops the refresh spinner.
     */
    private void handleAddressListResponse(AddressListResponse response) {
        if (response.hasData()) {
            refreshing = false;
            mainActivity.swipeViewText.setVisibility(View.GONE);
            mainActivity.actionBarLayout.setVisibility(View.VISIBLE);

            progressView.setVisibility(View.GONE);
            existingAddressList.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            applyAddressResult(response, true);
            showLastSync(System.currentTimeMillis());
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Row position is relative to validAddresses, the list the adapter was built from.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Callback from ExistingAddressAdapter. It keeps both the position, used to build the update,
     * and the object, whose id saveSelectedAddress stores.
     */
    @Override
    public void onAddressSelected(int position, ExistingAddress address) {
        this.setSelectedIndex(position);
        this.selectedAddress = address;
    }

    /**
     * Nothing is stored when no row was picked by a click, even though submitAddress may still
     * send row 0.
     */
    private void saveSelectedAddress() {
        if (selectedAddress != null) {
            session.setSelectedAddressId(selectedAddress.entity_id);
        }
    }

    /**
     * A ListView inside a ScrollView does not size itself to its rows, so this sets an explicit
     * height. Collapsing sets the height to 0 rather than hiding the view. Expanding without an
     * adapter falls into the collapse branch.
     */
    private void setExistingListExpanded(ListView lv, boolean expand) {
        if (lv == null) {
            return;
        }
        if (expand && lv.getAdapter() != null) {
            newAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
            existingAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0);
            ListAdapter listAdapter = lv.getAdapter();
            // Only the first row is measured, and every row is assumed to be that tall.
            int totalHeight = 0;
            int itemHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                if (itemHeight == 0) {
                    final View v = listAdapter.getView(i, null, lv);
                    v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    itemHeight = v.getMeasuredHeight();
                }
                totalHeight += itemHeight;
            }
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            // Dividers sit only between rows. For example, 3 rows of 120 px with 2 px dividers
            // give 360 + 2 × 2 = 364 px.
            params.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
            lv.setLayoutParams(params);
            lv.requestLayout();
        } else {
            // Collapsing points both chevrons down.
            newAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
            existingAddressLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0);
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = 0;
            lv.setLayoutParams(params);
            lv.requestLayout();
        }
        // The flag records what was asked for, even when a missing adapter led to the collapse
        // branch.
        existingAddressShown = expand;
    }

    /**
     * Handles the two picker results started from onClick. Cancelled results and results without
     * data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A new state stores its region id, unlocks the area field and clears any area text
            // chosen for the earlier state.
            if (requestCode == 10) {
                stateField.setText(data.getStringExtra("regionName"));
                regionCode = data.getStringExtra("regionId");
                govtField.setEnabled(true);
                govtField.setClickable(true);
                govtField.setText("");
            } else if (requestCode == 11) {
                govtField.setText(data.getStringExtra("regionName"));
                govtAreaCode = data.getStringExtra("regionId");
            }
        }
    }

    /**
     * Checks the required fields in a fixed order and shows only the first one missing. Landmark
     * is optional.
     */
    private void submitNewAddress() {
        if (firstNameField != null && TextUtils.isEmpty(firstNameField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please enter First Name");
        } else if (lastNameField != null && TextUtils.isEmpty(lastNameField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please enter Last Name");
        } else if (phoneField != null && TextUtils.isEmpty(phoneField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please enter Phone Number");
        } else if (streetField != null && TextUtils.isEmpty(streetField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please enter Street Address");
        } else if (cityField != null && TextUtils.isEmpty(cityField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please enter City");
        } else if (stateField != null && TextUtils.isEmpty(stateField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please select State");
        } else if (govtField != null && TextUtils.isEmpty(govtField.getText())) {
            AlertDialogHelper.show(mainActivity, "Please select Local Govt Area");
        } else {
            // The area and region ids sent are the picker ids held in govtAreaCode and regionCode,
            // not the visible text. The state text goes as the region name.
            AddressDetails details = new AddressDetails();
            details.setCartId(session.getCartId());
            details.setFirstName(firstNameField.getText().toString());
            details.setLastName(lastNameField.getText().toString());
            details.setCity(cityField.getText().toString());
            details.setStreet(streetField.getText().toString());
            details.setRegion(stateField.getText().toString());
            //area code
            details.setArea(govtAreaCode);
            details.setLandmark(landmarkField.getText().toString());
            details.setTelephone(phoneField.getText().toString());
            //region id
            details.setRegionId(regionCode);
            // The country id is fixed and is not taken from any input.
            details.setCountryId("NG");

            details.setCustomerId(session.getCustomerId());
            details.setAuthToken(session.getAuthToken());

            saveFieldValues();
            AddAddressRequest request = new AddAddressRequest(details);
            RequestSender.send(mainActivity, mainActivity.getValidServiceInstance(), this, request);
        }
    }

    /**
     * Single reply handler for every request this fragment sends. It branches on the concrete
     * response type.
     */
    @Override
    public void onResponse(Response2 response, Request request) {

        if (response instanceof AddressSavedResponse) {
            // Flags the address list as changed, so the next onRefresh skips the cache and
            // refetches. Only the address-part fields are cleared; name and phone stay.
            UserSession2.setAddressListChanged(true);
            cityField.setText("");
            landmarkField.setText("");
            stateField.setText("");
            streetField.setText("");
            govtField.setText("");
            // Step three opens with no cart here, just as it does for an empty-cart reply.
            openStepThree(null, null);
        } else if (response instanceof CartEmptyResponse) {
            openStepThree(null, null);
        } else if (response instanceof CartUpdateResponse) {
            CartUpdateResponse updateResponse = (CartUpdateResponse) response;
            Cart cart = updateResponse.getCart();
            CartPromotion promotion = updateResponse.getPromotion();
            // A valid cart resets this screen's state before moving on. A missing or invalid cart
            // sends the user back to the cart screen.
            if (cart != null) {
                if (cart.isValid()) {
                    existingAddressShown = false;
                    newAddressShown = false;
                    existingAddresses.clear();
                    validAddresses.clear();
                    openStepThree(cart, promotion);
                } else {
                    returnToCart();
                }
            } else {
                returnToCart();
            }
        } else {
            // A successful list reply is written to the cache as JSON before it is applied, so the
            // next loadAddresses can read it.
            if (response instanceof AddressListResponse) {
                AddressListResponse addressListResponse = (AddressListResponse) response;
                if (addressListResponse.isSuccessful()) {
                    AddressCache cache = new AddressCache(mainActivity);
                    cache.saveAddressJson(new Gson().toJson(addressListResponse));
                    handleAddressListResponse(addressListResponse);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            // Error replies are shown and passed to CartItemRemoval. The "E004" code also sends
            // the user back to the cart.
            if (response instanceof ErrorResponse) {
                showError(response.getMessage());
                CartItemRemoval.handleErrorCode(((ErrorResponse) response).getCode(), mainActivity);
                if (((ErrorResponse) response).getCode() != null && ((ErrorResponse) response).getCode().equals("E004")) {
                    returnToCart();
                }
            }
        }
    }

    /**
     * Step three gets the cart and promotion, either of which may be null, before it is pushed.
     */
    private void openStepThree(Cart cart, CartPromotion cartPromotion) {
        CheckoutStepThreeFragment fragment = new CheckoutStepThreeFragment();
        fragment.updateCart(cart, cartPromotion);
        mainActivity.pushFragments(fragment, false);
    }

    /**
     * Removes this step and then shows the cart screen.
     */
    private void returnToCart() {
        mainActivity.popCurrentFragment();
        mainActivity.pushFragments(new CartFragment(), false);
    }

    /**
     * Resets the flags and collapses the list. A new view then starts with both sections closed
     * and empty lists until loadAddresses refills them. It also undoes the landscape-menu block
     * set in onResume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        existingAddressShown = false;
        newAddressShown = false;
        setExistingListExpanded(existingAddressList, false);
        existingAddresses.clear();
        validAddresses.clear();
        mainActivity.isLandscapeMenuAllowedForFragment = true;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * No list is exposed to the swipe base class. Scrolling goes through getScrollView.
     */
    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    public ScrollView getScrollView() {
        return (ScrollView) rootView.findViewById(R.id.scrollView1);
    }

    @Override
    public int getSwipeRefreshId() {
        return R.id.swipe;
    }

    /**
     * Pull to refresh. It fetches from the server only when no refresh is already running and
     * either the list was flagged as changed or the cache gives no JSON. Otherwise it stops the
     * spinner at once.
     */
    @Override
    public void onRefresh() {
        String addressData = null;
        // The changed flag is used only once: it is cleared here, and the cache is skipped for
        // this refresh.
        if (UserSession2.isAddressListChanged()) {
            UserSession2.setAddressListChanged(false);
        } else {
            AddressCache cache = new AddressCache(mainActivity);
            addressData = cache.getCachedAddressJson(true);
        }
        if (refreshing || addressData != null) {
            swipeRefreshLayout.setRefreshing(false);
            refreshing = false;
            hideSwipeTextView();
        } else {
            // The refreshing flag stays set until handleAddressListResponse clears it, so a second
            // pull before then only stops the spinner.
            refreshing = true;
            mainActivity.swipeViewText.setText(mainActivity.getResources().getString(R.string.refreshing));
            showSwipeTextView();
            requestAddresses();
        }
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollStop() {

    }
}
