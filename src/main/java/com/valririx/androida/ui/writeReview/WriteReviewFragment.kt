/*
 * Drives the screen where a user rates a product's quality and writes a comment, and shows the
 * reasons offered for a low rating. Dependencies are injected in onCreate. In onViewCreated the
 * fragment attaches itself to the presenter, then calls init and hands over the arguments bundle.
 * After that the presenter decides what to show through the view methods here, and the fragment
 * reports user actions back to it: rating changes, the send button and reason picks. The reasons
 * area is reset by prepareFeedbackReasonsLayout and then filled by loadLowQualityReasons.
 */
package com.valririx.androida.ui.writeReview

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar

import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.remote.request.data.ItemRatings
import com.valririx.androida.data.remote.request.data.Ratings
import com.valririx.androida.data.remote.response.data.LowRatingReasonsData
import com.valririx.androida.extensions.disable
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.utils.ImageDownloader
import com.nostra13.universalimageloader.core.DisplayImageOptions
import kotlinx.android.synthetic.main.fragment_write_review.*

import javax.inject.Inject

class WriteReviewFragment : BaseFragment(), View.OnClickListener,
    WriteReviewContract.WriteReviewView {

    /**
     * Assigned by the injection call in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var writeReviewPresenter: WriteReviewContract.WriteReviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, which is the first place the presenter is used.
        App.getDependencyComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_write_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching comes first so that any view calls made during init and getDataFromBundle have
        // a view to reach.
        writeReviewPresenter.attachView(this)
        writeReviewPresenter.init()
        writeReviewPresenter.getDataFromBundle(arguments)
    }

    // SETVIEW METHODS
    override fun setProductData(ratingsData: Ratings) {
        product_name.text = ratingsData.product_name
        seller_name.text = ratingsData.store_name
    }

    override fun setRatingBarData(ratings: ItemRatings.ItemRating) {
        // The Int rating maps to whole stars, so 4 becomes 4.0f.
        ratingbar_product_quality.rating = ratings.quality_rating.toFloat()
    }

    override fun disableRatingBar() {
        ratingbar_product_quality.disable()
    }

    override fun showComment(customerComment: String) {
        et_comments.setText(customerComment)
        write_review_comment_header.text = "Your Review"
    }

    override fun disableComments() {
        et_comments.disable()
    }

    override fun hideComment() {
        write_review_comment_header.hide()
        et_comments.hide()
    }

    override fun hideReviewHeaderAndSendBtn() {
        btn_sendreview.hide()
        review_header.hide()
    }

    override fun displayProductImage(ratingsData: Ratings, options: DisplayImageOptions) {
        ImageDownloader.displayImage(ratingsData.product_image_url, ImageDownloader.ResizingFormatter.THUMB, objectKey = null, imageView = product_image, displayImageOptions = options)
    }

    override fun prepareViews() {
        changeRatingBarColor(ratingbar_product_quality)
        // The listener runs on every rating change, including ones set from code, because the
        // from-user flag b is not checked; the float is truncated, so 3.5 becomes 3.
        ratingbar_product_quality.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, v, b ->
            val rat = v.toInt()
            Log.e("RATTTT", "changedddd$rat")
            writeReviewPresenter.onRatingBarQualityChange(rat)
        }

        btn_sendreview.setOnClickListener(this)
    }

    private fun changeRatingBarColor(ratingBar: RatingBar) {
        // The cast requires the progress drawable to be a LayerDrawable. Layer 0 (the remaining
        // stars) and layer 2 (the filled stars) are tinted, and layer 1 is left as it is. SRC_ATOP
        // keeps each star's shape and replaces its colour.
        val stars = ratingBar.progressDrawable as LayerDrawable
        val d1 = stars.getDrawable(0)
        d1.setColorFilter(mActivity.resources.getColor(R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP)//remaining
        val d3 = stars.getDrawable(2)
        d3.setColorFilter(mActivity.resources.getColor(R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP)//filled
    }

    override fun hideProductFeedbackReasons() {
        product_feedback_reasons_layout.hide()
    }

    override fun showStarProductQualityText(product_rating: Int) {
        star_product_quality_text.show()
        // Turns the 1-based rating into an array index, so a rating of 3 shows the third string at
        // index 2; the rating must lie between 1 and the array's length.
        star_product_quality_text.text = mActivity.resources.getStringArray(R.array.review_star_product_ratings_text)[product_rating - 1]
    }

    override fun showProductFeedbackReasons() {
        product_feedback_reasons_layout.show()
        product_feedback_reasons_progress_bar.show()
    }
    //END SETVIEW METHODS

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_sendreview -> {
                // Truncated the same way as in the rating listener, so 4.5 is sent as 4.
                val qualityRating = ratingbar_product_quality.rating.toInt()
                val comments = et_comments.text.toString()
                writeReviewPresenter.sendReview(qualityRating, comments)
            }
        }
    }

    //Show low quality Reasons for RadioButton and CheckBoxes
    override fun prepareFeedbackReasonsLayout() {
        product_feedback_reasons_progress_bar.hide()
        product_feedback_reasons_layout.show()
        // Clearing first means a repeat load does not stack dividers from the earlier one.
        optionsLayout?.removeAllViews()
    }

    override fun loadLowQualityReasons(lowQualityReasons: List<LowRatingReasonsData>) {
        // Each reason gets a CheckedTextView with a toggle click handler, a RadioButton in
        // radioButtonGroup and a divider in optionsLayout. An empty list adds nothing.
        val limit = lowQualityReasons.size
        for (x in 0 until limit) {
            val reason = lowQualityReasons[x]
            val checkedTextView = getCheckedTextView(x, reason.label)
            checkedTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onCheckedTextViewClick(checkedTextView, lowQualityReasons)
                }
            })

            val radioButton = RadioButton(context)
            radioButton.text = reason.label
            // Ids run from 1 to n, so the third reason gets id 3, the same id its CheckedTextView
            // gets.
            radioButton.id = x + 1
            radioButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The reason is found again by its label text. single throws unless exactly
                    // one reason has that label, so labels must be unique. The reason's code is
                    // what reaches the presenter.
                    val filteredLabel = lowQualityReasons.single { it -> it.label == radioButton.text.toString() }.code
                    writeReviewPresenter.onCheckedTextViewClick(filteredLabel)
                }
            })
            radioButtonGroup.addView(radioButton)
            optionsLayout.addView(getOptionsLayoutDivider())
        }
    }

    private fun getCheckedTextView(index: Int, lowQualityReason: String): CheckedTextView {
        // With a null parent, the layout_ attributes on the inflated root are not applied.
        val checkedTextView = LayoutInflater.from(mActivity)
            .inflate(R.layout.layout_writereview_checkedtextview, null) as CheckedTextView
        checkedTextView.id = index + 1
        checkedTextView.text = lowQualityReason
        return checkedTextView
    }

    private fun onCheckedTextViewClick(selectedTextView: CheckedTextView, lowQualityReasonsList: List<LowRatingReasonsData>) {
        // Each click flips the checked state and sets the check-mark drawable again.
        selectedTextView.isChecked = !selectedTextView.isChecked
        selectedTextView.setCheckMarkDrawable(R.drawable.write_review_check_selector)
    }

    private fun getOptionsLayoutDivider(): LinearLayout {
        val viewDivider = LinearLayout(mActivity)

        // The height of 1 is in pixels, giving a one-pixel line across the full width.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        viewDivider.layoutParams = params

        viewDivider.setBackgroundColor(mActivity.resources.getColor(R.color.writereview_divider_color))
        return viewDivider
    }
    //End Show low quality Reasons for RadioButton and CheckBoxes
}
