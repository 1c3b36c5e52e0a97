/*
 * Defines the view, model and presenter roles of the location picker and the callbacks between
 * them. The view forwards selections to the presenter, and the presenter drives the model
 * requests. The model reports results back through the two listener interfaces, which the
 * presenter itself implements.
 */
package com.valririx.androida.ui.location

import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.data.remote.response.location.Location
import com.valririx.androida.ui.base.BaseContract

interface LocationContract {

    interface LocationView: BaseContract.View {
        fun hideSupportActionBar()
        fun prepareViewControls()
        fun setResultAndFinish(customerLocation: CustomerLocation?)
        fun setGovtAreasList(govtAreasList: List<Location>)
        fun setupStatesList(statesList: List<Location>)
        fun setStateLabel(label: String)
    }

    interface Model: BaseContract.Model {
        /**
         * The listeners passed here receive every later request result until unbindInteractions
         * clears them.
         */
        fun initialize(statesListener: StatesRequestListener, govtAreasListener: GovtRequestListener)
        fun govtAreasRequest(stateId: Int)
        fun saveLocationData(customerLocation: CustomerLocation)
        fun statesRequest()
        interface GovtRequestListener {
            fun onGovtAreasRequestSuccess(govtAreasList: List<Location>)
            fun onGovtAreasRequestError(message: String)
        }
        interface StatesRequestListener {
            fun onStatesRequestSuccess(states: List<Location>)
            fun onStatesRequestError(message: String)
        }
    }

    /**
     * Extending both listener interfaces lets one presenter instance be passed to Model.initialize
     * for both roles.
     */
    interface LocationPresenter: BaseContract.Presenter<LocationView>,
        Model.StatesRequestListener, Model.GovtRequestListener {
        fun init(screenName: String)
        fun onStateSelected(stateId: Int, stateName: String)
        fun onGovtAreaSelected(areaId: Int, areaName: String)
        fun getStates()
    }
}
