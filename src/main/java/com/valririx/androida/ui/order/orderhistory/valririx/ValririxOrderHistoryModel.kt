/*
 * Model variant that passes the injected manager and helper to OrderHistoryModel and fixes the
 * order type at 1.
 */
package com.valririx.androida.ui.order.orderhistory.valririx

import com.valririx.androida.data.local.OrderDbHelper
import com.valririx.androida.ui.order.orderhistory.OrderHistoryModel
import com.valririx.androida.ui.order.orderhistory.OrderManager
import com.valririx.androida.utils.UserPreferences

import javax.inject.Inject

class ValririxOrderHistoryModel @Inject constructor(manager: OrderManager, helper: OrderDbHelper, userPreferences: UserPreferences) : OrderHistoryModel(manager, helper, userPreferences) {

    override var manager = manager
    override var helper = helper
    /**
     * Because 1 is not 0, OrderManager's getRequestName maps it to orderHistory, not
     * yudalaOrderHistory.
     */
    override val orderType = 1

}
