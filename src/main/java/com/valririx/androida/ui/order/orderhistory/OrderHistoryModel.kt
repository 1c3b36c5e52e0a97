/*
 * Serves order history for one order type, taking it from a local cache first and from the network
 * second, and passes each result to a bound InteractionListener. bindInteraction must run first:
 * it gives the helper the order type and stores the listener that every later result reaches.
 * getOrderHistory shows any cached page at once and asks the manager for a fresh one when the
 * cache is empty or over an hour old. onResponse then stores mappings, saves history pages to the
 * database, or reports errors. Per-type flags record whether a cached page was shown, and that
 * decides how an error is reported.
 */
package com.valririx.androida.ui.order.orderhistory

import com.valririx.androida.data.local.OrderDbHelper
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingData
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingsResponse
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract.Model.InteractionListener
import com.valririx.androida.utils.CacheUtils
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

abstract class OrderHistoryModel constructor(internal open var manager: OrderManager,
                                             internal open val helper: OrderDbHelper, userPreferences: UserPreferences) : OrderHistoryContract.Model{

    /**
     * Read once at construction from user preferences, so later changes to the preference are not
     * seen by this instance.
     */
    private val hasYudalaAccount: Boolean

    private var listener: InteractionListener? = null
    private var orderHistoryResponse: OrderHistoryResponse? = null
    /**
     * Filled by onResponse from the mappings call and null until then, so getOrderMappingData
     * returns null before it arrives.
     */
    private var mappings: OrderMappingsResponse? = null

    /**
     * Each flag is set the first time a cached page is shown for that order type and is never
     * reset here; cacheNotLoaded reads them.
     */
    private var valririxOrderHistoryCacheLoaded: Boolean = false
    private var yudalaOrderHistoryCacheLoaded: Boolean = false

    companion object {
        const val VALRIRIX = 1
        const val YUDALA = 0
    }

    init {
        this.hasYudalaAccount = userPreferences.hasYudalaAccount()
    }


    override fun bindInteraction(listener: InteractionListener) {
        helper.setOrderType(orderType)
        this.listener = listener
    }

    private fun hasOrder(): Boolean
            = orderHistoryResponse != null && orderHistoryResponse!!.isNotEmpty()

    override fun hasYudalaAccount(): Boolean
            = hasYudalaAccount

    private fun hasMappingsData(): Boolean
            = mappings?.isNotEmpty() ?: false


    override fun getOrderMapping() {
        // Mappings are fetched only while no non-empty response is held, and never for the YUDALA
        // order type.
        if(!hasMappingsData() && !isYudalaOrder()){
            manager.getOrderMapping(this)
        }
    }

    override fun getOrderMappingData(isVirtual: Boolean): OrderMappingData? {
        return if(isVirtual) mappings?.virtual else mappings?.physical
    }

    override fun getOrderHistory(offset: Int) {
        // The cached page replaces whatever response was held, and it may be null when nothing is
        // cached for this offset.
        orderHistoryResponse = helper.getCache(offset)
        if (hasOrder()) {
            this.orderHistoryResponse?.let {response -> // make sure response is not null
                setCacheLoadedState()
                listener?.onSuccessOrderHistoryResponse(response)
            }
        }
        // A shown cache page is still followed by a network call once it is over an hour old, so
        // the listener can get two results for one request: cached first, then fresh.
        if (!hasOrder() || isCacheExpired()) {
            manager.getOrderHistory(this, offset, orderType)
        }
    }

    private fun setCacheLoadedState() {
        if(isYudalaOrder())
            yudalaOrderHistoryCacheLoaded = true
        else
            valririxOrderHistoryCacheLoaded = true
    }


    private fun saveResponseToDb() {
        this.orderHistoryResponse?.let { response ->
            if (response.paginate.offset == 1) clear() // if offset == 1, clear cache
            // Each page is saved under its own offset so getCache(offset) can return it later; a
            // first page wipes the older pages first, so stale later pages do not outlive a fresh
            // start.
            helper.save(response, response.paginate.offset)
        }
    }

    override fun clear() {
        helper.delete()
    }

    private fun isCacheExpired()
            = CacheUtils.isOneHourElapsed(helper.getTimeSaved())

    /**
     * Swipe refresh is allowed only when at least a minute has passed since the cache was last
     * saved.
     */
    override fun canSwipeDownRefresh(): Boolean
            = CacheUtils.isOneMinuteElapsed(helper.getTimeSaved())

    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {

        if(webServiceResponse is OrderMappingsResponse){
            // Mappings are stored without notifying the listener.
            this.mappings = webServiceResponse
        } else if (webServiceResponse is OrderHistoryResponse) {
            this.orderHistoryResponse = webServiceResponse
            saveResponseToDb()
            listener?.onSuccessOrderHistoryResponse(webServiceResponse)
        }else {
            if(webServiceResponse is ApiGatewayResponse && webServiceResponse.hasApiGatewayErrors()){
                // Gateway error text is preferred, and the no-orders message is used when that
                // text is null.
                listener?.onErrorOrderHistoryResponse(webServiceResponse.errorsAsText ?: noOrderMessage(), cacheNotLoaded())
                return
            }
            // any other response, or a gateway response without errors, is reported as a generic error
            listener?.onErrorOrderHistoryResponse(webServiceResponse.message ?: noOrderMessage(), cacheNotLoaded())
        }

    }

    private fun cacheNotLoaded():Boolean{
        // True while no cached page has been shown for the current type; the presenter then puts
        // the message on screen instead of showing a toast.
        return if(isYudalaOrder()) !yudalaOrderHistoryCacheLoaded else !valririxOrderHistoryCacheLoaded
    }

    private fun isYudalaOrder(): Boolean
            = orderType == YUDALA

    override fun refreshOrderHistory() {
        getOrderHistory(1)
        this.listener = null
    }

    override fun unbindInteractions() {
        this.listener = null
    }

    private fun noOrderMessage(): String{
        return "You have not made any orders"
    }
}
