/*
 * Declares the three roles of the order-history screen. The Presenter reacts to view events such
 * as refresh, paging and row clicks. The View exposes the list, refresh and error UI that the
 * presenter drives. The Model loads history and status mappings and reports results back through
 * the InteractionListener bound to it.
 */
package com.valririx.androida.ui.order.orderhistory

import com.valririx.androida.data.remote.response.order.OrderDetail
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingData
import com.valririx.androida.ui.base.BaseContract
import com.valririx.comms.OnResponseListener

interface OrderHistoryContract {
    interface Presenter : BaseContract.Presenter<View> {

        fun getOrderHistory()

        fun onSwipeDownRefresh(refreshing: Boolean)
        fun requestNextPageOrderHistory()
        fun orderItemClick(orderDetail: OrderDetail)
        override fun onDestroy()
    }

    interface View : BaseContract.View {
        fun prepareViews()
        fun hideMyOrdersHeader()
        fun updateAdapterData(newData: List<OrderHistoryResponse.Order>)
        fun clearAdapterData()
        fun openOrderDetailPage(orderDetail: OrderDetail, orderMappingData: OrderMappingData?)
        fun showErrorMessage(error: String)
        fun hideNoResponseUI()

        fun showRefreshing()
        fun stopRefreshing()
        fun showSwipeDownText()
        /**
         * Overload taking a string resource id; the fragment resolves it and delegates to the
         * String version.
         */
        fun showErrorMessage(resourceId: Int)
    }

    interface Model : OnResponseListener, BaseContract.Model {

        fun canSwipeDownRefresh(): Boolean
        val orderType: Int
        fun getOrderMapping()
        /**
         * Loads history starting at the given offset into the list of orders.
         */
        fun getOrderHistory(offset: Int)
        /**
         * The result is nullable, and openOrderDetailPage accepts it as nullable too.
         */
        fun getOrderMappingData(isVirtual: Boolean): OrderMappingData?
        fun hasYudalaAccount(): Boolean
        fun refreshOrderHistory()
        fun bindInteraction(listener: InteractionListener)
        fun clear()

        interface InteractionListener {
            fun onSuccessOrderHistoryResponse(orderHistoryResponse: OrderHistoryResponse)
            fun onErrorOrderHistoryResponse(errorMessage: String, cacheNotLoaded: Boolean)

        }
    }
}
