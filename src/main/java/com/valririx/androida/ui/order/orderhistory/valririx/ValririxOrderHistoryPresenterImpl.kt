/*
 * Presenter variant that receives the model bound under "Valririx" and keeps it in the overriding
 * model property. All other behaviour comes from OrderHistoryPresenterImpl.
 */
package com.valririx.androida.ui.order.orderhistory.valririx

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract
import com.valririx.androida.ui.order.orderhistory.OrderHistoryPresenterImpl

import javax.inject.Inject
import javax.inject.Named

class ValririxOrderHistoryPresenterImpl @Inject constructor(@Named("Valririx") model: OrderHistoryContract.Model) : OrderHistoryPresenterImpl(model) {
    override var model :OrderHistoryContract.Model = model
}
