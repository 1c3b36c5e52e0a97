/*
 * Lets the user search pickup locations during checkout step two and put the chosen one on the
 * cart. The presenter is injected in onCreate, gets the view and is initialised once the layout
 * exists, and hears of it again in onDestroyView. Every search text change or submit goes to the
 * presenter, which sends results back through showPickupLocations. The submit button hands the
 * adapter's pickupLocation to the presenter.
 */
package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView

import com.valririx.androida.R
import com.valririx.androida.adapters.PickupLocationAdapter
import com.valririx.androida.data.remote.response.data.PickupLocation
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment

import kotlinx.android.synthetic.main.fragment_checkout_step_two_select_pickup_location.view.*

import javax.inject.Inject

class PickupLocationFragment : CheckOutStepTwoFragment(), PickupLocationContract.View, SearchView.OnQueryTextListener {

    private lateinit var pickupLocationAdapter: PickupLocationAdapter

    @Inject
    lateinit var presenter: PickupLocationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated uses presenter.
        userComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_checkout_step_two_select_pickup_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)

        presenter.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun prepareView() {
        view.pickup_location_search_view?.setOnQueryTextListener(this)

        view.pickup_location_submit_address?.setOnClickListener {
            // Needs showPickupLocations to have run first: the lateinit adapter throws if read
            // before it is set.
            presenter.setPickupLocationToCart(pickupLocationAdapter.pickupLocation)
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        presenter.searchPickupLocationList(query)

        // Returning false leaves the SearchView's own submit handling in place.
        return false
    }

    override fun onQueryTextChange(newQuery: String?): Boolean {
        presenter.searchPickupLocationList(newQuery)

        return false
    }

    override fun showPickupLocations(pickupLocationList: List<PickupLocation>) {
        view.pickup_location_recycler_view?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        // Each call builds a new adapter, so the previous list and its pickupLocation are
        // discarded.
        pickupLocationAdapter = PickupLocationAdapter(mActivity, pickupLocationList)

        view.pickup_location_recycler_view?.adapter = pickupLocationAdapter
    }

}
