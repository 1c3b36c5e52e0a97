/*
 * Runs the states and government-area requests, turns each response into one or two listener
 * callbacks, and stores the chosen location in user preferences. initialize sets the listeners and
 * unbindInteractions clears them. All callbacks use safe calls, so responses that arrive while the
 * listeners are null are dropped.
 */
package com.valririx.androida.ui.location

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.data.remote.request.location.GovtAreasRequest
import com.valririx.androida.data.remote.request.location.StatesRequest
import com.valririx.androida.data.remote.response.location.LocationListResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

class LocationModel constructor(val govtAreasRequest: GovtAreasRequest,
                                val statesRequest: StatesRequest,
                                val userPreferences: UserPreferences): LocationContract.Model {

    private var statesListener: LocationContract.Model.StatesRequestListener? = null
    private var govtListener: LocationContract.Model.GovtRequestListener? = null

    override fun initialize(statesListener: LocationContract.Model.StatesRequestListener, govtAreasListener: LocationContract.Model.GovtRequestListener) {
        this.statesListener = statesListener
        govtListener = govtAreasListener
    }

    /**
     * Called from the presenter's onDestroy. After this, in-flight responses reach no listener.
     */
    override fun unbindInteractions() {
        statesListener = null
        govtListener = null
    }

    override fun saveLocationData(customerLocation: CustomerLocation) {
        userPreferences.productDetailsLocationData = customerLocation
    }

    override fun govtAreasRequest(stateId: Int) {
        // The state id is passed to the request as a string argument. A gateway response with
        // errors reports its error text, and if it still carries a non-empty location list, that
        // list is then also delivered as a success. With no errors and no list, an empty success
        // is sent. Any other response type, null included, also produces an empty success.
        govtAreasRequest.get(object : OnResponseListener {
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                if (response is ApiGatewayResponse) {
                    if (response.hasApiGatewayErrors()) {
                        govtListener?.onGovtAreasRequestError(response.errorsAsText)
                    }

                    if (response is LocationListResponse && response.isNotEmpty()) {
                        // Null entries are dropped, and a null locationList becomes an empty list.
                        govtListener?.onGovtAreasRequestSuccess(response.locationList?.filterNotNull() ?: listOf())
                    } else if (!response.hasApiGatewayErrors()) {
                        govtListener?.onGovtAreasRequestSuccess(mutableListOf())
                    }
                } else {
                    govtListener?.onGovtAreasRequestSuccess(mutableListOf())
                }
            }
        }, stateId.toString())
    }

    override fun statesRequest() {
        // Follows the same outcome rules as govtAreasRequest, but with a fixed argument instead of
        // a state id.
        statesRequest.get(object : OnResponseListener {
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                if (response is ApiGatewayResponse) {
                    if (response.hasApiGatewayErrors()) {
                        statesListener?.onStatesRequestError(response.errorsAsText)
                    }

                    if (response is LocationListResponse && response.isNotEmpty()) {
                        statesListener?.onStatesRequestSuccess(response.locationList?.filterNotNull() ?: listOf())
                    } else if (!response.hasApiGatewayErrors()) {
                        statesListener?.onStatesRequestSuccess(listOf())
                    }
                } else {
                    statesListener?.onStatesRequestSuccess(listOf())
                }
            }
        }, "NG")
    }


}
