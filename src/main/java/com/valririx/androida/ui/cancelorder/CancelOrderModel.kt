/*
 * Sends the cancel request and the cancel-reasons request, and turns each gateway response into
 * calls on the listeners stored by initialize. unbindInteractions clears those listeners, so a
 * response that arrives afterwards is discarded. A successful cancellation also asks the injected
 * order history model to refresh before the listener is told.
 */
package com.valririx.androida.ui.cancelorder

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.apigateway.BasicOkResponse
import com.valririx.androida.data.remote.request.order.CancelOrderReasonRequest
import com.valririx.androida.data.remote.request.order.CancelOrderRequest
import com.valririx.androida.data.remote.response.order.CancelOrderReasonResponse
import com.valririx.androida.ui.cancelorder.CancelOrderContract.Model.CancelOrderInteractionListener
import com.valririx.androida.ui.cancelorder.CancelOrderContract.Model.CancelOrderReasonRequestListener
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class CancelOrderModel @Inject constructor(
    val cancelOrderRequest: CancelOrderRequest,
    val cancelOrderReasonRequest: CancelOrderReasonRequest,
    val orderHistoryModel: OrderHistoryContract.Model
) : CancelOrderContract.Model {

    /**
     * This is null before initialize and after unbindInteractions. Every callback goes through a
     * safe call, so results are silently dropped while it is null.
     */
    private var cancelOrderInteractionListener: CancelOrderInteractionListener? = null

    private var cancelOrderReasonRequestListener: CancelOrderReasonRequestListener? = null

    override fun initialize(
        cancelOrderInteractionListener: CancelOrderInteractionListener,
        cancelOrderReasonRequestListener: CancelOrderReasonRequestListener
    ) {
        this.cancelOrderInteractionListener = cancelOrderInteractionListener
        this.cancelOrderReasonRequestListener = cancelOrderReasonRequestListener
    }

    override fun cancelOrderRequest(orderId: String, status: String, label: String, reason: String) {
        // The reason is trimmed before it is passed on, so " Late delivery " is sent as "Late
        // delivery". The other arguments go through unchanged.
        cancelOrderRequest.cancelOrder(object : OnResponseListener {
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                // Responses that are not gateway responses, including null, produce no callback.
                if (response is ApiGatewayResponse) {
                    // The error check and the success check are independent. Gateway errors are
                    // reported as text, and the success branch below is still evaluated on the
                    // same response.
                    if (response.hasApiGatewayErrors()) {
                        cancelOrderInteractionListener?.onCancelOrderRequestError(response.errorsAsText)
                    }

                    if (response is BasicOkResponse && response.isNotEmpty()) {
                        // The history refresh is requested before the success callback runs.
                        orderHistoryModel.refreshOrderHistory()
                        cancelOrderInteractionListener?.onCancelOrderRequestSuccess()
                    }
                }
            }
        }, orderId, status, label, reason.trim())
    }

    override fun cancelOrderReasonsRequest() {
        cancelOrderReasonRequest.getCancelOrderReasons(object : OnResponseListener {
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                if (response is ApiGatewayResponse) {
                    if (response.hasApiGatewayErrors()) {
                        cancelOrderReasonRequestListener?.onCancelOrderReasonRequestError(response.errorsAsText)
                    }

                    // Only a non-empty CancelOrderReasonResponse delivers the reason list. An
                    // empty one without gateway errors produces no callback.
                    if (response is CancelOrderReasonResponse && response.isNotEmpty()) {
                        cancelOrderReasonRequestListener
                                ?.onCancelOrderReasonRequestSuccess(response.cancelOrderReasons)
                    }
                }
            }
        })
    }

    override fun unbindInteractions() {
        cancelOrderInteractionListener = null
        cancelOrderReasonRequestListener = null
    }
}
