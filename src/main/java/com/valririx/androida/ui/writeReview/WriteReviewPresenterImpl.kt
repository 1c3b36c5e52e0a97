/*
 * Drives the write-review screen by holding the review state and telling the attached view what to
 * show. The activity first calls attachView, then init, then getDataFromBundle. getDataFromBundle
 * copies order details into ratingsData, and setProductRatingsData renders it. A product rating of
 * 1 or 2 makes the model fetch low-rating reasons once and cache them. The model reports back
 * through the listener callbacks at the end. sendReview validates the input, fills ratingsData and
 * passes it to the model.
 */
package com.valririx.androida.ui.writeReview

import android.os.Bundle
import android.text.TextUtils
import com.valririx.androida.Analytics.GtmUtils
import com.valririx.androida.data.remote.request.data.ItemRatings
import com.valririx.androida.data.remote.request.data.Ratings
import com.valririx.androida.data.remote.response.data.LowRatingReasonsData
import com.valririx.androida.data.remote.response.order.OrderDetail
import com.valririx.androida.utils.TimeUtils
import com.valririx.androida.utils.UserPreferences
import com.nostra13.universalimageloader.core.DisplayImageOptions
import java.util.ArrayList

class WriteReviewPresenterImpl(val writeReviewModel: WriteReviewContract.Model,
                               val options: DisplayImageOptions,
                               val userPreferences: UserPreferences) : WriteReviewContract.WriteReviewPresenter {

    var writeReviewView: WriteReviewContract.WriteReviewView? = null
    /**
     * Holds only the most recent reason clicked, not a joined list. displayLowRatingsReasons
     * resets it to "" whenever the list is shown, so the user must pick a reason again.
     */
    private var checkedRatingReasonsList = ""
    /**
     * Stays empty until onLowQualityReasonsRequestSuccess stores the fetched reasons. Its
     * emptiness decides whether a rating change sends a new request or reuses this cache.
     */
    private var lowQualityReasonsList: List<LowRatingReasonsData> = ArrayList()
    private val ratingsData: Ratings =  Ratings()
    private var itemRatings: ItemRatings = ItemRatings()
    private val SCREEN_NAME = "Write_Review"


    override fun init() {
        GtmUtils.onOpenScreenEvent(SCREEN_NAME)
        // Registers this presenter as the model's listener, so the model's results come back
        // through the callbacks at the end of the class.
        writeReviewModel.initialize(this as WriteReviewContract.Model.InteractionListener, this)
        writeReviewView?.prepareViews()
    }

    override fun attachView(view: WriteReviewContract.WriteReviewView?) {
        this.writeReviewView = view
    }

    override fun onDestroy() {
        // The view is cleared before the model unbinds. Any callback that still arrives then hits
        // a null view, and its safe calls do nothing.
        writeReviewView = null
        writeReviewModel.unbindInteractions()
    }

    override fun getDataFromBundle(bundle: Bundle?) {
        // With a null or empty bundle the fields keep their defaults. setProductRatingsData still
        // runs below.
        if (bundle != null && !bundle.isEmpty) {
            val orderDetails = bundle.getParcelable<OrderDetail?>("ORDER_DETAILS")
            // Throws if the bundle has no ORDER_DETAILS entry.
            ratingsData.product_id = orderDetails!!.productId
            if (bundle.getSerializable("BUNDLE_ITEM_RAITINGS") != null) {
                itemRatings = (bundle.getSerializable("BUNDLE_ITEM_RAITINGS") as? ItemRatings)!!
            }
            ratingsData.customer_id = userPreferences.userId
            ratingsData.product_image_url = orderDetails.imageUrl
            ratingsData.product_name = orderDetails.name
            ratingsData.store_name = orderDetails.seller
            ratingsData.merchant_id = orderDetails.shopId
            ratingsData.order_number = orderDetails.parentOrderId
        }
        setProductRatingsData()
    }

    private fun setProductRatingsData() {
        writeReviewView?.setProductData(ratingsData)
        if (!TextUtils.isEmpty(ratingsData.product_image_url)) {
            writeReviewView?.displayProductImage(ratingsData, options)
        }
        // An item that is already rated switches the screen to read-only. The existing comment and
        // stars are shown but locked, and the send button is hidden.
        if (itemRatings != null && itemRatings.isRated) {
            val ratings: ItemRatings.ItemRating = itemRatings.itemRatings
            if (ratings.comment == null) {
                writeReviewView?.hideComment()
            } else {
                writeReviewView?.showComment(ratings.comment)
                writeReviewView?.disableComments()
            }
            writeReviewView?.disableRatingBar()
            writeReviewView?.setRatingBarData(itemRatings.itemRatings)
            writeReviewView?.hideReviewHeaderAndSendBtn()
        }
    }

    override fun onRatingBarQualityChange(productRating: Int) {
        // A rating of 2 with nothing cached sends the request and shows the reasons area. The list
        // fills in from the success callback. A later rating of 1 redisplays the cached list, and
        // 3 to 5 hide it.
        if (productRating in 1..2) {
            if (lowQualityReasonsList.isEmpty()) {
                writeReviewModel.lowQualityReasonsRequest()
                writeReviewView?.showProductFeedbackReasons()
            } else {
                displayLowRatingsReasons()
            }
        } else {
            writeReviewView?.hideProductFeedbackReasons()
        }

        writeReviewView?.showStarProductQualityText(productRating)
    }

    private fun displayLowRatingsReasons() {
        checkedRatingReasonsList = ""
        writeReviewView?.loadLowQualityReasons(lowQualityReasonsList)
    }

    override fun sendReview(ratingBarProductQuality: Int, comments: String) {

        if (isValidReviewData(ratingBarProductQuality, comments)) {
            // The filter drops leading and trailing characters at or below the space code, which
            // matches what validation checked.
            ratingsData.comment = comments.trim { it <= ' ' }
            ratingsData.quality_rating = ratingBarProductQuality
            ratingsData.created_at = TimeUtils.getCurrentTimeStamp()
            ratingsData.low_quality_reasons = checkedRatingReasonsList
            writeReviewModel.addRatingRequest(ratingsData)
        }
    }

    private fun isValidReviewData(ratingBarProductQuality: Int, comments: String): Boolean {

        // The checks run in order and only the first failure is shown. A rating of 4 with comment
        // "  " passes the rating check but fails the comment check.
        if (ratingBarProductQuality == 0) {
            writeReviewView?.showAlert("Please rate Product Quality")
            return false
        } else if (ratingBarProductQuality <= 2) {
            if (checkedRatingReasonsList.isEmpty()) {
                writeReviewView?.showAlert("Please tell us Why don't you like this item ?")
                return false
            }
        }
        if (TextUtils.isEmpty(comments.trim { it <= ' ' })) {
            writeReviewView?.showAlert("Please provide your comments")
            return false
        }
        return true
    }

    private fun setLowRatingReasons(lowQualityReasons: List<LowRatingReasonsData>) {
        lowQualityReasonsList = lowQualityReasons
    }

    override fun onCheckedTextViewClick(lowRatingReason: String) {
        // Each click replaces the previous value.
        checkedRatingReasonsList = lowRatingReason
    }

    /**************************************************************************
     * Interaction Listener
     * ***********************************************************************/
    override fun onLowQualityReasonsRequestSuccess(lowQualityReasons: List<LowRatingReasonsData>) {
        // The reasons are cached before the layout is prepared and the list is loaded.
        setLowRatingReasons(lowQualityReasons)
        writeReviewView?.prepareFeedbackReasonsLayout()
        displayLowRatingsReasons()
    }

    override fun onLowQualityReasonsRequestFailure(errorMsg: String) {
        writeReviewView?.showLongToast(errorMsg)
    }

    override fun onAddRatingRequestSuccess() {
        writeReviewView?.showAlert("Your review has been submitted successfully!")
    }

    override fun onAddRatingRequestFailure(errorMsg: String) {
        writeReviewView?.showLongToast(errorMsg)
    }
}
