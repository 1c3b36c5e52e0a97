/*
 * Shows a product's reviews as a passive view driven by a presenter. onCreate injects dependencies
 * and hands the argument bundle to presenter.init. onViewCreated builds the adapter, wires the
 * header and footer clicks and styles the header rating bar, and only then attaches itself. From
 * there the presenter calls back into the view methods to fill the rating summary, add recent
 * review rows or fill the full list, toggle the expanded section and show the empty state. Each
 * callback looks up widgets through view!!, so it is only valid while the fragment has a view.
 */
package com.valririx.androida.ui.productreviews

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.adapters.ProductReviewAdapter
import com.valririx.androida.data.remote.response.data.catalog.Rating
import com.valririx.androida.data.remote.response.data.catalog.RatingValue
import com.valririx.androida.data.remote.response.data.catalog.Review
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.customviews.CustomTextView
import com.valririx.androida.ui.customviews.InitialNameImageDrawable
import com.valririx.androida.utils.TimeUtils
import javax.inject.Inject

/**
 * Displaying of Reviews for Products
 */
class ProductReviewsFragment : BaseFragment(), ProductReviewsContract.View, ProductReviewAdapter.RatingBarStyleChangeListener {

    /**
     * Set in onCreateView to the inflated root; the other methods read the fragment's view
     * property instead.
     */
    private lateinit var mainView: View
    /**
     * Starts at 0, becomes 1 in onViewStateRestored when there is no saved state, and is saved
     * under the key "page"; the methods here only save and restore it.
     */
    private var currentPage: Int = 0
    /**
     * Created in setupListView with this fragment as its rating-bar style listener; it must exist
     * before the presenter calls setDataToReviewsList.
     */
    private lateinit var mAdapter: ProductReviewAdapter
    @Inject
    lateinit var presenter: ProductReviewsContract.Presenter

    /**
     * REVIEWS, RATING, PRODUCT_ID and FULL_REVIEW are argument keys read in initPresenter;
     * navigateToProductReviews also sets FULL_REVIEW. SCREEN_NAME is what getScreenName reports.
     */
    companion object {
        val REVIEWS = "REVIEWS"
        val RATING = "RATING"
        val PRODUCT_ID = "PRODUCT_ID"
        val FULL_REVIEW = "FULL_REVIEW"
        private val SCREEN_NAME = "All_Product_Reviews"
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initPresenter, because presenter is a lateinit field filled
        // by the injector and reading it earlier throws.
        App.dependencyComponent.inject(this)
        initPresenter()
    }

    /**
     * Missing arguments fall back to null reviews and rating, an empty product id and fullReview
     * false, so presenter.init runs even for a fragment created without a bundle.
     */
    private fun initPresenter() {
        val reviews = arguments?.getParcelableArrayList<Review>(REVIEWS)
        val ratings = arguments?.getParcelable<Rating>(RATING)
        val productId = arguments?.getString(PRODUCT_ID) ?: ""
        val fullReview = arguments?.getBoolean(FULL_REVIEW)  ?: false
        presenter.init(reviews, ratings, productId, fullReview)
    }

    /**
     * init is not repeated here: onCreate runs once per instance, while the view, and with it
     * attachView in onViewCreated, can be created and destroyed again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container the fragment gets no view, so onViewCreated does not run and the
        // presenter is never attached.
        if (container == null) return null
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val mainView = inflater.inflate(R.layout.fragment_recent_product_review, container, false)
        this.mainView = mainView

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter and click listeners are set up before attachView, so whatever the presenter
        // calls once attached finds mAdapter and the listeners in place.
        setupListView()
        setHeaderClickListener()
        setFooterClickListener()
        // setRatingStyle also resets this header bar's layout params to wrap content every time it
        // runs, whichever bar it is given.
        val ratingBar = this.view!!.findViewById(R.id.rb_product_review_header_rating_bar) as RatingBar
        setRatingStyle(ratingBar)
        presenter.attachView(this)
    }

    private fun setupListView() {
        mAdapter = ProductReviewAdapter(this.mActivity, this)
    }

    private fun setHeaderClickListener() {
        val headerLayout = view!!.findViewById(R.id.product_reviews_header) as RelativeLayout
        headerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val img = view!!.findViewById(R.id.imgview_recent_product_reviews_up) as ImageView
                // The up arrow is visible only after expand, so its being shown tells the
                // presenter that the section is open; isShown is also false if any ancestor is
                // hidden.
                val isExpanded = img.isShown
                presenter.onReviewHeaderClick(isExpanded)
            }
        })
    }

    private fun setFooterClickListener() {
        val footerLayout = view!!.findViewById(R.id.product_reviews_footer) as RelativeLayout
        footerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onReviewFooterClick()
            }

        })
    }

    /**
     * Hides the whole recent-reviews header together with its label and separator line.
     */
    override fun hideHeaderView() {
        val headerLayout = view!!.findViewById(R.id.product_reviews_header) as RelativeLayout
        headerLayout.visibility = View.GONE
        val txtShowRecentReviews = view!!.findViewById(R.id.product_review_recent_label) as TextView
        txtShowRecentReviews.visibility = View.GONE
        val labelSeperator = view!!.findViewById(R.id.product_review_recent_label_seperator) as View
        labelSeperator.visibility = View.GONE
    }

    override fun showFooterView() {
        val footerLayout = view!!.findViewById(R.id.product_reviews_footer) as RelativeLayout
        footerLayout.visibility = View.VISIBLE
    }

    override fun hideFooterView() {
        val footerLayout = view!!.findViewById(R.id.product_reviews_footer) as RelativeLayout
        footerLayout.visibility = View.GONE
    }

    /**
     * The new instance reuses this fragment's argument bundle, so it gets the same reviews, rating
     * and product id, with FULL_REVIEW switched on.
     */
    override fun navigateToProductReviews() {
        val productReviewsFragment = ProductReviewsFragment()
        productReviewsFragment.arguments = arguments
        // If there are no arguments, the ?. skips the flag and the new fragment starts with
        // fullReview false.
        productReviewsFragment.arguments?.putBoolean(FULL_REVIEW, true)
        mActivity.pushFragments(productReviewsFragment, true)
    }

    /**
     * collapse and expand are mirror images: exactly one arrow is visible at a time, and the
     * header click reads the up arrow to report the state.
     */
    override fun collapse() {
        val arrow = view!!.findViewById(R.id.imgview_recent_product_reviews_up) as ImageView
        arrow.visibility = View.GONE

        val arrow2 = view!!.findViewById(R.id.imgview_recent_product_reviews_down) as ImageView
        arrow2.visibility = View.VISIBLE

        val linearLayout = view!!.findViewById(R.id.product_reviews_layout) as LinearLayout
        linearLayout.visibility = View.GONE
    }

    override fun expand() {
        val arrow = view!!.findViewById(R.id.imgview_recent_product_reviews_down) as ImageView
        arrow.visibility = View.GONE
        val arrow2 = view!!.findViewById(R.id.imgview_recent_product_reviews_up) as ImageView
        arrow2.visibility = View.VISIBLE

        val linearLayout = view!!.findViewById(R.id.product_reviews_layout) as LinearLayout
        linearLayout.visibility = View.VISIBLE
    }

    /**
     * A null list adds no rows but still hides the empty-state layout at the end; otherwise each
     * review becomes one row, appended in list order.
     */
    override fun inflateReviewRows(reviews: ArrayList<Review>?) {
        reviews?.forEach {
            // The row is inflated without a parent, so its layout params are built by hand: full
            // width, wrap-content height, with top and bottom margins taken from two dimension
            // resources.
            val rowView = layoutInflater.inflate(R.layout.product_review_recent_list_row, null)
            val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParam.setMargins(0, mActivity.resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin), 0,
                    mActivity.resources.getDimensionPixelOffset(R.dimen.fragment_sign_in_title_marginbottom))
            rowView.layoutParams = layoutParam
            val productReviewUsername = rowView.findViewById(R.id.tv_product_review_username) as TextView
            productReviewUsername.text = it.customerName

            val productReviewTimestamp = rowView.findViewById(R.id.tv_product_review_timestamp) as TextView
            // When createdAt is missing, the ?. chain gives null and toString turns it into the
            // text "null", which is what TimeUtils then receives.
            productReviewTimestamp.text = TimeUtils.getDateInReviewFormat(it.createdAt?.millis.toString())

            val txtProductReviewComment = rowView.findViewById(R.id.tv_product_review_comment) as TextView
            txtProductReviewComment.text = it.comment

            val ratingBar = rowView.findViewById(R.id.rb_product_review_rating_bar) as RatingBar

            // The bar is styled first and then given its rating; ratingView is the same bar,
            // looked up again by the same id.
            setRatingStyle(ratingBar)
            val ratingView = rowView.findViewById(R.id.rb_product_review_rating_bar) as RatingBar
            ratingView.rating = it.qualityRating.toFloat()

            val img = rowView.findViewById(R.id.iv_product_review_avatar) as ImageView
            img.setImageDrawable(getInitialDrawable(it.initials))

            // Inserting at childCount - 1 keeps the layout's last child at the bottom. With only
            // that child, the first row goes to index 0 and the second to index 1, just above it.
            // On an empty layout the index is -1, which addView treats as append.
            view!!.findViewById<LinearLayout>(R.id.product_reviews_layout).addView(rowView,
                    view!!.findViewById<LinearLayout>(R.id.product_reviews_layout).childCount - 1) // insert the rowview above the last view
        }
        view!!.findViewById<LinearLayout>(R.id.no_reviews_layout).visibility = View.GONE
    }

    /**
     * Builds a rectangular avatar that shows the given text in bold, upper-cased white at the list
     * text size over the avatar colour; the caller passes the review's initials.
     */
    private fun getInitialDrawable(reviewerName: String?): InitialNameImageDrawable {
        return InitialNameImageDrawable.builder()
                .beginConfig()
                .fontSize(mActivity.resources.getDimensionPixelSize(R.dimen.list_product_review_image_text_size))
                .textColor(Color.WHITE)
                .bold()
                .toUpperCase()
                .endConfig()
                .rect()
                .build(reviewerName, mActivity.resources.getColor(R.color.product_review_initial_avatar_color))
    }

    /**
     * The adapter is set on the list on every call and then given the new records;
     * notifyDataSetChanged makes the list redraw with them.
     */
    override fun setDataToReviewsList(reviewDetailsList:  ArrayList<Review>) {
        view!!.findViewById<LinearLayout>(R.id.no_reviews_layout).visibility = View.GONE
        view!!.findViewById<ListView>(R.id.lv_product_review).visibility = View.VISIBLE
        view!!.findViewById<ListView>(R.id.lv_product_review).adapter = mAdapter
        mAdapter.setReviewsRecords(reviewDetailsList)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Makes the reviews section visible even if it was collapsed, and hides product_review_header,
     * which is a different id from the clickable product_reviews_header.
     */
    override fun showEmptyReviewsView() {
        view!!.findViewById<LinearLayout>(R.id.no_reviews_layout).visibility = View.VISIBLE
        view!!.findViewById<ListView>(R.id.lv_product_review).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.product_reviews_layout).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.product_review_header).visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before calling super, under the same "page" key that onViewStateRestored reads.
        outState.putInt("page", currentPage)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without saved state the default is 1, so a fresh view moves currentPage from its initial
        // 0 to 1; a restored bundle gives back the saved number.
        this.currentPage = savedInstanceState?.getInt("page", 1) ?: 1
    }

    override fun showRatingBarValue(overallRating: Float) {
        val rateIndicator = view!!.findViewById(R.id.rb_product_review_header_rating_bar) as RatingBar
        rateIndicator.rating = overallRating
    }

    override fun showReviewsLabel(reviews: String) {
        val tv_numberofreviews = view!!.findViewById(R.id.tv_product_review_rating_number) as CustomTextView
        tv_numberofreviews.text = reviews
    }

    /**
     * A null ratingValue sets null text on all five counts, which a TextView shows as empty.
     */
    override fun showStarNumberReviewValues(ratingValue: RatingValue?) {
        val textview1 = view!!.findViewById(R.id.tv_product_review_header_1star_number) as TextView
        textview1.text = ratingValue?.oneStarString

        val textview2 = view!!.findViewById(R.id.tv_product_review_header_2star_number) as TextView
        textview2.text = ratingValue?.twoStarString

        val textview3 = view!!.findViewById(R.id.tv_product_review_header_3star_number) as TextView
        textview3.text = ratingValue?.threeStarString

        val textview4 = view!!.findViewById(R.id.tv_product_review_header_4star_number) as TextView
        textview4.text = ratingValue?.fourStarString

        val textview5 = view!!.findViewById(R.id.tv_product_review_header_5star_number) as TextView
        textview5.text = ratingValue?.fiveStarString
    }

    /**
     * Values go straight into the five bars, so they must be on the scale of each bar's max, which
     * is 100 unless the layout sets another.
     */
    override fun showStarReviewProgressBarValues(star1Value: Int, star2Value: Int, star3Value: Int, star4Value: Int, star5Value: Int) {

        val progressbar1 = view!!.findViewById(R.id.pb_product_review_header_1star) as ProgressBar
        progressbar1.progress = star1Value

        val progressbar2 = view!!.findViewById(R.id.pb_product_review_header_2star) as ProgressBar
        progressbar2.progress = star2Value

        val progressbar3 = view!!.findViewById(R.id.pb_product_review_header_3star) as ProgressBar
        progressbar3.progress = star3Value

        val progressbar4 = view!!.findViewById(R.id.pb_product_review_header_4star) as ProgressBar
        progressbar4.progress = star4Value

        val progressbar5 = view!!.findViewById(R.id.pb_product_review_header_5star) as ProgressBar
        progressbar5.progress = star5Value
    }

    /**
     * Used for the header bar in onViewCreated and for each row in inflateReviewRows, and also
     * available to the adapter, which receives this fragment as its listener.
     */
    override fun setRatingStyle(ratingbar: RatingBar) {
        val layoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val indicator = view!!.findViewById(R.id.rb_product_review_header_rating_bar) as RatingBar
        indicator.layoutParams = layoutParam
        // The progress drawable must be a LayerDrawable or the cast throws. Layer 0 is tinted with
        // the background colour and layer 2, the highlighted layer, with the rating yellow, while
        // layer 1 is left unchanged.
        val drawable = ratingbar.progressDrawable as LayerDrawable;
        //colour the background
        drawable.getDrawable(0).setColorFilter(ContextCompat.getColor(mActivity, R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP)
        val highlighted = drawable.getDrawable(2)
        highlighted.setColorFilter(ContextCompat.getColor(mActivity, R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP)

    }

}
