/*
 * Sets out the MVP contract for the review-writing screen: what the view can show, what the model
 * can request, and what the presenter offers. The presenter also implements the model's
 * InteractionListener, so the model reports each request back to it through a success or failure
 * callback.
 */
package com.valririx.androida.ui.writeReview

import android.os.Bundle

import com.valririx.androida.data.remote.request.data.ItemRatings
import com.valririx.androida.data.remote.request.data.Ratings
import com.valririx.androida.data.remote.response.data.LowRatingReasonsData
import com.valririx.androida.ui.base.BaseContract
import com.nostra13.universalimageloader.core.DisplayImageOptions

interface WriteReviewContract {
    interface WriteReviewView : BaseContract.View {
        fun prepareViews()
        fun hideReviewHeaderAndSendBtn()
        fun showProductFeedbackReasons()
        fun hideComment()
        fun disableComments()
        fun hideProductFeedbackReasons()
        fun prepareFeedbackReasonsLayout()
        fun disableRatingBar()
        fun setProductData(ratingsData: Ratings)
        fun setRatingBarData(ratings: ItemRatings.ItemRating)
        fun showComment(customerComment: String)
        fun loadLowQualityReasons(lowQualityReasons: List<LowRatingReasonsData>)
        fun displayProductImage(ratingsData: Ratings, options: DisplayImageOptions)
        fun showStarProductQualityText(product_rating: Int)
    }

    interface Model {
        /**
         * Takes one listener for rating submission and one for low-quality reasons; the presenter,
         * being a listener, can be passed as both.
         */
        fun initialize(writeReviewInteractionListener: InteractionListener, lowQualityInteractionListener: InteractionListener)
        fun addRatingRequest(ratingsData: Ratings)
        fun lowQualityReasonsRequest()
        fun unbindInteractions()

        /**
         * Each model request has a matching success callback and a failure callback that carries
         * an error message.
         */
        interface InteractionListener {
            fun onAddRatingRequestSuccess()
            fun onAddRatingRequestFailure(errorMsg: String)
            fun onLowQualityReasonsRequestSuccess(lowQualityReasons: List<LowRatingReasonsData>)
            fun onLowQualityReasonsRequestFailure(errorMsg: String)
        }
    }

    interface WriteReviewPresenter : BaseContract.Presenter<WriteReviewView>, Model.InteractionListener {
        fun init()
        fun sendReview(ratingBarProductQuality: Int, comments: String)
        fun onRatingBarQualityChange(productRating: Int)
        /**
         * Arguments are nullable, so implementations must handle a screen opened without a bundle.
         */
        fun getDataFromBundle(arguments: Bundle?)
        fun onCheckedTextViewClick(lowRatingReason: String)
    }
}
