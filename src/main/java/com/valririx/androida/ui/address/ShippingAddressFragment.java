/*
 * Shows the current user's saved addresses in a pull-to-refresh list and acts as the view side of
 * AddressContract: the presenter fetches the data and calls back into the show and hide methods
 * here. The presenter is injected in onCreate and attached in onCreateView once the layout is
 * inflated and bound. It is then asked to init on every onStart and to fetch the addresses again
 * on each swipe refresh. The add button opens UpdateAddressFragment in the shipping-address tab
 * stack.
 */
package com.valririx.androida.ui.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valririx.androida.AccountSettingsFragment;
import com.valririx.androida.R;
import com.valririx.androida.adapters.AccountSettingsAddressListAdapter;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressFragment;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.customviews.CustomTextView;

import java.util.List;

import javax.inject.Inject;

/**
 * Represents the list of addresses currently associated with the current user.
 */
public class ShippingAddressFragment extends BaseCustomSwipeLayoutFragment
                                                                    implements AddressContract.View {
    private static final String SCREEN_NAME = "Shipping_Address";

    private View mainView;

    @Inject
    AddressContract.Presenter addressPresenter;

    @BindView(R.id.fragment_shipping_address_bt_add_new)
    Button btAddNewAddress;

    @BindView(R.id.fragment_shipping_address_lv_existing_address_list)
    ListView lvExistingAddress;

    @BindView(R.id.fragment_shipping_address_last_sync)
    CustomTextView lastSyncView;

    @BindView(R.id.fragment_shipping_address_emptyAddressList)
    TextView emptyAddressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, because attachView there dereferences
        // addressPresenter.
        getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // Sets mainView and binds the view fields, so it must run before attachView lets the
        // presenter call show methods that touch those fields.
        prepareViewControls(inflater, container);
        addressPresenter.attachView(this);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start, including when the user returns to this screen, so the presenter
        // re-initialises every time the fragment becomes visible.
        addressPresenter.init();
    }

    private void prepareViewControls (LayoutInflater inflater, final ViewGroup container){
        mainView = inflater.inflate(R.layout.fragment_shipping_address, container, false);
        ButterKnife.bind(this, mainView);
        initSwipeView();
    }

    @OnClick(R.id.fragment_shipping_address_bt_add_new)
    public void onAddNewAddressClick() {
        UpdateAddressFragment updateAddressFragment = new UpdateAddressFragment();
        // The arguments Bundle is left empty, so the new UpdateAddressFragment receives no
        // existing address.
        Bundle args = new Bundle();
        updateAddressFragment.setArguments(args);
        AccountSettingsFragment.getInstance().pushFragments("tab_shipping_address_identifier",
                updateAddressFragment, true);
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public AbsListView getListView() {
        return lvExistingAddress;
    }

    @Override
    public int getSwipeViewId() {
        return R.id.swipe;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    public void doOnCustomSwipeCancel() {

    }

    @Override
    public void doOnCustomSwipeDragUp() {

    }

    @Override
    public void doOnCustomSwipeRefresh() {
        // The fetched list comes back through the AddressContract.View methods below, not as a
        // return value.
        addressPresenter.getAddresses();
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void showAddresses(List<CustomerAddress> listAddress,
                              int position, String lastSync) {
        // A new adapter replaces the old one on every call, so each refresh rebuilds the whole
        // list.
        lvExistingAddress.setAdapter(new AccountSettingsAddressListAdapter(mActivity, listAddress));
        showSyncDate(lastSync);
    }

    private void showSyncDate(String lastSync) {
        lastSyncView.setVisibility(View.VISIBLE);
        lastSyncView.setText(lastSync);
    }

    @Override
    public void showAddressListView() {
        lvExistingAddress.setVisibility(View.VISIBLE);
        emptyAddressView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        // Only shows the empty label. Hiding the list and the sync text is left to
        // hideAddressListView, so both calls are needed for a fully empty state.
        emptyAddressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddressListView() {
        lvExistingAddress.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the sync line's space in the layout, so the screen does
        // not shift when the line reappears.
        lastSyncView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRefreshingProgress() {
        // Replaces the activity's action bar with a refreshing label while the swipe spinner runs;
        // hideRefreshingProgress undoes exactly these three changes.
        mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.refreshing));
        mActivity.getSwipeViewText().setVisibility(View.VISIBLE);
        mActivity.getActionBarLayout().setVisibility(View.GONE);

        swipeView.setRefreshing(true);
    }

    @Override
    public void hideRefreshingProgress() {
        mActivity.getSwipeViewText().setVisibility(View.GONE);
        mActivity.getActionBarLayout().setVisibility(View.VISIBLE);

        swipeView.setRefreshing(false);
    }
}
