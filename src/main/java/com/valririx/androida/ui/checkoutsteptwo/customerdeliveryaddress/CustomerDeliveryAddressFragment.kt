/*
 * Renders the delivery-address step of checkout as two collapsible sections, a new-address form
 * and a list of existing addresses, and forwards every user action to the injected presenter,
 * which drives the screen through the view methods here. Call order matters: the presenter is
 * injected in onCreate, the listeners are wired and the view is attached in onViewCreated, init
 * runs in onStart, and the presenter is destroyed in onDestroyView. Tapping the state field leads
 * to LocationActivity, and its result returns through onActivityResult to the presenter. On
 * submit, the form is copied into a CustomerAddress for the presenter, and addressSaved later
 * hands the last saved address to setAddressForCart. Every lookup goes through view!!, so these
 * methods must run only while the fragment's view exists.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valririx.androida.R
import com.valririx.androida.adapters.AddressListAdapter
import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.extensions.changeFontToRoboto
import com.valririx.androida.extensions.enable
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.setHeightBasedOnChildren
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment
import com.valririx.androida.ui.location.LocationActivity
import javax.inject.Inject

class CustomerDeliveryAddressFragment : CheckOutStepTwoFragment(), CustomerDeliveryAddressContract.View {

    //Presenter injected through the user component
    @Inject
    lateinit var checkoutPresenter: CustomerDeliveryAddressContract.Presenter

    /**
     * Set once in onCreateView and only returned there; every other method finds its widgets
     * through the fragment's view property.
     */
    private var mainView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here because onViewCreated and onStart both use
        // checkoutPresenter, and both run after onCreate.
        getUserComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        mainView =
            inflater.inflate(R.layout.fragment_checkout_step_two_select_delivery_address, container, false)

        return mainView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fontifyTextFields()
        setOnStateClickListener()
        setNewAddressClickListener()
        setExistingAddressClickListener()
        setSubmitAddressClickListener()
        // Attached only after all listeners are wired, so the presenter gets a view that is fully
        // set up.
        checkoutPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()

        // Turned back on in onDestroyView rather than in onPause, so it stays off while another
        // activity, such as LocationActivity, sits on top.
        mActivity.setLandscapeMenuAllowedForFragment(false)
        mActivity.hideSlidingMenu()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the fragment returns from LocationActivity or from
        // the background, so the presenter re-initialises each time.
        checkoutPresenter.init()
    }

    /**
     * Applies the Roboto font to all eight form fields, including the state and govt fields that
     * the submit handler does not read.
     */
    private fun fontifyTextFields() {

        val etFname = view!!.findViewById<EditText>(R.id.fragment_new_address_et_fname)
        val etCity = view!!.findViewById<EditText>(R.id.fragment_new_address_et_city)
        val etGovt = view!!.findViewById<EditText>(R.id.fragment_new_address_et_govt)
        val etLandmark = view!!.findViewById<EditText>(R.id.fragment_new_address_et_landmark)
        val etLname = view!!.findViewById<EditText>(R.id.fragment_new_address_et_lname)
        val etNumber = view!!.findViewById<EditText>(R.id.fragment_new_address_et_number)
        val etState = view!!.findViewById<EditText>(R.id.fragment_new_address_et_state)
        val etStreet = view!!.findViewById<EditText>(R.id.fragment_new_address_et_street)

        val allTextFields = arrayOf(
            etFname, etCity, etGovt, etLandmark, etLname, etNumber, etState, etStreet
        )

        for (textField in allTextFields) {
            textField.changeFontToRoboto(mActivity)
        }
    }

    private fun setOnStateClickListener() {
        val etState = view!!.findViewById<EditText>(R.id.fragment_new_address_et_state)

        // Triggers on gaining focus rather than on click, so tapping a field that already has
        // focus does not call stateClicked again.
        etState?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    checkoutPresenter.stateClicked()
                }
            }

        })
    }

    override fun navigateToRegionsActivity() {
        val intent = Intent(mActivity, LocationActivity::class.java)
        // Request code 10 comes back in onActivityResult and reaches onLocationSelected unchanged.
        startActivityForResult(intent, 10)
    }

    private fun setNewAddressClickListener() {
        val tvNewAddressHeader: TextView =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_new_address)
        tvNewAddressHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                checkoutPresenter.newAddressOptionClick()
            }
        })
    }

    private fun setExistingAddressClickListener() {
        val tvExistingAddressHeader: TextView =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_existing_address)
        tvExistingAddressHeader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                checkoutPresenter.existingAddressOptionClick()
            }
        })
    }

    /**
     * Set Click Listener for the Submit Bt on the fragment
     */
    private fun setSubmitAddressClickListener() {
        val btSubmitAddress: Button =
            view!!.findViewById(R.id.fragment_check_out_step_two_bt_submit_address)
        btSubmitAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View?) {

                // A new CustomerAddress is built on every click from only five inputs: first name,
                // last name, phone, street, city and landmark; the state and govt text is never
                // copied into it here.
                val customerAddress = CustomerAddress()

                val etFname = view!!.findViewById<EditText>(R.id.fragment_new_address_et_fname)
                customerAddress.setFirstname(etFname?.text.toString())

                val etLname = view!!.findViewById<EditText>(R.id.fragment_new_address_et_lname)
                customerAddress.setLastname(etLname?.text.toString())

                val etNumber = view!!.findViewById<EditText>(R.id.fragment_new_address_et_number)
                customerAddress.telephone = etNumber?.text.toString()

                val etStreet = view!!.findViewById<EditText>(R.id.fragment_new_address_et_street)
                customerAddress.street = etStreet?.text.toString()

                val etCity = view!!.findViewById<EditText>(R.id.fragment_new_address_et_city)
                customerAddress.city = etCity?.text.toString()

                val etLandamark = view!!.findViewById<EditText>(R.id.fragment_new_address_et_landmark)
                customerAddress.landmark = etLandamark?.text.toString()

                checkoutPresenter.submitAddress(customerAddress)
            }
        })
    }

    /**
     * Swaps the Compound Drawables to mark the existing addresses section as open
     * and sizes the address list to its items.
     */
    override fun showExistingAddressLayout() {
        // Points the new-address chevron down and the existing-address chevron up, so only the
        // existing section shows as open. This only sizes the list; its visibility is handled by
        // showAddressListView.
        val tvNewAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_new_address)
        tvNewAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_chevron_down, 0)
        val tvExistingAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_existing_address)
        tvExistingAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0)
        val lvExistingAddressList = view!!.findViewById<ListView>(R.id.fragment_check_out_step_two_lv_existing_address_list)
        lvExistingAddressList?.setHeightBasedOnChildren()
    }

    /**
     * Restores the down Compound Drawables,
     * also collapses the address list to zero height
     */
    override fun hideExistingAddressLayout() {
        val tvNewAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_new_address)
        tvNewAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0)
        val tvExistingAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_existing_address)
        tvExistingAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0)
        val lvExistingAddressList: ListView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_lv_existing_address_list)
        // The list is collapsed by setting its height to 0, not by changing its visibility, so it
        // keeps its adapter; showExistingAddressLayout resizes it to fit its items again.
        val laParams = lvExistingAddressList?.getLayoutParams()
        if (laParams != null) {
            laParams.height = 0
        }
        lvExistingAddressList?.setLayoutParams(laParams)
        // requestLayout makes the new height take effect at once; if the list is not found, every
        // step here is skipped.
        lvExistingAddressList?.requestLayout()
    }

    /**
     * Unlike the existing-address list, the new-address form is opened and closed by visibility
     * through show and hide.
     */
    override fun showNewAddressLayout() {
        val lvNewAddressList = view!!.findViewById<RelativeLayout>(R.id.fragment_check_out_step_two_lv_new_address_list)
        lvNewAddressList?.let { show(it) }

        val tvNewAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_new_address)
        tvNewAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_chevron_up, 0)
        val tvExistingAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_existing_address)
        tvExistingAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_chevron_down, 0)
    }

    /**
     * Closing the form sets both chevrons down, so neither section shows as open.
     */
    override fun hideNewAddressLayout() {
        val lvNewAddressList =
            view!!.findViewById<RelativeLayout>(R.id.fragment_check_out_step_two_lv_new_address_list)
        lvNewAddressList?.let { hide(it) }

        val tvNewAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_new_address)
        tvNewAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_chevron_down, 0)
        val tvExistingAddressHeader: TextView? =
            view!!.findViewById(R.id.fragment_check_out_step_two_tv_existing_address)
        tvExistingAddressHeader?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_chevron_down, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // If the "customerLocation" extra is missing, !! throws and the empty catch drops
                // the result; an exception thrown inside onLocationSelected is dropped the same
                // way.
                val customerLocation: CustomerLocation = data.getParcelableExtra("customerLocation")!!
                checkoutPresenter.onLocationSelected(requestCode, customerLocation)
            } catch (e: Exception) { }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, and turns the landscape menu back on after it
        // was turned off in onResume.
        checkoutPresenter.onDestroy()
        mActivity.setLandscapeMenuAllowedForFragment(true)
    }

    override fun addressSaved(addresses: java.util.ArrayList<CustomerAddress>) {
        // Takes the last element as the address for the cart: with three addresses it picks index
        // 2. An empty list gives index -1, which throws IndexOutOfBoundsException.
        checkoutPresenter.setAddressForCart(addresses[addresses.size - 1])
    }

    // ************************* AddressView Contract Overrides  ********************************* /
    override fun showAddressListView() {
        val listView = view!!.findViewById<ListView>(R.id.fragment_check_out_step_two_lv_existing_address_list)
        listView?.let { show(it) }
        val emptyView = view!!.findViewById<TextView>(R.id.fragment_check_out_step_two_emptyAddressList)
        emptyView?.let { hide(it) }
    }

    override fun hideAddressListView() {
        val listView = view!!.findViewById<ListView>(R.id.fragment_check_out_step_two_lv_existing_address_list)
        listView?.let { hide(it) }
    }

    override fun showEmptyView() {
        val emptyView = view!!.findViewById<TextView>(R.id.fragment_check_out_step_two_emptyAddressList)
        emptyView?.let { show(it) }
    }

    override fun showAddresses(addressList: List<CustomerAddress>, indexToSelect: Int, cacheDate: String) {

        val listView = view!!.findViewById<ListView>(R.id.fragment_check_out_step_two_lv_existing_address_list)
        // The presenter is the adapter's ShippingAddressSelectedListener, so picking a row reaches
        // it directly; indexToSelect is passed through as given, and cacheDate is not used here.
        listView?.adapter = AddressListAdapter(mActivity, addressList, indexToSelect, checkoutPresenter)
        // The list is handed back to the presenter only after the adapter has been set on the
        // ListView.
        checkoutPresenter.addressRetrieved(addressList)
    }

    // ************************* UpdateAddress Contract Overrides  ********************************* /
    override fun populateAddressFields(customerAddress: CustomerAddress) {
        val etFname = view!!.findViewById<EditText>(R.id.fragment_new_address_et_fname)
        etFname?.setText(customerAddress.firstName)

        val etLname = view!!.findViewById<EditText>(R.id.fragment_new_address_et_lname)
        etLname?.setText(customerAddress.lastName)

        val etNumber = view!!.findViewById<EditText>(R.id.fragment_new_address_et_number)
        etNumber?.setText(customerAddress.telephone)

        val etStreet = view!!.findViewById<EditText>(R.id.fragment_new_address_et_street)
        etStreet?.setText(customerAddress.street)

        val etLandamark = view!!.findViewById<EditText>(R.id.fragment_new_address_et_landmark)
        etLandamark?.setText(customerAddress.landmark)

        val etCity = view!!.findViewById<EditText>(R.id.fragment_new_address_et_city)
        etCity?.setText(customerAddress.city)

        val etState = view!!.findViewById<EditText>(R.id.fragment_new_address_et_state)
        etState?.setText(customerAddress.regionName)

        val etGovt = view!!.findViewById<EditText>(R.id.fragment_new_address_et_govt)
        etGovt?.setText(customerAddress.areaName)
    }

    /**
     * Enables the govt field, makes it clickable and clears any area text shown earlier.
     */
    override fun enableGovtAreaView() {
        val etGovt = view!!.findViewById<EditText>(R.id.fragment_new_address_et_govt)
        etGovt?.let { enable(it) }
        etGovt?.isClickable = true
        etGovt?.setText("")
    }

    /**
     * Reverses showRefreshingProgress: hides the refreshing text and shows the action bar again.
     */
    override fun hideRefreshingProgress() {
        hide(mActivity.swipeViewText)
        show(mActivity.actionBarLayout)
    }
    // ************************* BaseView Contract Overrides  ********************************* /
    override fun showRefreshingProgress() {
        // The refreshing text replaces the action bar while it is shown.
        mActivity.swipeViewText.text = mActivity.resources.getString(R.string.refreshing)
        show(mActivity.swipeViewText)
        hide(mActivity.actionBarLayout)
    }

    // *** CheckoutStepsTwo Base Contract View Overrides
    override fun showRegionSelected(regionName: String) {
        // Writes the chosen region name into the state field, the same field whose focus opens the
        // location screen.
        val etState = view!!.findViewById<EditText>(R.id.fragment_new_address_et_state)
        etState?.setText(regionName)
    }

    override fun showAreaSelected(areaName: String) {
        // Writes the chosen area name into the govt field.
        val etGovt = view!!.findViewById<EditText>(R.id.fragment_new_address_et_govt)
        etGovt?.setText(areaName)
    }

    override fun getScreenName(): String = SCREEN_NAME

    companion object {

        /**
         * Returned by getScreenName as this screen's fixed name.
         */
        private const val SCREEN_NAME = "CheckOut_Step2_Select_Address"
    }
}
