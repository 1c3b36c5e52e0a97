/*
 * Shows a collapsible summary of a product's reviews: the average rating, a count and percentage
 * bar per star level, and up to three recent reviews. onCreate copies a serialized review detail
 * from the fragment arguments into fields. onCreateView inflates and looks up the views, wires
 * header and footer clicks, and binds those fields only when the detail was present. Load, bind
 * and toggle all share this field state, so loadReviewDetail must run before bindReviews. Tapping
 * the header expands or collapses the section; tapping the footer opens the full reviews screen
 * with the same arguments.
 */
package com.valririx.androida;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ReviewDetail;
import unnamed.ProductRating;
import unnamed.RatingInfo;
import unnamed.StarCounts;
import unnamed.Review;
import unnamed.aqu;
import unnamed.DateFormatter;

public class RecentProductReviewsFragment extends BaseFragment implements View.OnClickListener {

	private TextView oneStarText;

	private View headerView;
	private View reviewsLayout;

	private View footerView;

	private View separatorView;

	private View rootView;

	private ImageView arrowUp;
	private ImageView arrowDown;

	private RatingBar ratingBar;

	private TextView ratingNumberText;

	private ProgressBar fiveStarBar;

	private ProgressBar fourStarBar;

	private ProgressBar threeStarBar;

	private ProgressBar oneStarBar;

	private ProgressBar twoStarBar;

	private TextView twoStarText;

	private TextView fiveStarText;

	private TextView threeStarText;

	private TextView fourStarText;
	private LinearLayout reviewsContainer;

	/**
	 * Starts as an empty list, so bindReviews can still call size() when the detail has no
	 * reviews.
	 */
	private ArrayList<Review> recentReviews = new ArrayList<Review>();
	private int totalReviews = 0;
	private float averageRating = 0;
	private int fiveStarCount;
	private int fourStarCount;
	private int threeStarCount;
	private int twoStarCount;
	private int oneStarCount;

	/**
	 * Set once in onCreate; bindReviews and toggleReviews use it to choose between the reviews
	 * layout and the no-reviews view.
	 */
	private boolean hasReviewDetail = false;
	private View noReviewsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasReviewDetail = getArguments() != null && getArguments().containsKey("recentreviewdetail");
		if (hasReviewDetail) {
			loadReviewDetail();
		}
	}

	@Override
	protected String getScreenName() {
		return "Recent_Reviews";
	}

	/**
	 * Each nested level (summary, product rating, rating info, star counts) is null-checked, so
	 * any missing level leaves the remaining totals at their zero defaults. The argument itself is
	 * cast and dereferenced directly, so the key must map to a non-null ReviewDetail.
	 */
	private void loadReviewDetail() {
		ReviewDetail reviewDetail = (ReviewDetail) getArguments().getSerializable("recentreviewdetail");
		if (reviewDetail.getSummary() != null && reviewDetail.getSummary().getProductRating() != null) {
			ProductRating productRating = reviewDetail.getSummary().getProductRating();
			totalReviews = productRating.getTotalReviews();
			if (productRating.getRatingInfo() != null) {
				RatingInfo ratingInfo = productRating.getRatingInfo();
				averageRating = ratingInfo.getAverage();
				if (ratingInfo.getStarCounts() != null) {
					StarCounts starCounts = ratingInfo.getStarCounts();

					fiveStarCount = starCounts.getFiveStars();
					fourStarCount = starCounts.getFourStars();
					threeStarCount = starCounts.getThreeStars();
					twoStarCount = starCounts.getTwoStars();
					oneStarCount = starCounts.getOneStars();
				}
			}

		}

		if (reviewDetail.hasReviews()) {
			// Copied into a new ArrayList, so this fragment holds its own list rather than the
			// detail's.
			recentReviews = new ArrayList<Review>(reviewDetail.getReviews());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateViews(inflater, container);
		bindClickListeners();
		if (hasReviewDetail) {
			bindReviews();
		}
		return rootView;
	}

	/**
	 * Both collapsible sections start hidden. toggleReviews reveals one of them when the header is
	 * tapped.
	 */
	private void bindReviews() {
		noReviewsView.setVisibility(View.GONE);
		reviewsLayout.setVisibility(View.GONE);
		ratingBar.setRating(averageRating);
		ratingNumberText.setText(String.valueOf(totalReviews));
		oneStarText.setText(String.valueOf(oneStarCount));
		twoStarText.setText(String.valueOf(twoStarCount));
		threeStarText.setText(String.valueOf(threeStarCount));
		fourStarText.setText(String.valueOf(fourStarCount));
		fiveStarText.setText(String.valueOf(fiveStarCount));
		// Integer percentages of the total, truncated. For example, 7 of 20 reviews gives 700 / 20
		// = 35, and 1 of 3 gives 33. The guard skips the division when there are no reviews,
		// leaving every bar at its default.
		if (totalReviews > 0) {
			oneStarBar.setProgress(oneStarCount * 100 / totalReviews);
			twoStarBar.setProgress(twoStarCount * 100 / totalReviews);
			threeStarBar.setProgress(threeStarCount * 100 / totalReviews);
			fourStarBar.setProgress(fourStarCount * 100 / totalReviews);
			fiveStarBar.setProgress(fiveStarCount * 100 / totalReviews);
		}
		// With three or fewer reviews in total, the separator and the footer link are hidden; the
		// loop below shows up to three rows inline.
		if (totalReviews <= 3) {
			separatorView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
		}

		// An empty list hides the container. Otherwise the container is cleared first, so that
		// binding again does not add duplicate rows.
		if (recentReviews.size() == 0) {
			reviewsContainer.setVisibility(View.GONE);
		} else {
			reviewsContainer.removeAllViews();
		}

		// at most three recent reviews are shown
		for (int i = 0; i < recentReviews.size() && i != 3; i++) {
			// Each pass inflates a fresh row with no parent and sets its layout params explicitly,
			// because inflating without a parent applies none.
			RatingBar rateBar;
			View reviewItem = LayoutInflater.from(activity).inflate(R.layout.product_review_recent_list_row, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every row gets a top margin. Only the third row (index 2) drops the bottom margin,
			// so with fewer than three reviews the last row still has one.
			if (i == 2) {
				layoutParams.setMargins(0, activity.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin), 0, 0);
			} else {
				layoutParams.setMargins(0, activity.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin), 0,
						activity.getResources().getDimensionPixelOffset(R.dimen.fragment_sign_in_title_marginbottom));
			}
			reviewItem.setLayoutParams(layoutParams);
			TextView name = (TextView) reviewItem.findViewById(R.id.tv_product_review_username);
			name.setText(recentReviews.get(i).getUserName());

			TextView dateTxt = (TextView) reviewItem.findViewById(R.id.tv_product_review_timestamp);
			// createdAt is turned into a string before formatting. TextUtils.isEmpty is also true
			// for null, so a null result becomes "" before setText.
			String dateString = DateFormatter.formatDate(String.valueOf(recentReviews.get(i).getCreatedAt()));
			if (TextUtils.isEmpty(dateString)) {
				dateString = "";
			}
			dateTxt.setText(dateString);

			TextView subject = (TextView) reviewItem.findViewById(R.id.tv_product_review_comment);
			subject.setText(recentReviews.get(i).getComment());

			rateBar = (RatingBar) reviewItem.findViewById(R.id.rb_product_review_rating_bar);
			styleRatingBar(rateBar, recentReviews.get(i).getRating());
			ImageView image = (ImageView) reviewItem.findViewById(R.id.iv_product_review_avatar);

			// Builds the avatar from the review's avatar text, drawn at the list text size over
			// the initial-avatar color, through the aqu builder chain.
			Drawable drawable = aqu.a().c().d(activity.getResources().getDimensionPixelSize(R.dimen.list_product_review_image_text_size)).a(-1).a().b().d().e()
					.a(recentReviews.get(i).getAvatarText(), activity.getResources().getColor(R.color.product_review_initial_avatar_color));
			image.setImageDrawable(drawable);
			// Inserting at index i keeps the rows in list order after the container was cleared.
			reviewsContainer.addView(reviewItem, i);
		}

	}

	private void bindClickListeners() {
		headerView.setOnClickListener(this);
		footerView.setOnClickListener(this);
	}

	/**
	 * Inflates without attaching to the container; the fragment returns rootView itself. The
	 * header bar is styled with a rating of 0 before any data is bound. The rating block gets
	 * header padding on the left and top, the vertical margin on the right, and none at the
	 * bottom.
	 */
	private void inflateViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_recent_product_review, container, false);
		noReviewsView = rootView.findViewById(R.id.no_reviews_layout);
		headerView = rootView.findViewById(R.id.product_reviews_header);
		footerView = rootView.findViewById(R.id.product_reviews_footer);
		separatorView = rootView.findViewById(R.id.seperator);
		arrowDown = (ImageView) rootView.findViewById(R.id.imgview_recent_product_reviews_down);
		arrowUp = (ImageView) rootView.findViewById(R.id.imgview_recent_product_reviews_up);
		reviewsLayout = rootView.findViewById(R.id.product_reviews_layout);
		ratingBar = (RatingBar) rootView.findViewById(R.id.rb_product_review_header_rating_bar);
		styleRatingBar(ratingBar, 0);
		View rattingLayout = rootView.findViewById(R.id.rl_product_review_header_rating);
		rattingLayout.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.common_list_header_padding), activity.getResources().getDimensionPixelSize(R.dimen.common_list_header_padding), activity.getResources()
				.getDimensionPixelSize(R.dimen.activity_vertical_margin), 0);
		ratingNumberText = (TextView) rootView.findViewById(R.id.tv_product_review_rating_number);
		oneStarText = (TextView) rootView.findViewById(R.id.tv_product_review_header_1star_number);
		twoStarText = (TextView) rootView.findViewById(R.id.tv_product_review_header_2star_number);
		threeStarText = (TextView) rootView.findViewById(R.id.tv_product_review_header_3star_number);
		fourStarText = (TextView) rootView.findViewById(R.id.tv_product_review_header_4star_number);
		fiveStarText = (TextView) rootView.findViewById(R.id.tv_product_review_header_5star_number);
		oneStarBar = (ProgressBar) rootView.findViewById(R.id.pb_product_review_header_1star);
		twoStarBar = (ProgressBar) rootView.findViewById(R.id.pb_product_review_header_2star);
		threeStarBar = (ProgressBar) rootView.findViewById(R.id.pb_product_review_header_3star);
		fourStarBar = (ProgressBar) rootView.findViewById(R.id.pb_product_review_header_4star);
		fiveStarBar = (ProgressBar) rootView.findViewById(R.id.pb_product_review_header_5star);
		reviewsContainer = (LinearLayout) rootView.findViewById(R.id.recent_reviews_layout);
	}

	/**
	 * Tints layer 0 and layer 2 of the bar's progress drawable, which must be a LayerDrawable with
	 * at least three layers. The tint is applied before the rating is set.
	 */
	private void styleRatingBar(RatingBar bar, float rating) {
		LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
		stars.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP);
		bar.setRating(rating);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_reviews_header:
			toggleReviews();
			break;
		case R.id.product_reviews_footer:
			openAllReviews();
			break;
		default:
			break;
		}

	}

	/**
	 * Hands the same serialized detail and productId to ProductReviewsFragment and pushes it onto
	 * the activity's stack.
	 */
	private void openAllReviews() {
		ProductReviewsFragment fragment = new ProductReviewsFragment();
		Bundle args = new Bundle();
		args.putSerializable("recentreviewdetail",
				(ReviewDetail) getArguments().getSerializable("recentreviewdetail"));
		args.putString("productId", getArguments().getString("productId"));
		fragment.setArguments(args);
		activity.pushFragments(fragment, true);
	}

	/**
	 * A visible down arrow means the section is collapsed; isShown is true only if the arrow and
	 * all of its ancestors are visible. Each tap swaps the arrows and shows or hides whichever
	 * section hasReviewDetail selects.
	 */
	private void toggleReviews() {
		if (arrowDown.isShown()) {
			arrowUp.setVisibility(View.VISIBLE);
			arrowDown.setVisibility(View.GONE);
			if (hasReviewDetail) {
				reviewsLayout.setVisibility(View.VISIBLE);
			} else {
				noReviewsView.setVisibility(View.VISIBLE);
			}
		} else {
			arrowDown.setVisibility(View.VISIBLE);
			arrowUp.setVisibility(View.GONE);
			if (hasReviewDetail) {
				reviewsLayout.setVisibility(View.GONE);
			} else {
				noReviewsView.setVisibility(View.GONE);
			}
		}

	}
}
