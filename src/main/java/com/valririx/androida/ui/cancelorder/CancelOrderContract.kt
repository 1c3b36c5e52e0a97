/*
 * Declares the roles of the order-cancellation screen: view, presenter and model. The presenter
 * also extends both model listener interfaces, so the model reports request results straight back
 * to it. The presenter then drives the view through its show, hide and update calls.
 */
package com.valririx.androida.ui.cancelorder

import android.os.Bundle
import android.widget.CheckedTextView

import com.valririx.androida.data.remote.response.data.cancelorder.CancelReason
import com.valririx.androida.ui.base.BaseContract

interface CancelOrderContract {

    interface CancelOrderView : BaseContract.View {

        fun showCancellationRequestSentMessage()

        fun showCancelConfirmDialog(reason: String)

        fun pushOrderDetailsFragment(arguments: Bundle?)

        fun showCancelReasonsLoadingView()

        fun hideCancelReasonsLoadingView()

        fun hideCancelReasonContainer()

        fun showCancelReasonContainer()

        /**
         * The presenter calls this once per reason, in list order, so the view appends rather than
         * replaces. addDivider is called between consecutive reasons.
         */
        fun updateCancelReasonView(cancelReason: CancelReason)

        fun addDivider()
    }

    interface CancelOrderPresenter :
        BaseContract.Presenter<CancelOrderView>, Model.CancelOrderInteractionListener,
        Model.CancelOrderReasonRequestListener {

        fun init(arguments: Bundle?)

        fun handleCancelOrderClickAction(reason: String?, selectedReason: CheckedTextView?)

        fun handleCancelDialogClickAction(status: String, label: String, reason: String)
    }

    interface Model : BaseContract.Model {

        /**
         * Must run before either request method, because the model only delivers results to the
         * listeners stored here.
         */
        fun initialize(
            cancelOrderInteractionListener: CancelOrderInteractionListener,
            cancelOrderReasonRequestListener: CancelOrderReasonRequestListener
        )

        fun cancelOrderRequest(orderId: String, status: String, label: String, reason: String)

        fun cancelOrderReasonsRequest()

        interface CancelOrderInteractionListener {
            fun onCancelOrderRequestSuccess()

            fun onCancelOrderRequestResponse()

            fun onCancelOrderRequestError(msg: String)
        }

        interface CancelOrderReasonRequestListener {

            fun onCancelOrderReasonRequestSuccess(cancelOrderReasons : List<CancelReason>)

            fun onCancelOrderReasonRequestError(message: String)
        }
    }
}
