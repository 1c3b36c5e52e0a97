/*
 * Sends two requests, one that fetches low-rating reasons and one that submits a rating, and
 * passes each outcome to its own listener. The presenter supplies both listeners through
 * initialize, and unbindInteractions clears them. Results that arrive after unbinding are then
 * dropped because every callback uses a safe call. Each handler acts only on ApiGatewayResponse
 * instances, so other responses or null trigger no callback.
 */
package com.valririx.androida.ui.writeReview

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.apigateway.BasicOkResponse
import com.valririx.androida.data.remote.request.data.Ratings
import com.valririx.androida.data.remote.request.sellerratings.AddRatingRequest
import com.valririx.androida.data.remote.request.sellerratings.LowRatingReasonsRequest
import com.valririx.androida.data.remote.response.sellerratings.LowRatingReasonsResponse
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

class WriteReviewModel(val addRatingRequest: AddRatingRequest,
                       val lowReasonsRequest: LowRatingReasonsRequest) :
    WriteReviewContract.Model {

    /**
     * These stay null until initialize runs and again after unbindInteractions, and callbacks are
     * skipped while they are null.
     */
    private var writeReviewInteractionListener: WriteReviewContract.Model.InteractionListener? = null
    private var lowQualityInteractionListener: WriteReviewContract.Model.InteractionListener? = null


    override fun unbindInteractions() {
        lowQualityInteractionListener = null
        writeReviewInteractionListener = null
    }

    override fun initialize(writeReviewInteractionListener: WriteReviewContract.Model.InteractionListener,
    lowQualityInteractionListener: WriteReviewContract.Model.InteractionListener) {
        this.writeReviewInteractionListener = writeReviewInteractionListener
        this.lowQualityInteractionListener = lowQualityInteractionListener
    }



    override fun lowQualityReasonsRequest() {

        lowReasonsRequest.getLowProductRatingReasons(object : OnResponseListener{
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                if (response is ApiGatewayResponse) {
                    if (response.hasApiGatewayErrors()) {
                        lowQualityInteractionListener?.onLowQualityReasonsRequestFailure(response.errorsAsText)
                    }

                    // Success is reported only when the response is this subtype and is not empty;
                    // otherwise no success callback is made.
                    if (response is LowRatingReasonsResponse) {
                        if (response.isNotEmpty()) {
                            lowQualityInteractionListener?.onLowQualityReasonsRequestSuccess(response.data)
                        }
                    }
                }
            }

        })
    }

    override fun addRatingRequest(ratingsData: Ratings) {
        // The listener comes first and the ratings payload is the second argument.
        addRatingRequest.addRating(object : OnResponseListener{
            override fun onResponse(response: WebServiceResponse?, request: WebserviceRequest?) {
                if (response is ApiGatewayResponse) {
                    if (response.hasApiGatewayErrors()) {
                        writeReviewInteractionListener?.onAddRatingRequestFailure(response.errorsAsText)
                    }

                    // Success needs a non-empty BasicOkResponse, and it carries no data back to
                    // the listener.
                    if (response is BasicOkResponse) {
                        if (response.isNotEmpty()) {
                            writeReviewInteractionListener?.onAddRatingRequestSuccess()
                        }
                    }
                }
            }

        }, ratingsData)
    }


}
