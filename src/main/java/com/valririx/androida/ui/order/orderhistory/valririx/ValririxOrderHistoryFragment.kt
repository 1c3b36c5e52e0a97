/*
 * Order history screen variant that takes its presenter from the binding named "Valririx" and
 * reports its own screen name. List, scroll and view behaviour come from OrderHistoryFragment.
 */
package com.valririx.androida.ui.order.orderhistory.valririx

import android.os.Bundle
import android.widget.AbsListView

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract
import com.valririx.androida.ui.order.orderhistory.OrderHistoryFragment

import javax.inject.Inject
import javax.inject.Named

class ValririxOrderHistoryFragment : OrderHistoryFragment(), AbsListView.OnScrollListener, OrderHistoryContract.View {

    @field:[Inject Named("Valririx")]
    override lateinit var myOrderPresenter: OrderHistoryContract.Presenter

    companion object {
        private const val SCREEN_NAME = "Valririx_Orders"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate. Reading the lateinit myOrderPresenter before this
        // line throws.
        userComponent.inject(this)
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

}
