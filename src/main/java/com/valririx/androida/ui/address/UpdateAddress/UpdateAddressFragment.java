/*
 * Shows a form for editing a customer address and passes user actions to an injected presenter.
 * onCreate injects the dependencies. onCreateView then attaches the fragment to the presenter,
 * inflates and binds the layout, and passes the "shippingAddress" argument to the presenter's
 * init, which can call back into the View methods to fill fields or show picked locations. Save
 * builds a new CustomerAddress from the form and hands it to the presenter. Cancel, back and a
 * reported successful save all pop the screen through AccountSettingsFragment.
 */
package com.valririx.androida.ui.address.UpdateAddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valririx.androida.AccountSettingsFragment;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.location.CustomerLocation;
import com.valririx.androida.ui.address.CustomerAddress;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.location.LocationActivity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * UpdateAddess screen
 *
 */

public class UpdateAddressFragment extends BaseFragment implements
        UpdateAddressContract.View {

    private static final String SCREEN_NAME = "Add_Edit_Address";

    @Inject
    UpdateAddressContract.Presenter updateAddressPresenter;


    @BindView(R.id.fragment_add_edit_address_et_first_name)
    EditText etFirstName;

    @BindView(R.id.fragment_add_edit_address_et_last_name)
    EditText etLastName;

    @BindView(R.id.fragment_add_edit_address_et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.fragment_add_edit_address_et_street)
    EditText etStreet;

    @BindView(R.id.fragment_add_edit_address_et_landmark)
    EditText etLandmark;

    @BindView(R.id.fragment_add_edit_address_et_city)
    EditText etCity;

    /**
     * A click on the state field goes to the presenter unchanged, and the fragment does nothing
     * else on this click.
     */
    @OnClick(R.id.fragment_add_edit_address_et_state)
    public void onStateViewClick() {
        updateAddressPresenter.stateClicked();
    }

    @BindView(R.id.fragment_add_edit_address_et_state)
    EditText etState;

    @BindView(R.id.fragment_add_edit_address_et_lga)
    EditText etLocalGovtArea;

    @BindView(R.id.fragment_add_edit_address_cb_default_address)
    CheckBox cbDefault;

    @BindView(R.id.fragment_add_edit_address_bt_save)
    Button btSaveAddress;

    private View mainView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView uses updateAddressPresenter, or that
        // field would still be null there.
        getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // The view is attached before prepareViewControls so that the presenter's init, called
        // inside it, can already call back into this fragment.
        updateAddressPresenter.attachView(this);

        prepareViewControls(inflater, container);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    /**
     * Sets up the view of this fragement
     *
     * @param inflater  layout inflater instance
     * @param container view group's container
     */
    private void prepareViewControls(LayoutInflater inflater,
                                     ViewGroup container) {
        // attachToRoot is false because the view is returned from onCreateView rather than added
        // to the container here.
        mainView = inflater.inflate(R.layout.fragment_add_edit_address,
                container, false);
        // Binding has to come before init, since callbacks such as populateAddressFields write
        // into the bound EditText fields.
        ButterKnife.bind(this, mainView);

        /**
         * Setup up the arguments
         */
        CustomerAddress customerAddress = (CustomerAddress) getArguments()
                .getSerializable("shippingAddress");

        // getArguments has to be non-null or the line above throws. If no "shippingAddress" entry
        // was set, the cast yields null and that null reaches init.
        updateAddressPresenter.init(customerAddress);

    }

    @Override
    public void navigateToRegionsActivity() {
        Intent intent = new Intent(mActivity, LocationActivity.class);
        // REQUEST_CODE_REGION is given with the launch, so the same code comes back with the
        // picker's result.
        mActivity.startActivityForResult(intent, UpdateAddressContract.REQUEST_CODE_REGION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without an Intent are dropped, so the presenter only hears
        // of completed selections. The location itself can still be null if the extra is absent.
        if (resultCode == mActivity.RESULT_OK && data != null) {

            CustomerLocation customerLocation = data.getParcelableExtra("customerLocation");

            // The request code is passed on unchanged, so the presenter receives the code the
            // picker was started with.
            updateAddressPresenter.locationSelected(requestCode, customerLocation);
        }
    }

    @OnClick(R.id.fragment_add_edit_address_bt_save)
    public void onSaveAddressClick() {

        // A fresh object is built rather than editing the one from the arguments. Only the seven
        // values set below come from the form, and state and area are not set in this method.
        CustomerAddress customerAddress = new CustomerAddress();
        customerAddress.setFirstname(etFirstName.getText().toString());
        customerAddress.setLastname(etLastName.getText().toString());
        customerAddress.setTelephone(etPhoneNumber.getText().toString());
        customerAddress.setStreet(etStreet.getText().toString());
        customerAddress.setCity(etCity.getText().toString());
        customerAddress.setLandmark(etLandmark.getText().toString());
        customerAddress.setDefault(cbDefault.isChecked());
        /**
         * Update the presenter
         */
        updateAddressPresenter.updateAddress(customerAddress);
    }

    @OnClick(R.id.fragment_add_edit_address_bt_cancel)
    public void onCancelBtnClick() {
        // Cancel leaves the form without calling the presenter, so nothing typed is saved.
        AccountSettingsFragment.getInstance().popFragments();

    }

    @Override
    public boolean onBackPressed() {
        AccountSettingsFragment.getInstance().popFragments();
        // True is returned after popping, marking the back press as handled here.
        return true;
    }

    /***
     * Populate address fields with values from an existing customerAddress.
     *
     * @param customerAddress the address object to populate the screen with values.
     */
    public void populateAddressFields(CustomerAddress customerAddress) {
        // Every field is overwritten from the address. A null address would throw on the first
        // getter.
        etFirstName.setText(customerAddress.getFirstName());
        etLastName.setText(customerAddress.getLastName());
        etPhoneNumber.setText(customerAddress.getTelephone());
        etStreet.setText(customerAddress.getStreet());
        etLandmark.setText(customerAddress.getLandmark());
        etCity.setText(customerAddress.getCity());
        etState.setText(customerAddress.getRegionName());
        etLocalGovtArea.setText(customerAddress.getAreaName());
        cbDefault.setChecked(customerAddress.isDefault());
    }

    /**
     * Enables the area view.
     */
    public void enableGovtAreaView() {
        /**
         * Enable the area control area
         */
        etLocalGovtArea.setEnabled(true);
        etLocalGovtArea.setClickable(true);
        // The area text is cleared as the view is enabled, so any earlier area name is no longer
        // shown.
        etLocalGovtArea.setText("");
    }

    /**
     * Shows the region selected from the location/region activity
     *
     * @param region region or state name.
     */
    public void showRegionSelected(String region) {
        etState.setText(region);
    }

    /**
     * Shows the area selected from the location/local govt area activity
     *
     * @param area local govt area name.
     */
    public void showAreaSelected(String area) {
        etLocalGovtArea.setText(area);
    }

    @Override
    public void addressSaved(ArrayList<CustomerAddress> list) {
        // The saved list passed in is not used here; the screen only shows a toast and pops
        // itself.
        showToast(getResources().getString(R.string.account_settings_toast_successfull_save_address));
        AccountSettingsFragment.getInstance().popFragments();
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
