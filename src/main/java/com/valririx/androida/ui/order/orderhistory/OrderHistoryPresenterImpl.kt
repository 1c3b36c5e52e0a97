/*
 * Drives the order history screen by paging through orders from the model and turning each result
 * into view updates. attachView binds the presenter to the model as its listener and requests
 * mappings. getOrderHistory sets isLoading and asks the model for the current page, and the
 * success or error callback clears the flag. page follows the last page loaded and is resynced
 * from each response's offset, while total, taken from the paginate data, limits how far scrolling
 * can load. onDestroy resets the page, drops the view and unbinds from the model.
 */
package com.valririx.androida.ui.order.orderhistory

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.order.OrderDetail
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingData

open class OrderHistoryPresenterImpl constructor( internal open var model: OrderHistoryContract.Model) : OrderHistoryContract.Presenter, OrderHistoryContract.Model.InteractionListener {


    private var total: Int = 0

    /**
     * Running list of every order shown; it is cleared when page 1 arrives or on swipe refresh.
     */
    private val myOrders = ArrayList<OrderHistoryResponse.Order>()

    private var page: Int = 1

    private var view: OrderHistoryContract.View? = null

    /**
     * Guards against starting a page request while another is still in flight.
     */
    private var isLoading: Boolean = false

    override fun attachView(view: OrderHistoryContract.View) {
        this.view = view
        model.bindInteraction(this)
        model.getOrderMapping()
        if (model.hasYudalaAccount()) this.view?.hideMyOrdersHeader()
        this.view?.prepareViews()
    }

    override fun getOrderHistory() {
        isLoading = true
        view?.showRefreshing()
        model.getOrderHistory(page)
    }

    override fun requestNextPageOrderHistory() {
        increasePage()
        if (isLoading) return else {
            // For total 45, (45 + 19) / 20 = 3, so pages up to 3 are requested and page 4 is not;
            // total 0 gives 0, so no further page is loaded.
            if (hasNextPage()) {
                getOrderHistory()
            }
        }
    }

    override fun orderItemClick(orderDetail: OrderDetail) {
        view?.stopRefreshing()
        view?.openOrderDetailPage(orderDetail, getOrderMappingData(orderDetail.isVirtual))
    }

    override fun onSuccessOrderHistoryResponse(orderHistoryResponse: OrderHistoryResponse) {
        view?.stopRefreshing()
        isLoading = false
        if (orderHistoryResponse.isNotEmpty()) {
            total = orderHistoryResponse.paginate?.total ?: 0
            // Taking page from the response keeps it in step with what was loaded, cached pages
            // included; a missing offset counts as page 1.
            page = orderHistoryResponse.paginate?.offset ?: 1
            // A first page replaces the list instead of appending to it, so a reload does not
            // duplicate orders.
            if (page == 1) {
                myOrders.clear()
                view?.clearAdapterData()
            }
            myOrders.addAll(orderHistoryResponse.data)
            view?.updateAdapterData(orderHistoryResponse.data)
            view?.hideNoResponseUI()
        } else {
            view?.showErrorMessage(R.string.empty_order_history)
        }
    }

    override fun onErrorOrderHistoryResponse(errorMessage: String, cacheNotLoaded: Boolean) {
        view?.stopRefreshing()
        isLoading = false
        // With nothing cached on screen the message takes the place of the list; otherwise the
        // cached orders stay visible and only a toast is shown.
        if (cacheNotLoaded) {
            view?.showErrorMessage(errorMessage)
        }else{
            view?.showLongToast("Oops!! An error occured while attmempting to refresh your Order Hisotry")
        }
    }

    override fun onSwipeDownRefresh(refreshing: Boolean) {
        // A refresh runs only when one is not already running and the model's one-minute limit has
        // passed; otherwise the spinner is just stopped.
        if (!refreshing && model.canSwipeDownRefresh()) {
            view?.showSwipeDownText()
            resetOrderHistory()
        } else {
            view?.stopRefreshing()
        }
    }

    private fun resetOrderHistory() {
        // The stored cache, the list and the page are all reset before reloading, so the reload
        // starts again from page 1.
        model.clear()
        clearData()
        getOrderHistory()
    }

    private fun clearData() {
        myOrders.clear()
        page = 1
    }

    private fun getOrderMappingData(isVirtual:Boolean): OrderMappingData?{
        return model.getOrderMappingData(isVirtual)
    }

    private fun increasePage() {
        page++
    }

    // pages hold 20 orders each
    private fun hasNextPage() = ((total + 19) / 20) >= page


    override fun onDestroy() {
        page = 1
        view = null
        model.unbindInteractions()
    }

}
