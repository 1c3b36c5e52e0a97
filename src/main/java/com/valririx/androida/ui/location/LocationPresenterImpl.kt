/*
 * Coordinates the picker. init logs the screen, registers itself as both model listeners and
 * requests the states. Picking a state stores its id and name and requests that state's areas.
 * Picking an area combines these into a CustomerLocation, which is saved and returned through the
 * view. Every view call is null-safe, so results after onDestroy are ignored, and attachView must
 * come before init for the loader to show.
 */
package com.valririx.androida.ui.location

import com.valririx.androida.Analytics.GtmUtils
import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.data.remote.response.location.Location
import javax.inject.Inject

class LocationPresenterImpl @Inject constructor(val locationModel: LocationContract.Model)
        : LocationContract.LocationPresenter {

    /**
     * Only onStateSelected sets this, and onGovtAreaSelected reads it, so an area can be picked
     * only after a state.
     */
    private lateinit var stateName: String

    private var stateId: Int = 0

    private var locationView: LocationContract.LocationView? = null

    private var govtAreasList = mutableListOf<Location>()
    private var statesList = listOf<Location>()

    override fun init(screenName: String) {
        GtmUtils.onOpenScreenEvent(screenName)

        locationModel.initialize(this, this)

        initialiseData()
    }

    fun initialiseData() {
        if (statesList.isEmpty()) {
            locationView?.showProgressLoader()

            getStates()
        } else {
            locationView?.setupStatesList(statesList)
        }
    }

    override fun attachView(view: LocationContract.LocationView?) {
        locationView = view

        locationView?.hideSupportActionBar()

        locationView?.prepareViewControls()
    }

    override fun onDestroy() {
        locationView = null

        locationModel.unbindInteractions()
    }

    override fun onStateSelected(stateId: Int, stateName: String) {
        this.stateId = stateId
        this.stateName = stateName

        // For example, the state name "Kano" gives the label "Kano - Select LGA".
        locationView?.setStateLabel("$stateName - Select LGA")

        locationView?.showProgressLoader()

        locationModel.govtAreasRequest(stateId)
    }

    override fun onGovtAreaSelected(areaId: Int, areaName: String) {
        val customerLocation = CustomerLocation(areaId, areaName, this.stateId, this.stateName)

        locationModel.saveLocationData(customerLocation)

        locationView?.setResultAndFinish(customerLocation)
    }

    override fun getStates() {
        locationModel.statesRequest()
    }

    override fun onGovtAreasRequestSuccess(govtAreasList: List<Location>) {
        locationView?.hideProgressLoader()

        this.govtAreasList = govtAreasList as MutableList<Location>

        // On an empty result the loader is hidden but the list view keeps showing the states
        // adapter.
        if (govtAreasList.isEmpty()) {
            return
        }

        locationView?.setGovtAreasList(govtAreasList)
    }

    /**
     * Both error paths hide the loader before showing the toast, because the model may also send a
     * success callback straight after.
     */
    override fun onGovtAreasRequestError(message: String) {
        locationView?.hideProgressLoader()

        locationView?.showLongToast(message)
    }

    override fun onStatesRequestSuccess(states: List<Location>) {
        locationView?.hideProgressLoader()

        locationView?.setupStatesList(states)
    }

    override fun onStatesRequestError(message: String) {
        locationView?.hideProgressLoader()

        locationView?.showLongToast(message)
    }
}
