/*
 * Presenter for the "Yudala" order history that adds nothing to OrderHistoryPresenterImpl beyond
 * receiving the model qualified as "Yudala".
 */
package com.valririx.androida.ui.order.orderhistory.yudala

import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract
import com.valririx.androida.ui.order.orderhistory.OrderHistoryPresenterImpl

import javax.inject.Inject
import javax.inject.Named

class YudalaOrderHistoryPresenterImpl @Inject
constructor(@param:Named("Yudala") override var model: OrderHistoryContract.Model) :
    OrderHistoryPresenterImpl(model)
