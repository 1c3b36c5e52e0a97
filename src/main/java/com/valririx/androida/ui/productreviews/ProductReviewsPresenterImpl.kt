/*
 * Shows a product's reviews and rating summary on a view, either as a short form capped at three
 * reviews or as a full list. init stores the reviews and rating and derives the total count and
 * average, so it must run before attachView, which reads those values to build the footer, review
 * rows and header. onDestroy clears the view, and every later view call is then skipped by the
 * safe calls.
 */
package com.valririx.androida.ui.productreviews

import com.valririx.androida.data.remote.response.data.catalog.Rating
import com.valririx.androida.data.remote.response.data.catalog.RatingValue
import com.valririx.androida.data.remote.response.data.catalog.Review
import kotlin.math.roundToInt

class ProductReviewsPresenterImpl : ProductReviewsContract.Presenter {

    private var reviews: java.util.ArrayList<Review>? = null
    private lateinit var productId: String
    private var fullReview = false
    private var rating: Rating? = null
    private var view: ProductReviewsContract.View? = null
    private var totalReviews = 0
    private var overallRating = 0f

    /**
     * Rounds the share of reviews with a given star count to a whole percent: 3 of 8 gives 37.5,
     * which rounds to 38. Callers must make sure totalReviews is above zero.
     */
    private fun percentageOfReviews(count: Int) = (count * 100.0 / totalReviews).roundToInt()

    override fun init(reviews: java.util.ArrayList<Review>?, rating: Rating?, productId: String, fullReview: Boolean) {
        this.rating = rating
        this.productId = productId
        this.fullReview = fullReview
        this.reviews = reviews

        getProductReviewsData()
    }

    override fun attachView(view: ProductReviewsContract.View) {
        this.view = view
        // The footer check runs before setupReviews because that call can shrink the list to
        // three, and a list of five would then no longer count as more than three.
        setupFooter()
        setupReviews()
        setupHeaderInfo()
        this.view?.expand()
    }

    private fun setupFooter() {
        if (canShowFooter()) {
            view?.showFooterView()
        } else {
            view?.hideFooterView()
        }
    }

    private fun canShowFooter(): Boolean {
        // The footer shows only in the short view and only when there are more than three reviews;
        // a null list counts as zero.
        return this.reviews?.size ?: 0 > 3 && !fullReview
    }

    private fun setupReviews() {
        // The short (non-full) view only shows the first three reviews
        reviews = if (!fullReview) {
            if (reviews?.size ?: 0 >= 3) {
                java.util.ArrayList(reviews!!.subList(0, 3))
            } else {
                reviews
            }
        } else {
            reviews
        }

        // A null or empty list, in either mode, shows the empty-reviews view instead of rows.
        if (reviews != null && reviews!!.any()) {
            if (fullReview) {
                view?.setDataToReviewsList(reviews!!)
            } else {
                view?.inflateReviewRows(reviews!!)
            }
        } else {
            view?.showEmptyReviewsView()
        }
    }

    override fun onDestroy() {
        view = null
    }

    override fun onReviewHeaderClick(visible: Boolean) {
        if (visible) {
            view?.collapse()
        } else {
            view?.expand()
        }
    }

    override fun onReviewFooterClick() {
        view?.navigateToProductReviews()
    }

    private fun getProductReviewsData() {
        totalReviews = rating?.totalRatings ?: 0
        overallRating = rating?.quality?.average?.toFloat() ?: 0f
    }

    private fun setupHeaderInfo() {
        if (fullReview) {
            view?.hideHeaderView()
        }

        view?.showRatingBarValue(overallRating)
        view?.showReviewsLabel(totalReviews.toString())
        view?.showStarNumberReviewValues(rating?.quality)

        // A missing rating leaves the total at zero, so this guard keeps percentageOfReviews from
        // dividing by zero.
        if (totalReviews > 0) {
            view?.let {
                it.showStarReviewProgressBarValues(
                    percentageOfReviews(rating?.quality?.oneStar ?: 0),
                    percentageOfReviews(rating?.quality?.twoStar ?: 0),
                    percentageOfReviews(rating?.quality?.threeStar ?: 0),
                    percentageOfReviews(rating?.quality?.fourStar ?: 0),
                    percentageOfReviews(rating?.quality?.fiveStar ?: 0)
                )
            }
        }
    }

}
