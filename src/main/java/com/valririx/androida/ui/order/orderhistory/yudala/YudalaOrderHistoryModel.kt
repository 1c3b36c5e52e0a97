/*
 * Order history model bound to the "Yudala" qualifier: it passes the injected manager, database
 * helper and preferences to OrderHistoryModel and overrides orderType with 0, inheriting
 * everything else.
 */
package com.valririx.androida.ui.order.orderhistory.yudala

import com.valririx.androida.data.local.OrderDbHelper
import com.valririx.androida.ui.order.orderhistory.OrderHistoryModel
import com.valririx.androida.ui.order.orderhistory.OrderManager
import com.valririx.androida.utils.UserPreferences

import javax.inject.Inject

class YudalaOrderHistoryModel @Inject constructor(
    override var manager: OrderManager,
    override var helper: OrderDbHelper,
    userPreferences: UserPreferences
) : OrderHistoryModel(manager, helper, userPreferences) {
    override val orderType: Int = 0
}
