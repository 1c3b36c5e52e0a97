/*
 * Drives a form for returning one ordered item. It fills the product header from the fragment
 * arguments, then fetches data in a chain. Return reasons come first, their handler then requests
 * drop-off locations, and that handler builds the drop-off and pickup choices and loads refund
 * bank details. The user picks a drop-off location, or a pickup date plus an existing or newly
 * typed address, whose state and LGA come back from LocationActivity results. On submit the
 * choices are checked, folded into a ReturnRequest and sent, and a created return opens a success
 * screen carrying its RMA id.
 */
package com.valririx.androida;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.valririx.androida.model.DropOffLocation;
import com.valririx.androida.model.ExistingAddress;
import com.valririx.androida.model.ExistingAddressList;
import com.valririx.androida.model.ReturnReason;
import com.valririx.androida.model.WalletDetails;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.location.LocationActivity;
import com.valririx.androida.data.remote.request.location.CustomerLocation;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.TimeUtils;
import com.valririx.comms.OnResponseListener;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CartTotalsService;
import unnamed.ServiceRequest;
import unnamed.ReturnRequest;
import unnamed.AddressQuery;
import unnamed.ReturnItem;
import unnamed.AddressListRequest;
import unnamed.ReturnResponse;
import unnamed.AddressesResponse;
import unnamed.DatePickerDialogFragment;
import unnamed.AddressCache;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;
import unnamed.ReasonClickListener;
import unnamed.OptionClickListener;
import unnamed.DropOffClickListener;
import unnamed.AddressClickListener;
import unnamed.ReasonTypeToken;
import unnamed.DropOffTypeToken;

/**
 * Acts as its own click, date-set and web-service response listener, so the views, the date picker
 * and the address request all report back to this instance. The four option listeners are built
 * with this fragment, and the static accessors below expose its selection fields and helpers
 * through a fragment parameter.
 */
public class ReturnOrderFragment extends BaseFragment implements OnClickListener,
        DatePickerDialog.OnDateSetListener, OnResponseListener {
    private View rootView;
    /**
     * Handler shared by every return-reason row built in handleReturnReasons.
     */
    private final OnClickListener reasonClickListener = new ReasonClickListener(this);
    /**
     * Handler for the two rows that choose between dropping the item off and having it picked up.
     */
    private final OnClickListener optionClickListener = new OptionClickListener(this);
    /**
     * Handler for the drop-off location rows built by showReturnReason.
     */
    private final OnClickListener dropOffClickListener = new DropOffClickListener(this);
    /**
     * Handler for the saved-address rows built by createAddressOption.
     */
    private final OnClickListener addressClickListener = new AddressClickListener(this);
    /**
     * Arguments read once in inflateLayout and used again when the request is built; they must
     * hold the "quantity" string that buildReturnRequest parses.
     */
    private Bundle arguments;
    private LinearLayout returnOptionContainer;
    private LinearLayout addressContainer;
    private LinearLayout pickupDateContainer;
    private CheckedTextView dropOffOption;
    private CheckedTextView pickupOption;
    /**
     * Drop-off locations wrapped as ReturnReason rows keyed "0", "1", ... by position; filled in
     * handleDropOffLocations and listed by showReturnReason.
     */
    private List<ReturnReason> dropOffOptions;
    /**
     * Pickup address form, inflated once on the first pickup selection and reused each time the
     * user switches back to pickup.
     */
    private View newAddressForm;
    private LinearLayout existingAddressContainer;
    private LinearLayout newAddressContainer;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText phoneField;
    private EditText streetField;
    private EditText landmarkField;
    private EditText cityField;
    private EditText stateField;
    private EditText lgaField;
    /**
     * Screen density, used to turn dp sizes into pixels for generated rows and dividers.
     */
    private float density;
    private TextView pickupDayText;
    private TextView pickupMonthText;
    private TextView pickupYearText;
    /**
     * Pickup date last shown to the picker. onCreate sets it to tomorrow using Joda's 1-based
     * month, and onDateSet overwrites it with the picker's month argument.
     */
    private int pickupYear;
    private int pickupMonth;
    private int pickupDay;
    /**
     * Tomorrow's date, handed to the date picker with the initial selection.
     */
    private Date earliestPickupDate;
    /**
     * Id of the state chosen in LocationActivity; it is also sent with the LGA request so the LGA
     * list belongs to that state.
     */
    private String stateCode;
    private String lgaCode;
    private TextView returnOptionTitle;
    private TextView chooseExistingText;
    private TextView enterNewAddressText;
    /**
     * Saved-address row currently chosen; buildReturnRequest reads its ExistingAddress tag and
     * stops if it is still null.
     */
    private CheckedTextView selectedAddressView;
    /**
     * Reason row currently chosen; its ReturnReason key becomes the item's reason key.
     */
    private CheckedTextView selectedReasonView;
    private EditText productQuantity;
    private EditText remarks;
    private EditText bankName;
    private EditText bankAccountName;
    private EditText bankAccountNumber;
    private LinearLayout reasonContainer;
    /**
     * Becomes true only in onDateSet, so a pickup return cannot be submitted with the default date
     * the user never confirmed.
     */
    private boolean pickupDateSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        density = dm.density;

        // The default pickup date is tomorrow, not today.
        DateTime now = DateTime.now();
        now = now.plusDays(1);

        pickupYear = now.getYear();
        pickupMonth = now.getMonthOfYear();
        pickupDay = now.getDayOfMonth();

        // Kept as a java.util.Date because that is the type passed to DatePickerDialogFragment.
        earliestPickupDate = now.toDate();
    }

    @Override
    public String getScreenName() {
        // Screen name reported by the base fragment.
        return "Return_Order";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflateLayout assigns rootView as a side effect, so it must run before rootView is
        // returned.
        inflateLayout(inflater, container);
        return rootView;
    }

    private void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_return_order, container, false);

        ImageView productImageView = (ImageView) rootView.findViewById(R.id.product_image);
        TextView nameText = (TextView) rootView.findViewById(R.id.product_name);
        TextView sellerText = (TextView) rootView.findViewById(R.id.seller_name);
        TextView shippedText = (TextView) rootView.findViewById(R.id.shipped_time);
        productQuantity = (EditText) rootView.findViewById(R.id.product_quantity);
        bankName = (EditText) rootView.findViewById(R.id.bank_name);
        bankAccountName = (EditText) rootView.findViewById(R.id.bank_account_name);
        bankAccountNumber = (EditText) rootView.findViewById(R.id.bank_account_number);
        reasonContainer = (LinearLayout) rootView.findViewById(R.id.container_return_item_reason);
        returnOptionContainer = (LinearLayout) rootView.findViewById(R.id.container_return_option);
        addressContainer = (LinearLayout) rootView.findViewById(R.id.container_address);
        pickupDateContainer = (LinearLayout) rootView.findViewById(R.id.container_pickup_date);
        returnOptionTitle = (TextView) rootView.findViewById(R.id.return_option_title);

        // The submit button, the three date labels and, later, the address controls all route to
        // onClick.
        rootView.findViewById(R.id.request_return).setOnClickListener(this);

        pickupDayText = (TextView) rootView.findViewById(R.id.pickup_day_tv);
        pickupMonthText = (TextView) rootView.findViewById(R.id.pickup_month_tv);
        pickupYearText = (TextView) rootView.findViewById(R.id.pickup_year_tv);

        pickupDayText.setOnClickListener(this);
        pickupMonthText.setOnClickListener(this);
        pickupYearText.setOnClickListener(this);

        rootView.findViewById(R.id.request_return).setOnClickListener(this);

        // Arguments must carry name, seller, date, quantity and product_image_url here, and more
        // keys are read at submit time.
        arguments = getArguments();
        nameText.setText(arguments.getString("name"));
        sellerText.setText(getString(R.string.soldby) + " " + arguments.getString("seller"));
        shippedText.setText(getString(R.string.tag_shipped) + ": " + arguments.getString("date"));
        // Quantity starts at the ordered amount, which is also the upper bound enforced in
        // buildReturnRequest.
        productQuantity.setText(arguments.getString("quantity"));

        ImageDownloader.displayImage(arguments.getString("product_image_url"),
                productImageView, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the fetch chain once the activity exists, since the request and the views it
        // fills both need mActivity.
        fetchReturnReasons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Day, month and year labels all open the same picker seeded with the current pickup
            // fields.
            case R.id.pickup_day_tv:
                showDatePicker();
                break;

            case R.id.pickup_month_tv:
                showDatePicker();
                break;

            case R.id.pickup_year_tv:
                showDatePicker();
                break;

            // The two address sections behave like an accordion: opening one hides the other and
            // flips both chevrons.
            case R.id.choose_existing_address_tv:
                chooseExistingText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_chevron_up, 0);

                existingAddressContainer.setVisibility(View.VISIBLE);
                newAddressContainer.setVisibility(View.GONE);

                enterNewAddressText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_chevron_down, 0);

                break;

            case R.id.enter_new_address_tv:
                // Focus is taken off the quantity and bank fields before the new-address fields
                // are shown.
                clearEditFocus();
                
                enterNewAddressText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_chevron_up, 0);

                newAddressContainer.setVisibility(View.VISIBLE);
                existingAddressContainer.setVisibility(View.GONE);

                chooseExistingText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_chevron_down, 0);

                break;

            // Request code 10 marks a state pick; onActivityResult uses it to choose which field
            // to fill.
            case R.id.state:
                Intent startStateIntent =
                        new Intent(mActivity, LocationActivity.class).putExtra("areaCode",
                                stateCode);
                mActivity.startActivityForResult(startStateIntent, 10);
                break;

            // Request code 11 marks an LGA pick, scoped by the current stateCode and seeded with
            // the current lgaCode.
            case R.id.lga:
                Intent startRegionIntent =
                        new Intent(mActivity, LocationActivity.class).putExtra("regionCode",
                                stateCode).putExtra("govtArea", lgaCode);
                mActivity.startActivityForResult(startRegionIntent, 11);
                break;

            case R.id.request_return:
                // submitReturn sends nothing when validation fails, so a rejected form only shows
                // errors.
                submitReturn();

                break;

            default:
                break;
        }
    }

    private void showDatePicker() {
        // Passes the current selection and the earliest date; the chosen date returns through
        // onDateSet on this fragment.
        DatePickerDialogFragment.newInstance(pickupYear, pickupMonth, pickupDay, earliestPickupDate, this).show(
                getChildFragmentManager(), DatePickerDialogFragment.class.getName());
    }

    /**
     * Builds one selectable row tagged with its ReturnReason. A preselected option is clicked at
     * creation, so its listener runs before the row is added to any container.
     */
    private View createReasonOption(ReturnReason option,
                                    OnClickListener onClickListener) {
        CheckedTextView textView = createOptionView(onClickListener);

        textView.setText(option.title);
        textView.setTag(option);

        if (option.selected) {
            textView.performClick();
        }

        return textView;
    }

    private CheckedTextView createOptionView(OnClickListener onClickListener) {
        // Converts 8 dp to pixels; at density 2.0 this gives 16 px of padding on the top, right
        // and bottom.
        int dp8 = (int) (density * 8);

        CheckedTextView textView = new CheckedTextView(mActivity);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setPadding(0, dp8, dp8, dp8);
        textView.setCheckMarkDrawable(R.drawable.return_order_check_mark_selector);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(onClickListener);
        // Loads the typeface from assets for every row created, using the font path stored in
        // resources.
        textView.setTypeface(Typeface.createFromAsset(mActivity.getResources().getAssets(),
                getString(R.string.roboto_regular)));
        textView.setTextSize(16);

        return textView;
    }

    private View createDivider() {
        View divider = new View(mActivity);
        // A full-width line one dp tall, for example 3 px at density 3.0.
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 1)));
        divider.setBackgroundColor(mActivity.getResources().getColor(R.color.return_order_devider_color));

        return divider;
    }

    /**
     * Rebuilds the area under the return options for the chosen mode. Key "0" lists the drop-off
     * locations and hides the date. Any other key shows the pickup date and the address form.
     */
    private void showReturnReason(ReturnReason reason) {
        // Clearing first stops repeated toggles from stacking rows. It also detaches the reused
        // address form so it can be added again without already having a parent.
        addressContainer.removeAllViews();

        if (reason.key.equalsIgnoreCase(String.valueOf(0))) {
            // Dividers go between rows only, so three locations produce three rows and two
            // dividers.
            for (int i = 0; i < dropOffOptions.size(); i++) {
                if (i != 0) {
                    addressContainer.addView(createDivider());
                }

                addressContainer.addView(createReasonOption(dropOffOptions.get(i),
                        dropOffClickListener));
            }

            pickupDateContainer.setVisibility(View.GONE);
        } else {
            pickupDateContainer.setVisibility(View.VISIBLE);
            
            // The form and its field references are set up only once, so typed text and selections
            // survive switching between drop-off and pickup.
            if (newAddressForm == null) {
                newAddressForm =
                        mActivity.getLayoutInflater().inflate(R.layout.item_picked_up_return_order,
                                null);
    
                newAddressForm.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
    
                firstNameField = (EditText) newAddressForm.findViewById(R.id.first_name);
                lastNameField = (EditText) newAddressForm.findViewById(R.id.last_name);
                phoneField = (EditText) newAddressForm.findViewById(R.id.phone_number);
                streetField = (EditText) newAddressForm.findViewById(R.id.street_addrs);
                landmarkField = (EditText) newAddressForm.findViewById(R.id.landmark);
                cityField = (EditText) newAddressForm.findViewById(R.id.city);
                stateField = (EditText) newAddressForm.findViewById(R.id.state);
                lgaField = (EditText) newAddressForm.findViewById(R.id.lga);
    
                stateField.setOnClickListener(this);
                lgaField.setOnClickListener(this);
    
                existingAddressContainer =
                        (LinearLayout) newAddressForm.findViewById(R.id.existing_address_container);
                newAddressContainer =
                        (LinearLayout) newAddressForm.findViewById(R.id.enter_new_address_container);
                chooseExistingText =
                        (TextView) newAddressForm.findViewById(R.id.choose_existing_address_tv);
                enterNewAddressText =
                        (TextView) newAddressForm.findViewById(R.id.enter_new_address_tv);
    
                chooseExistingText.setOnClickListener(this);
                enterNewAddressText.setOnClickListener(this);
    
                // Opens the existing-address section by default, before any addresses are known.
                chooseExistingText.performClick();
    
                String addresses = new AddressCache(mActivity).load();
    
                // With nothing cached the list is fetched and stored; otherwise the cached JSON is
                // read leniently into ExistingAddressList and shown directly.
                if (addresses == null) {
                    fetchAddresses(true);
                } else {
                    JsonReader jsonReader = new JsonReader(new StringReader(addresses));
                    jsonReader.setLenient(true);
    
                    Gson gson = new Gson();
                    ExistingAddressList existingAddresses =
                            gson.fromJson(jsonReader, ExistingAddressList.class);
    
                    populateExistingAddresses(existingAddresses.address);
                }
            }
            
            addressContainer.addView(newAddressForm);
        }
    }

    /**
     * Requests the customer's saved addresses; the answer comes back through onResponse, and
     * shouldCache asks for it to be stored.
     */
    private void fetchAddresses(boolean shouldCache) {
        AddressQuery addressQuery = new AddressQuery();
        addressQuery.setCustomerId(UserPreferences.getInstance(mActivity).getUserId());

        CartTotalsService.execute(mActivity, mActivity.getValidServiceInstance(), this,
                new AddressListRequest(mActivity, addressQuery, shouldCache));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results leave the fields as they were.
        if ((resultCode == Activity.RESULT_OK) && data != null) {
            CustomerLocation location = data.getParcelableExtra("customerLocation");
            // One result type carries both kinds of pick: code 10 reads the state name and id, and
            // any other code reads the area name and id.
            String name = requestCode == 10 ? location.getStateName() : location.getAreaName();
            String code = String.valueOf(requestCode == 10 ? location.getStateId() : location.getAreaId());

            // A new state clears and enables the LGA field, because an LGA from the previous state
            // would no longer match.
            if (requestCode == 10) {
                stateField.setText("" + name);
                stateCode = code;

                lgaField.setEnabled(true);
                lgaField.setClickable(true);
                lgaField.setText("");
            } else if (requestCode == 11) {
                lgaField.setText("" + name);
                lgaCode = code;
            }
        }
    }

    private void fetchReturnReasons() {
        // Asks for return reasons under the callback name "onReturnReasonsFetched".
        new ServiceRequest(mActivity, "onReturnReasonsFetched").fetchReturnReasons();
    }

    /**
     * Reads the reasons from the "data" array of the request body and lists them with dividers
     * between. It then requests the drop-off addresses, which keeps reasons ahead of locations. A
     * JSON error is only logged and ends the chain here.
     */
    public void handleReturnReasons(Object error) {
        ServiceRequest request = (ServiceRequest) error;

        try {
            JSONObject jsonObject = new JSONObject(request.body);
            Gson gson = new Gson();

            Type type = new ReasonTypeToken(this).getType();
            List<ReturnReason> reasons =
                    gson.fromJson(jsonObject.getJSONArray("data").toString(), type);

            if (reasons != null) {
                for (int i = 0; i < reasons.size(); i++) {
                    if (i != 0) {
                        reasonContainer.addView(createDivider());
                    } else {
                        // The first reason is marked selected so createReasonOption clicks it and
                        // a reason is chosen from the start.
                        reasons.get(i).selected = true;
                    }

                    reasonContainer.addView(createReasonOption(reasons.get(i), reasonClickListener));
                }
            }

            new ServiceRequest(mActivity, "onDropOffAddressesFetched").fetchDropOffAddresses();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the first location group of the response into drop-off rows, then adds the drop-off
     * and pickup choices and loads refund details. The choices and refund step still run after a
     * JSON error, with an empty dropOffOptions list.
     */
    public void handleDropOffLocations(Object error) {
        // Set before anything else, because showReturnReason with key "0" iterates this list.
        this.dropOffOptions = new ArrayList<ReturnReason>();

        ServiceRequest request = (ServiceRequest) error;

        try {
            JSONObject jsonObject = new JSONObject(request.body);
            Gson gson = new Gson();

            Type type = new DropOffTypeToken(this).getType();
            List<DropOffLocation> dropOffLocations =
                    gson.fromJson(jsonObject.getJSONArray("data").toString(), type);

            if (!dropOffLocations.isEmpty()) {
                int i = 0;
                // Only the first group's locations are used; their positions become the keys, so
                // locations A and B get keys "0" and "1".
                List<String> locations = dropOffLocations.get(0).getLocations();

                for (String location : locations) {
                    dropOffOptions.add(new ReturnReason(location, String.valueOf(i), false));
                    i++;
                }
            }

            if (!dropOffOptions.isEmpty()) {
                dropOffOptions.get(0).selected = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Drop-off is added preselected with key "0" and pickup with key "1"; these keys are what
        // showReturnReason and buildReturnRequest test.
        returnOptionContainer.addView(createReasonOption(new ReturnReason(getString(R.string.tag_want_to_drop),
                String.valueOf(0), true), optionClickListener));
        returnOptionContainer.addView(createDivider());
        returnOptionContainer.addView(createReasonOption(new ReturnReason(getString(R.string.tag_want_to_picked),
                String.valueOf(1), false), optionClickListener));

        // If any of the three stored refund values is empty, the details are fetched again through
        // the verification callback. Otherwise the stored values are shown as hints, so the fields
        // still read as empty text.
        if (TextUtils.isEmpty(UserPreferences.getInstance(mActivity).getString("refund_account_name", "")) ||
                TextUtils.isEmpty(UserPreferences.getInstance(mActivity).getString("refund_account_number", "")) ||
                TextUtils.isEmpty(UserPreferences.getInstance(mActivity).getString("refund_bank_name", ""))) {
            new ServiceRequest(mActivity, "checkVerificationCallback").checkVerification(true);
        } else {
            bankName.setHint(UserPreferences.getInstance(mActivity).getString("refund_bank_name", ""));
            bankAccountName.setHint(UserPreferences.getInstance(mActivity).getString("refund_account_name", ""));
            bankAccountNumber.setHint(UserPreferences.getInstance(mActivity).getString("refund_account_number", ""));
        }
    }

    /**
     * On success the wallet's bank name, account name and account number become hints on the
     * refund fields; a failed request changes nothing.
     */
    public void handleWalletDetails(Object error) {
        ServiceRequest request = (ServiceRequest) error;

        if (request.success) {
            WalletDetails details = new Gson().fromJson(request.body, WalletDetails.class);

            bankName.setHint(details.bankName);
            bankAccountName.setHint(details.accountName);
            bankAccountNumber.setHint(details.accountNumber);
        }
    }

    @Override
    public void onResponse(WebServiceResponse response2, WebserviceRequest request) {
        if (response2 instanceof AddressesResponse) {
            AddressesResponse response = (AddressesResponse) response2;

            // Saved JSON is what showReturnReason later loads from AddressCache instead of
            // fetching.
            if (response.shouldCache()) {
                new AddressCache(mActivity).save(new Gson().toJson(response));
            }

            handleAddressesResponse(response);
        }
    }

    /**
     * Builds the saved-address list from a fresh response, or hides the existing-address choice
     * and opens the new-address form when the list is empty.
     */
    private void handleAddressesResponse(AddressesResponse addressesResponse) {
        if (addressesResponse.hasAddresses()) {
            List<ExistingAddress> existingAddresses = addressesResponse.getAddresses();
            // Marking the first address checked makes createAddressOption click it, which gives
            // the form a default selection.
            existingAddresses.get(0).is_checked = true;

            LinearLayout container =
                    (LinearLayout) newAddressForm.findViewById(R.id.existing_address_container);
            container.removeAllViews();

            for (ExistingAddress existingAddress : existingAddresses) {
                container.addView(createAddressOption(existingAddress, addressClickListener));
                // Each address is followed by a divider, including the last one.
                container.addView(createDivider());
            }

            // Reopens the existing-address section so the rebuilt list is visible.
            newAddressForm.findViewById(R.id.choose_existing_address_tv).performClick();
        } else {
            newAddressForm.findViewById(R.id.choose_existing_address_tv).setVisibility(View.GONE);
            newAddressForm.findViewById(R.id.choose_existing_address_tv_divider).setVisibility(
                    View.GONE);
            newAddressForm.findViewById(R.id.enter_new_address_tv).performClick();
        }
    }

    /**
     * Does the same work as handleAddressesResponse for addresses read from the cache, and also
     * treats a null list as empty.
     */
    private void populateExistingAddresses(List<ExistingAddress> existingAddresses) {
        if (existingAddresses == null || existingAddresses.isEmpty()) {
            newAddressForm.findViewById(R.id.choose_existing_address_tv).setVisibility(View.GONE);
            newAddressForm.findViewById(R.id.choose_existing_address_tv_divider).setVisibility(
                    View.GONE);
            newAddressForm.findViewById(R.id.enter_new_address_tv).performClick();
        } else {
            existingAddresses.get(0).is_checked = true;

            LinearLayout container =
                    (LinearLayout) newAddressForm.findViewById(R.id.existing_address_container);
            container.removeAllViews();

            for (ExistingAddress existingAddress : existingAddresses) {
                container.addView(createAddressOption(existingAddress, addressClickListener));
                container.addView(createDivider());
            }

            newAddressForm.findViewById(R.id.choose_existing_address_tv).performClick();
        }
    }

    /**
     * Exposes the selected address row through a fragment parameter.
     */
    public static CheckedTextView getSelectedAddressView(ReturnOrderFragment fragment) {
        return fragment.selectedAddressView;
    }

    public static CheckedTextView setSelectedAddressView(ReturnOrderFragment fragment,
                                                         CheckedTextView selectedAddressView) {
        fragment.selectedAddressView = selectedAddressView;
        return selectedAddressView;
    }

    /**
     * Shows an address as a name line, then optional street, then area and region joined by ", ",
     * then phone. A fully filled address gives four lines: "first last", the street, "area,
     * region" and the phone.
     */
    private View createAddressOption(ExistingAddress existingAddress,
                                     OnClickListener onClickListener) {
        CheckedTextView textView = createOptionView(onClickListener);

        StringBuilder sb = new StringBuilder();
        sb.append(existingAddress.firstname);
        sb.append(" ");
        sb.append(existingAddress.lastname);

        if (!TextUtils.isEmpty(existingAddress.street)) {
            sb.append("\n");
            sb.append(existingAddress.street);
        }

        if (!TextUtils.isEmpty(existingAddress.area_name)) {
            sb.append("\n");
            sb.append(existingAddress.area_name);
        }

        if (!TextUtils.isEmpty(existingAddress.region)) {
            sb.append(", ");
            sb.append(existingAddress.region);
        }

        if (!TextUtils.isEmpty(existingAddress.telephone)) {
            sb.append("\n");
            sb.append(existingAddress.telephone);
        }

        textView.setText(sb.toString());
        textView.setTag(existingAddress);

        if (existingAddress.is_checked) {
            // A checked address is clicked as soon as its row is built, before the row is added to
            // its container.
            textView.performClick();
        }

        textView.setTypeface(Typeface.createFromAsset(mActivity.getResources().getAssets(),
                getString(R.string.roboto_regular)));

        return textView;
    }

    /**
     * Builds and validates the request; only a non-null result is sent, under the "onCreateReturn"
     * callback name.
     */
    private void submitReturn() {
        ReturnRequest returnRequest = buildReturnRequest();

        if (returnRequest != null) {
            new ServiceRequest(mActivity, "onCreateReturn").createReturn(mActivity.getValidServiceInstance(),
                    returnRequest);
        }
    }

    /**
     * Reads the parsed ReturnResponse from the request's result. When one is present, the success
     * fragment is pushed with the return's RMA id as "rmaid".
     */
    public void handleReturnCreated(Object error) {
        ServiceRequest request = (ServiceRequest) error;

        ReturnResponse response = (ReturnResponse) request.result;

        if (response != null) {
            ReturnOrderSuccessFragment returnSuccessFragment = new ReturnOrderSuccessFragment();
            Bundle data = new Bundle();
            data.putString("rmaid", response.getData().getRmaId());
            returnSuccessFragment.setArguments(data);

            mActivity.pushFragments(returnSuccessFragment, true);
        }
    }

    /**
     * Collects the form into a ReturnRequest and returns null after flagging the first problem it
     * finds. Checks run in order: quantity, then the date for pickup, then the address fields.
     */
    private ReturnRequest buildReturnRequest() {
        ReturnRequest returnRequest = new ReturnRequest();

        // The ordered quantity comes from the "quantity" argument as a string and must parse as an
        // integer.
        int availableQuantity = Integer.parseInt(arguments.getString("quantity"));
        int returnQuantity =
                TextUtils.isEmpty(productQuantity.getText().toString()) ?
                        0 : Integer.parseInt(productQuantity.getText().toString());

        // With 3 ordered, an empty field counts as 0 and is rejected, 4 is rejected as too many,
        // and 2 passes.
        if (returnQuantity == 0) {
            productQuantity.setError(getString(R.string.error_msg_zero_product));
            return null;
        } else if (returnQuantity > availableQuantity) {
            productQuantity.setError(getString(R.string.error_msg_invalid_return_quantity));
            return null;
        }

        UserPreferences us = UserPreferences.getInstance(mActivity);

        returnRequest.setOrderId(arguments.getString("orderid"));

        returnRequest.setCustomerName(us.getFirstName() + " " + us.getLastName());
        returnRequest.setCustomerId(us.getUserId());
        returnRequest.setCustomerEmail(us.getEmail());
        returnRequest.setShippingAddress(arguments.getString("address"));

        String location;
        String type;

        // Drop option
        if (((ReturnReason) dropOffOption.getTag()).key.equalsIgnoreCase("0")) {
            // Sends type DROPOFF, and the text of the pickupOption row is used both as the return
            // location and as the drop-off location.
            location = pickupOption.getText().toString();
            type = "DROPOFF";

            returnRequest.setDropOffLocation(pickupOption.getText().toString());
        } else {
            type = "RETRIEVAL";

            // A pickup needs a confirmed date. The date is written as year-month-day without zero
            // padding, with one added to the stored month, so day 5 with picker month 2 gives
            // "...-3-5".
            if (!pickupDateSelected) {
                showAlert(getString(R.string.error_msg_select_date));

                return null;
            }

            // Format date and return request.
            returnRequest.setPickupDate(this.pickupYear + "-" + (this.pickupMonth + 1) + "-" + this.pickupDay);

            StringBuilder location1 = new StringBuilder();

            // Which address source is used depends on which accordion section is open, not on what
            // has been filled in.
            if (existingAddressContainer.getVisibility() == View.VISIBLE) {
                if (selectedAddressView == null) {
                    showAlert(getString(R.string.error_msg_field_required));

                    return null;
                }

                ExistingAddress existingAddress = (ExistingAddress) selectedAddressView.getTag();

                // The saved address is sent as "first last" followed by each non-empty part:
                // phone, street, landmark, city, area and region, all separated by commas.
                location1.append(existingAddress.firstname).append(" ").append(existingAddress.lastname);

                if (!TextUtils.isEmpty(existingAddress.telephone)) {
                    location1.append(",");
                    location1.append(existingAddress.telephone);
                }

                if (!TextUtils.isEmpty(existingAddress.street)) {
                    location1.append(",");
                    location1.append(existingAddress.street);
                }

                if (!TextUtils.isEmpty(existingAddress.landmark)) {
                    location1.append(",");
                    location1.append(existingAddress.landmark);
                }

                if (!TextUtils.isEmpty(existingAddress.city)) {
                    location1.append(",");
                    location1.append(existingAddress.city);
                }

                if (!TextUtils.isEmpty(existingAddress.area_name)) {
                    location1.append(",");
                    location1.append(existingAddress.area_name);
                }

                if (!TextUtils.isEmpty(existingAddress.region)) {
                    location1.append(",");
                    location1.append(existingAddress.region);
                }
            } else {
                // A typed address becomes "first last,phone,street,landmark,city,lga,state", and
                // each required field stops the build as soon as it is empty.
                if (appendRequiredField(firstNameField, location1))
                    return null;

                location1.append(" ");
                
                if (appendRequiredField(lastNameField, location1))
                    return null;

                location1.append(",");

                if (appendRequiredField(phoneField, location1))
                    return null;

                location1.append(",");

                if (appendRequiredField(streetField, location1))
                    return null;

                location1.append(",");

                // The landmark is optional: an empty one adds no separator.
                if (!appendRequiredField(landmarkField, location1))
                    location1.append(",");

                // After the landmark step, an empty city still aborts the build.
                if (appendRequiredField(cityField, location1))
                    return null;

                location1.append(",");

                if (appendRequiredField(lgaField, location1))
                    return null;

                location1.append(",");
                
                if (appendRequiredField(stateField, location1))
                    return null;
            }
            
            location = location1.toString();
        }

        // The order's creation time from "created_at" is sent in whole seconds, so 1,500 ms
        // becomes 1; if the text cannot be converted to a date, the field is not set.
        Date date = TimeUtils.convertStringToDateWithDefaultFormat(arguments.getString("created_at"));

        returnRequest.setReturnLocation(location);

        if (date != null) {
            returnRequest.setCreatedAt(date.getTime() / 1000);
        }

        returnRequest.setContactEmail(us.getEmail());
        returnRequest.setReturnType(type);

        ReturnItem returnItem = new ReturnItem();

        returnItem.setProductId(arguments.getString("product_id"));
        returnItem.setProductName(arguments.getString("name"));

        // Parsed with US number rules, so "1,250.50" becomes 1250.5; a parse failure is logged and
        // leaves the subtotal unset.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        try {
            returnItem.setSubtotal(format.parse(arguments.getString("subtotal")).doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Uses the reason row selected at submit time; selectedReasonView must not be null here.
        returnItem.setReasonKey(((ReturnReason) selectedReasonView.getTag()).key);

        returnItem.setOrderedQuantity(availableQuantity);
        returnItem.setReturnQuantity(returnQuantity);

        // A request always carries exactly one item, this product.
        List<ReturnItem> returnItems = new ArrayList<ReturnItem>();
        returnItems.add(returnItem);

        returnRequest.setItems(returnItems);

        return returnRequest;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.pickupYear = year;
        this.pickupMonth = monthOfYear;
        this.pickupDay = dayOfMonth;

        DateTime now = TimeUtils.getDateTime(year, monthOfYear + 1, dayOfMonth);

        pickupDayText.setText(now.dayOfMonth().getAsText());
        pickupMonthText.setText(now.monthOfYear().getAsShortText(Locale.getDefault()));
        pickupYearText.setText(now.year().getAsText());
        
        pickupDateSelected = true;
    }
    
    /**
     * Returns true when the field is empty, meaning the caller should abort. In that case the
     * field gets a required error and, unless it is the landmark field, takes focus. A non-empty
     * value is appended to sb.
     */
    private boolean appendRequiredField(EditText et, StringBuilder sb) {
        boolean returnNull = false;
        
        if (TextUtils.isEmpty(et.getText().toString())) {
            et.setError(getString(R.string.error_msg_field_required));
            
            if (et != landmarkField) {
                et.requestFocus();
            }
            
            returnNull = true;
        } else {
            sb.append(et.getText().toString());
        }
        
        return returnNull;
    }

    /**
     * Exposes the selected reason row through a fragment parameter.
     */
    public static CheckedTextView getSelectedReasonView(ReturnOrderFragment fragment) {
        return fragment.selectedReasonView;
    }

    public static CheckedTextView setSelectedReasonView(ReturnOrderFragment fragment,
                                                        CheckedTextView selectedReasonView) {
        fragment.selectedReasonView = selectedReasonView;
        return selectedReasonView;
    }

    public static EditText setRemarks(ReturnOrderFragment fragment, EditText remarks) {
        fragment.remarks = remarks;
        return remarks;
    }

    public static EditText getRemarks(ReturnOrderFragment fragment) {
        return fragment.remarks;
    }

    /**
     * Lets code holding the fragment rebuild the section under the return options for a chosen
     * return mode.
     */
    public static void selectReturnOption(ReturnOrderFragment fragment, ReturnReason reason) {
        fragment.showReturnReason(reason);
    }

    public static CheckedTextView setDropOffOption(ReturnOrderFragment fragment,
                                                   CheckedTextView dropOffOption) {
        fragment.dropOffOption = dropOffOption;
        return dropOffOption;
    }

    public static CheckedTextView getDropOffOption(ReturnOrderFragment fragment) {
        return fragment.dropOffOption;
    }

    public static CheckedTextView setPickupOption(ReturnOrderFragment fragment,
                                                  CheckedTextView pickupOption) {
        fragment.pickupOption = pickupOption;
        return pickupOption;
    }

    public static CheckedTextView getPickupOption(ReturnOrderFragment fragment) {
        return fragment.pickupOption;
    }

    public static TextView getReturnOptionTitle(ReturnOrderFragment fragment) {
        return fragment.returnOptionTitle;
    }

    /**
     * Lets code holding the fragment clear focus from the quantity and bank fields.
     */
    public static void clearInputFocus(ReturnOrderFragment fragment) {
        fragment.clearEditFocus();
    }
    
    /**
     * Covers only the quantity and three bank fields, not the address inputs.
     */
    private void clearEditFocus() {
        productQuantity.clearFocus();
        bankName.clearFocus();
        bankAccountNumber.clearFocus();
        bankAccountName.clearFocus();
    }
}
