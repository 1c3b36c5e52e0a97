/*
 * Ties together the view, presenter and model of the address edit screen. The view passes clicks
 * and picked locations to the presenter, and the presenter asks the model to save. The model
 * reports back through UpdateAddressRequestListener, which the presenter itself implements. The
 * two request codes travel with a location pick so that a returned result can be told apart.
 */
package com.valririx.androida.ui.address.UpdateAddress;

import com.valririx.androida.data.remote.request.location.CustomerLocation;
import com.valririx.androida.ui.address.CustomerAddress;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;

public interface UpdateAddressContract {
    /**
     * The fragment's navigateToRegionsActivity starts the location picker with this code, and
     * onActivityResult hands the code back to locationSelected.
     */
    int REQUEST_CODE_REGION = 10;
    int REQUEST_CODE_GOVTAREA = 11;

    interface Presenter extends BaseContract.Presenter<View>, Model.UpdateAddressRequestListener {
        void updateAddress(CustomerAddress customerAddress);
        void init(CustomerAddress customerAddress);
        void stateClicked();

        void locationSelected(int requestCode, CustomerLocation customerLocation);
    }

    interface View extends BaseContract.View {

        void navigateToRegionsActivity();

        void populateAddressFields(CustomerAddress customerAddress);

        void enableGovtAreaView();

        void showRegionSelected(String region);

        void showAreaSelected(String area);

        void addressSaved(ArrayList<CustomerAddress> customerAddresses);
    }

    interface Model extends OnResponseListener, BaseContract.Model {
        void initialize(UpdateAddressRequestListener updateAddressRequestListener);

        void updateAddress(CustomerAddress customerAddress);

        interface UpdateAddressRequestListener {
            void onAddressUpdateError(String message);

            void onAddressUpdated(ArrayList<CustomerAddress> customerAddresses);
        }
    }
}
