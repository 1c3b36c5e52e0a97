/*
 * Declares the view/presenter pair for the product reviews screen. The presenter is set up with a
 * review list, a rating, a tag and a header flag, and it reacts to header and footer clicks. It
 * drives the view through the View calls: the rating bar, the per-star counts and bars, expanding
 * or collapsing, listing reviews, and showing or hiding the header and footer.
 */
package com.valririx.androida.ui.productreviews;

import com.valririx.androida.data.remote.response.data.catalog.Rating;
import com.valririx.androida.data.remote.response.data.catalog.RatingValue;
import com.valririx.androida.data.remote.response.data.catalog.Review;
import com.valririx.androida.ui.base.BaseContract;

import java.util.ArrayList;

public class ProductReviewsContract {

    public interface View extends BaseContract.View {

        void showRatingBarValue(float value);
        void showReviewsLabel(String reviewsLabelValue);
        void showStarNumberReviewValues(RatingValue ratingValue);
        /**
         * Takes one progress value per star level, ordered from five stars down to one.
         */
        void showStarReviewProgressBarValues(int fiveStarValue, int fourStarValue, int threeStarValue, int twoStarValue, int oneStarValue);
        void showEmptyReviewsView();
        void inflateReviewRows(ArrayList<Review> reviewList);
        void expand();
        void collapse();
        void navigateToProductReviews();
        void setDataToReviewsList(ArrayList<Review> reviewList);
        void showFooterView();
        void hideFooterView();
        void hideHeaderView();

    }

    public interface Presenter extends BaseContract.Presenter<View> {
         void init(ArrayList<Review> reviewList, Rating rating, String TAG, Boolean withHeader);
         void onReviewHeaderClick(Boolean withFooter);
         void onReviewFooterClick();

    }
}
