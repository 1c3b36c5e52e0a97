/*
 * Hosts the second checkout step. A tab bar switches a child container between a delivery-address
 * fragment and a pickup-location fragment, and the fragment then moves on to the third step with
 * the chosen address. The injected presenter is attached and initialised in onCreateView.
 * prepareViews must run after that inflation because it looks up the tab bar in mainView.
 * disablePickupLocationTab relies on tabLayout already having been set by prepareViews.
 */
package com.valririx.androida.ui.checkoutsteptwo;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeFragment;
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressFragment;
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationFragment;

import javax.inject.Inject;

public class CheckOutStepTwoFragment extends BaseFragment implements CheckoutStepTwoContract.View {


    /**
     * Bundle keys under which navigateToCheckoutStep3 passes the address type and the shipment
     * address JSON to the third step's fragment.
     */
    public static final String ADDRESS_TYPE = "addressType";
    public static final String SHIPMENT_ADDRESS = "shipmentAddress";

    @Inject
    CheckoutStepTwoContract.Presenter presenter;
    private TabLayout tabLayout;
    /**
     * These match the tab order: delivery is first (0) and pickup is second (1). onTabSelected
     * treats any position other than 0 as pickup, so a third tab would also open the pickup
     * fragment.
     */
    private final int PICKUP_LOCATION_TAB_POSITION = 1;
    private final int DELIVERY_ADDRESS_TAB_POSITION = 0;

    private static final String SCREEN_NAME = "CheckOut_Step2";
    private View mainView;

    public CheckOutStepTwoFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the presenter and the base fields are already
        // set when the base class's onCreate runs.
        getUserComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window content instead of resizing it when the soft keyboard opens,
        // which keeps the focused input visible.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_check_out_step_two, container, false);
        // attachView must come before init so the presenter already holds this view when init
        // runs.
        presenter.attachView(this);
        presenter.init();
        return mainView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void prepareViews() {

        tabLayout = (TabLayout) mainView.findViewById(R.id.checkout_step_two_tab_view);

        // The delivery-address fragment is shown first to match tab 0, which TabLayout selects by
        // default. This initial transaction is added to the back stack, but the later tab switches
        // are not.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CustomerDeliveryAddressFragment customerDeliveryAddressFragment = new CustomerDeliveryAddressFragment();
        fragmentTransaction.replace(R.id.check_out_step_two_fragment_container, customerDeliveryAddressFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        setOnTabSelected();

    }

    @Override
    public void navigateToCheckoutStep3(String addressType, String shipmentAddressJSON) {
        // The address type travels as a plain string and the shipment address as a JSON string,
        // both under the keys declared above.
        Bundle bundle = new Bundle();
        bundle.putString(ADDRESS_TYPE, addressType);
        bundle.putString(SHIPMENT_ADDRESS, shipmentAddressJSON);

        CheckoutStepThreeFragment checkoutStepThreeFragment = new CheckoutStepThreeFragment();
        checkoutStepThreeFragment.setArguments(bundle);
        mActivity.pushFragments(checkoutStepThreeFragment, false);
    }

    @Override
    public String getStringResource(int id) {
        return mActivity.getString(id);
    }

    @Override
    public void disablePickupLocationTab() {
        // The first child of the TabLayout is the strip holding one view per tab. Disabling the
        // child at position 1 stops taps on the pickup tab.
        LinearLayout tabParent = ((LinearLayout) tabLayout.getChildAt(0));
        tabParent.setEnabled(false);
        tabParent.getChildAt(PICKUP_LOCATION_TAB_POSITION).setEnabled(false);
    }


    private void setOnTabSelected() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The position is read from tabLayout rather than from the tab argument. Each
                // switch builds a fresh fragment and is not added to the back stack, so back does
                // not step through tab changes.
                if (tabLayout.getSelectedTabPosition() == DELIVERY_ADDRESS_TAB_POSITION) {
                    fragmentTransaction.replace(R.id.check_out_step_two_fragment_container, new CustomerDeliveryAddressFragment());
                    fragmentTransaction.commit();

                } else {
                    fragmentTransaction.replace(R.id.check_out_step_two_fragment_container, new PickupLocationFragment());
                    fragmentTransaction.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
