/*
 * Runs the order-cancellation screen. It loads cancel reasons into the view, validates the chosen
 * reason, confirms it in a dialog and then asks the model to cancel the order. init registers this
 * presenter as both model listeners, so attachView must come first or the loading-state calls in
 * init reach no view. onDestroy drops the view and unbinds the model, after which late results are
 * ignored.
 */
package com.valririx.androida.ui.cancelorder

import android.content.Context
import android.os.Bundle
import android.widget.CheckedTextView

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.data.cancelorder.CancelReason
import com.valririx.androida.data.remote.response.order.OrderDetail
import com.valririx.androida.utils.UserPreferences

import javax.inject.Inject

class CancelOrderPresenterImpl @Inject constructor(
    val cancelOrderModel: CancelOrderContract.Model,
    val context: Context,
    val preferences: UserPreferences
) : CancelOrderContract.CancelOrderPresenter {

    private var arguments: Bundle? = null

    private var cancelOrderView: CancelOrderContract.CancelOrderView? = null

    private var orderDetail: OrderDetail? = null

    override fun init(arguments: Bundle?) {
        cancelOrderModel.initialize(this, this)

        // A missing or differently typed ORDER_DETAILS value leaves the order null. That later
        // fails validation and blocks the cancel request.
        orderDetail = arguments?.get("ORDER_DETAILS") as? OrderDetail
        this.arguments = arguments

        getCancelOrderReasons()
    }

    override fun attachView(view: CancelOrderContract.CancelOrderView) {
        cancelOrderView = view
    }

    override fun onDestroy() {
        cancelOrderView = null
        cancelOrderModel.unbindInteractions()
    }

    private fun getCancelOrderReasons() {
        cancelOrderView?.hideCancelReasonContainer()
        cancelOrderView?.showCancelReasonsLoadingView()
        cancelOrderModel.cancelOrderReasonsRequest()
    }

    override fun onCancelOrderReasonRequestSuccess(cancelOrderReasons: List<CancelReason>) {
        cancelOrderView?.showCancelReasonContainer()
        cancelOrderView?.hideCancelReasonsLoadingView()

        // Each reason except the first gets a divider before it, so three reasons yield reason,
        // divider, reason, divider, reason. An empty list leaves the shown container empty.
        for ((index, cancelReason) in cancelOrderReasons.withIndex()) {
            if (index != 0) cancelOrderView?.addDivider()

            cancelOrderView?.updateCancelReasonView(cancelReason)
        }
    }

    override fun onCancelOrderReasonRequestError(message: String) {
        cancelOrderView?.hideCancelReasonsLoadingView()
        cancelOrderView?.showLongToast(message)
    }

    override fun handleCancelOrderClickAction(reason: String?, selectedReason: CheckedTextView?) {
        // The text is checked before the selection. A blank reason or missing order id shows
        // toast_cancel_order. Otherwise, a null selected view shows cancellation_msg, and only
        // with both present does the confirm dialog open. For example, a reason of "   " trims to
        // empty and fails even when a reason is selected.
        val response = cancelDetailsValid(orderDetail?.orderid, reason)

        if (response) {
            if (selectedReason == null) {
                cancelOrderView?.showLongToast(
                    context.getString(R.string.cancellation_msg)
                )
            } else {
                cancelOrderView?.showCancelConfirmDialog(reason.orEmpty())
            }
        } else {
            cancelOrderView?.showLongToast(
                context.getString(R.string.toast_cancel_order)
            )
        }
    }

    override fun handleCancelDialogClickAction(status: String, label: String, reason: String) {
        // Without an order id this does nothing, and the model is never called.
        orderDetail?.orderid?.let {
            cancelOrderModel.cancelOrderRequest(
                orderId = it, status = status, label = label, reason = reason
            )
        }
    }

    private fun cancelDetailsValid(orderId: String?, reason: String?): Boolean {
        val reasonText = reason?.trim()
        if (reasonText.isNullOrEmpty()) {
            return false
        }

        val orderIdText = orderId?.trim()
        return !orderIdText.isNullOrEmpty()
    }

    override fun onCancelOrderRequestSuccess() {
        cancelOrderView?.showCancellationRequestSentMessage()
    }

    override fun onCancelOrderRequestResponse() {
        // Marks the held order as cancelled and writes it back into the same arguments bundle
        // before handing that bundle to the order details screen. If there is no bundle, null is
        // pushed.
        orderDetail?.statusLabel = "Cancelled"
        arguments?.putParcelable("ORDER_DETAILS", orderDetail)
        cancelOrderView?.pushOrderDetailsFragment(arguments)
    }

    override fun onCancelOrderRequestError(msg: String) {
        cancelOrderView?.showAlert(msg)
    }
}
